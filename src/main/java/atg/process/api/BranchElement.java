package atg.process.api;

/**
 * One element of a {@link Branch}, such as a {@link Stop} or a {@link Fork}.
 * <p>
 * An element may carry a tag, a label by which its {@link Segment} finds it.
 *
 * @see Segment#getBranchElement(String)
 * @see Segment#getBranchElements(String)
 */
public abstract class BranchElement
{
  private String mTag;

  /**
   * Constructs a BranchElement with no tag.
   */
  public BranchElement()
  {
  }

  /**
   * Returns the tag of this element.
   *
   * @return the tag, or null if the element has none
   */
  public String getTag()
  {
    return mTag;
  }

  /**
   * Describes the properties this class holds; subclasses put it inside their own description.
   */
  public String toString()
  {
    return ("tag=" + mTag);
  }

  /**
   * Returns this element, and whatever it contains, as indented lines of text.
   *
   * @param pIndent the text that starts the element's first line
   * @return the tree below this element
   */
  public abstract String printTree(String pIndent);
}
