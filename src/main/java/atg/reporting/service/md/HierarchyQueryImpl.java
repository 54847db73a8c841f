package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.HierarchyQuery;
import atg.md.MDException;
import atg.md.MemberQuery;
import atg.md.Relationship;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of {@link HierarchyQuery}
 */
public class HierarchyQueryImpl implements HierarchyQuery {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/HierarchyQueryImpl.java#3 $$Change: 1174377 $";

  /**
   * This same builder is handed to every MemberQuery made by createMemberQuery.
   */
  ExpressionBuilder mExpressionBuilder;
  
  void setExpressionBuilder(ExpressionBuilder pExpressionBuilder) {
    mExpressionBuilder = pExpressionBuilder;
  }
  
  /** @see HierarchyQueryImpl#HierarchyQueryImpl(ExpressionBuilder) constructor */
  public ExpressionBuilder getExpressionBuilder() {
    return mExpressionBuilder;
  } // getExpressionBuilder()
    

  /** Key: dimension name ({@link NameBinding#getName()}<br>
   *  Value: {@link NameBinding#getObject()} {@link MemberQuery} for the Dimension
   */
  List mMemberQueryBindingList = new LinkedList();
  
  /**
   * List position is the level index. Index i in getMemberQueries, getLevelNames and
   * getMemberQuery(i) all refer to the same binding.
   */
  List getMemberQueryBindingList() {
    return mMemberQueryBindingList;
  }
  
  // -------------------------------------
  /** Get {@link MemberQuery} objects for the dimension
   *  @return MemberQuery objects for the dimension
   **/     
  public MemberQuery[] getMemberQueries() {
    MemberQuery[] mbrQueries = 
      new  MemberQuery[getMemberQueryBindingList().size()]; 
    Iterator it = getMemberQueryBindingList().iterator();
    int i = 0;
    
    // According to javadoc for LinkedList, iterators access elements
    // in order.
    //
    while (it.hasNext()) {
      mbrQueries[i++] = (MemberQuery)((NameBinding)it.next()).getObject();
    } // while
    
    return mbrQueries;
  } // getMemberQueries()

  /** Key: relationship name ({@link NameBinding#getName()}<br>
   *  Value: {@link NameBinding#getObject()} relationship for the ObjectHierarchy/
   *  {@link Relationship} object 
   */
  List mRelationshipBindingList = new LinkedList();
  
  List getRelationshipBindingList() {
    return mRelationshipBindingList;
  }
  // -------------------------------------
  /** Get {@link Relationship} objects for the ObjectHierarchy
   *  @return Relationship objects for the ObjectHierarchy
   **/     
  public Relationship[] getRelationships() {
    Relationship[] relationships = 
      new  Relationship[getRelationshipBindingList().size()]; 
      Iterator it = getRelationshipBindingList().iterator();
      int i = 0;
      
    // According to javadoc for LinkedList, iterators access elements
    // in order.
    //
    while (it.hasNext()) {
      relationships[i++] = (Relationship)((NameBinding)it.next()).getObject();
    } // while
    
    return relationships;
  } // getRelationships()

  
  Expression mKeepExpression;
  
  /**
   * @see #getKeepExpression  
   */
  public void setKeepExpression(Expression pKeepExpression) {
    mKeepExpression = pKeepExpression;
  }
  
  /**
   * @return The keep expression
   */
  public Expression getKeepExpression() {
    return mKeepExpression;
  }
  
  /**
   * @param pExpressionBuilder {@link ExpressionBuilder} to be retrieved via
   * {@link #getExpressionBuilder}
   */
  public HierarchyQueryImpl(ExpressionBuilder pExpressionBuilder) {
    setExpressionBuilder(pExpressionBuilder);
  } // HierarchyQueryImpl(n)

  // -------------------------------------

  // -------------------------------------
  /**
   * @param pLvlName Name of the {@link MemberQuery}
   * @return Index of the {@link MemberQuery}
   * @throws MDException with <code>unknownDimension</code> if the 
   * MemberQuery can't be found.
   */  
  int getLevelIndex(String pLvlName) 
      throws MDException {
    NameBinding nb = new NameBinding(pLvlName, null);
    int lvlIndx = -1;
      
    // indexOf relies on NameBinding.equals, which compares names only, so a probe with a null
    // object finds the first binding with that name.
    if ((lvlIndx = getMemberQueryBindingList().indexOf(nb)) < 0) {
      throw new MDException(DatasetDomainResources.format("unknownDimension", pLvlName));        
    } // if
      
    return lvlIndx;
  } // getLevelindex(n)

  
  // -------------------------------------
  /**
   * @see HierarchyQuery#getMemberQuery(int)
   */
  public MemberQuery getMemberQuery(int pLvlIndx)
                     throws MDException {
    try {
      return (MemberQuery)((NameBinding)
                                getMemberQueryBindingList().get(pLvlIndx))
                               .getObject();
    } catch (IndexOutOfBoundsException iobe) {
      // Wrapped so callers see only MDException. A negative index also lands here.
      throw new MDException(iobe);        
    } // try try try        
  } // getMemberQuery(.)
  
  public MemberQuery getMemberQuery(String pLvlName)
                     throws MDException {  
    return getMemberQuery(getLevelIndex(pLvlName));
  } // getMemberQuery(.)

  public void addMemberQuery(String pLvlName, MemberQuery pMemberQuery)
                     throws MDException {
    NameBinding mqb = new NameBinding(pLvlName, pMemberQuery);
    
    // Duplicate names are not rejected. Name lookups then reach only the first binding with that
    // name.
    if (!getMemberQueryBindingList().add(mqb)) {
      throw new MDException(DatasetDomainResources.format("unableToAddMemberQuery"));      
    } // if
  } // addMemberQuery(n)
  
  public void removeMemberQuery(int pLvlIndx)
                throws MDException {
    try {
      // Removal shifts later bindings down by one. Removing index 0 from [a, b, c] moves b to
      // index 0, so earlier indexes go stale.
      getMemberQueryBindingList().remove(pLvlIndx);
    } catch (IndexOutOfBoundsException iobe) {
      throw new MDException(iobe);        
    } // try try try        
  } // removeMemberQuery(n)

  public void removeMemberQuery(String pLvlName)
                throws MDException {  
    // An unknown name fails in getLevelIndex before anything is removed.
    removeMemberQuery(getLevelIndex(pLvlName));
  } // removeMemberQuery(.)

  public String[] getLevelNames()
                  throws MDException {  
    String[] lvlNames = new String[getMemberQueryBindingList().size()];
    Iterator it = getMemberQueryBindingList().iterator();
    int i = 0;

    while (it.hasNext()) {
      lvlNames[i++] = ((NameBinding)it.next()).getName();
    } // while

    return lvlNames;
  } // getLevelnames()
  
  public MemberQuery createMemberQuery(Expression pExpression)
                     throws MDException {  
    // The new query is not registered here; addMemberQuery must be called to bind it to a name.
    return new MemberQueryImpl(pExpression,
                               getExpressionBuilder());
  } // createMemberQuery(.)


  // -------------------------------------
  /**
   * @param pRelName Name of the {@link Relationship}
   * @return Index of the {@link Relationship}
   * @throws MDException with <code>unknownDimension</code> if the 
   * Relationship can't be found.
   */  
  int getRelationshipIndex(String pRelName) 
      throws MDException {
    NameBinding nb = new NameBinding(pRelName, null);
    int relIndx = -1;
      
    // Matches by name only, like getLevelIndex, so the first binding with that name wins.
    if ((relIndx = getRelationshipBindingList().indexOf(nb)) < 0) {
      throw new MDException(DatasetDomainResources.format("unknownDimension", pRelName));        
    } // if
      
    return relIndx;
  } // getRelationshipIndex(n)

  public Relationship getRelationship(int pRelIndx)
                     throws MDException {
    try {
      return (Relationship)((NameBinding)
          getRelationshipBindingList().get(pRelIndx)).getObject();
    } catch (IndexOutOfBoundsException iobe) {
      throw new MDException(iobe);        
    } // try try try        
  } // getRelationship(.)
  
  public Relationship getRelationship(String pRelName)
                     throws MDException {  
    return getRelationship(getRelationshipIndex(pRelName));
  } // getRelationship(.)

  public void addRelationship(String pRelName, Relationship pRelationship)
                     throws MDException {
    NameBinding mqb = new NameBinding(pRelName, pRelationship);
    
    if (!getRelationshipBindingList().add(mqb)) {
      throw new MDException(DatasetDomainResources.format("unableToAddMemberQuery"));      
    } // if
  } // addRelationship(n)
  
  public void removeRelationship(int pRelIndx)
                throws MDException {
    try {
      // Later relationship indexes shift down by one after removal.
      getRelationshipBindingList().remove(pRelIndx);
    } catch (IndexOutOfBoundsException iobe) {
      throw new MDException(iobe);        
    } // try try try        
  } // removeRelationship(n)

  public void removeRelationship(String pRelName)
                throws MDException {  
    removeRelationship(getRelationshipIndex(pRelName));
  } // removeRelationship(.)

  public String[] getRelationshipNames()
                  throws MDException {  
    String[] relNames = new String[getRelationshipBindingList().size()];
    Iterator it = getRelationshipBindingList().iterator();
    int i = 0;

    while (it.hasNext()) {
      relNames[i++] = ((NameBinding)it.next()).getName();
    } // while

    return relNames;
  } // getRelationshipnames()
  
  public Relationship createRelationship(int pType, Expression pExpression)
                     throws MDException {
    // The new relationship is not registered here; addRelationship must be called to bind it.
    return new RelationshipImpl(pType, pExpression);
  } // createRelationship(n)


  // -------------------------------------
  /**
   * Class allowing name (for getting MemberQuery or Relationship)
   * to be associated with it's underlying object (MemberQuery or
   * Relationship).
   */
  class NameBinding {
    /** Class version string */
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/HierarchyQueryImpl.java#3 $$Change: 1174377 $";

    String mName;
    Object mObject;
    
    /**
     * @return MemberQuery or Relationship name
     */ 
    public String getName() {
      return mName;
    }

    /**
     * @return MemberQuery or Relationship object
     */ 
    public Object getObject() {
      return mObject;
    }
    
    /**
     * @param pName MemberQuery or Relationship name
     * @param pObject MemberQuery or Relationship object
     */
    public NameBinding(String pName, Object pObject) {
      // The name is the lookup key and the object is ignored by equals.
      mName   = pName;
      mObject = pObject;
    } // NameBinding(n)
    
    /**
     * @return <code>true</code> if <code>pObj</code> is a non-null
     * <code>NameBinding</code> whose {@link #getName()} returns the same string
     * as for this object.
     */ 
    public boolean equals(Object pObj) {
      // The name is read from this binding, so a binding with a null name throws
      // NullPointerException when compared. A null or foreign argument gives false.
      return ((pObj instanceof NameBinding
               && getName().equals(((NameBinding)pObj).getName()))
    		     ? true : false);
    } // equals(n)
    
  } // class NameBinding
} // class HierarchyQueryImpl
