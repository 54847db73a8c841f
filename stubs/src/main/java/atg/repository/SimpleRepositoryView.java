// Stand-in part of the platform's repositories: the view of one item type of an in-memory repository.
package atg.repository;

import java.util.List;

/**
 * Runs queries over the items of one item type of a SimpleRepository, in the order the items
 * were added. Results are arrays, or null when nothing matches.
 */
public class SimpleRepositoryView implements RepositoryView
{
  final SimpleRepository mRepository;
  final SimpleItemDescriptor mDescriptor;

  SimpleRepositoryView(SimpleRepository pRepository, SimpleItemDescriptor pDescriptor) {
    mRepository = pRepository;
    mDescriptor = pDescriptor;
  }

  public String getViewName() {
    return mDescriptor.getItemDescriptorName();
  }

  public RepositoryItemDescriptor getItemDescriptor() {
    return mDescriptor;
  }

  public QueryBuilder getQueryBuilder() {
    return new SimpleQueryBuilder(this);
  }

  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException {
    return executeQuery(pQuery, 0, -1);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex) throws RepositoryException {
    return executeQuery(pQuery, pStartIndex, -1);
  }

  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex, int pEndIndex) throws RepositoryException {
    List<RepositoryItem> matches = match(pQuery);
    int start = Math.max(0, pStartIndex);
    int end = (pEndIndex < 0) ? matches.size() : Math.min(pEndIndex, matches.size());
    if (start >= end)
      return null;
    return matches.subList(start, end).toArray(new RepositoryItem[0]);
  }

  public int executeCountQuery(Query pQuery) throws RepositoryException {
    return match(pQuery).size();
  }

  /** All matching items, in the order they were added. */
  public List<RepositoryItem> match(Query pQuery) throws RepositoryException {
    SimpleQuery query = SimpleQueryBuilder.query(pQuery);
    List<RepositoryItem> matches = new java.util.ArrayList<>();
    for (RepositoryItem item : mRepository.snapshot(mDescriptor.getItemDescriptorName()))
      if (query.matches(item))
        matches.add(item);
    return matches;
  }

  public String toString() {
    return "View[" + mRepository.getRepositoryName() + "/" + getViewName() + "]";
  }
}
