package atg.process.api;

/**
 * Stop is a graphical aid, telling the user that the branch ends here.
 * <p>
 * This class extends BranchElement and adds a construct property.
 * <p>
 */
public class Stop extends BranchElement implements ConstructContainer
{
  //------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/api/Stop.java#3 $$Change: 1174377 $";
  //------------------------------------
  
  String mConstruct;

  /**
   * Specifies the type of action.
   * 
   * @param pConstruct The type of action
   */
  public void setConstruct(String pConstruct)
  {
    mConstruct = pConstruct;
  }

  /**
   * gets the TypeConstruct
   * 
   * @return mConstruct The type of construct
   */
  public String getConstruct()
  {
    return mConstruct;
  }

  /**
   * Constructs an unitalized Stop.
   */
  public Stop()
  {
  }

  /**
   * Any two Stops are equal, whatever their construct or tag. The constant hash keeps hashCode
   * consistent with that, and collections such as List.remove treat all Stops alike.
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    return (pOther instanceof Stop);
  }

  public int hashCode()
  {
    return (13);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Stop [");
    sb.append(super.toString());
    sb.append(", construct=" + mConstruct);
    sb.append("]");

    return (sb.toString());
  }

  public String printTree(String pIndent)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(pIndent);
    sb.append("Stop");

    return (sb.toString());
  }
}
