package atg.process.api;

/**
 * A condition clause that evaluates to true if the subject type of the upstream branch element matches.
 * <p>
 * 
 * @see Condition
 */
public class SubjectTypeConditionClause implements ConditionClause
{
  //------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/api/SubjectTypeConditionClause.java#3 $$Change: 1174377 $";
  //------------------------------------
  
  String mSubjectType;
  
  /**
   * Specifies the type of subject.
   * 
   * @param pSubjectType The type of subject
   */
  public void setSubjectType(String pSubjectType)
  {
    mSubjectType = pSubjectType;
  }

  /**
   * gets the subject Type
   * 
   * @return SubjectType
   */
  public String getSubjectType()
  {
    return mSubjectType;
  }

  /**
   * Constructs an unitalized SubjectTypeConditionClause.
   */
  public SubjectTypeConditionClause()
  {
  }

  /**
   * Constructs a SubjectTypeCondtionClause with a specific subject type
   * 
   * @param pSubjectType The subject type that is associated with this clause.
   */
  public SubjectTypeConditionClause(String pSubjectType)
  {
    mSubjectType = pSubjectType;
  }

  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    if (!(pOther instanceof SubjectTypeConditionClause))
      return false;

    SubjectTypeConditionClause other = (SubjectTypeConditionClause)pOther;

    String otherSubjectType = other.mSubjectType;

    // A null subject type equals only another null subject type.
    return (otherSubjectType == null ? mSubjectType == null : otherSubjectType.equals(mSubjectType));
  }
  
  public int hashCode()
  {
    // The type's hash multiplies 17 rather than being added to it. A type hashing to 3 gives 51, a
    // type hashing to 0 gives 0, and a null type leaves 17.
    int hash = 0x11;

    if (mSubjectType != null)
      hash *= mSubjectType.hashCode();

    return (hash);
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("SubjectTypeConditionClause [");
    sb.append("subjectType=" + mSubjectType);

    return (sb.toString());
  }

  public String printTree(String pIndent)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(pIndent);

    sb.append("SubjectTypeConditionClause: " + mSubjectType);

    return (sb.toString());
  }
}
