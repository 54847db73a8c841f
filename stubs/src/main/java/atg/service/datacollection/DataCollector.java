// Stand-in for the platform interface atg.service.datacollection.DataCollector: receives data items to log or pass on.
package atg.service.datacollection;

/**
 * Takes data items, one at a time.
 */
public interface DataCollector
{
  /** Takes one data item. */
  public void addDataItem(Object pDataItem);
}
