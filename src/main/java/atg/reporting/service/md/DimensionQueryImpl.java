/*
 * Keeps hierarchy queries in insertion order, each paired with its name in a NameBinding inside a
 * linked list. Integer indexes are list positions. A lookup by name first finds the position with
 * indexOf, which relies on NameBinding.equals comparing names only, and then reuses the
 * index-based method. Queries made by createHierarchyQuery share this object's expression builder,
 * and the keep expression is only stored and returned here.
 */
package atg.reporting.service.md;

import atg.md.DimensionQuery;
import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.HierarchyQuery;
import atg.md.MDException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DimensionQueryImpl implements DimensionQuery {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DimensionQueryImpl.java#3 $$Change: 1174377 $";

  ExpressionBuilder mExpressionBuilder;
  void setExpressionBuilder(ExpressionBuilder pExpressionBuilder) {
    this.mExpressionBuilder = pExpressionBuilder;
  }
  public ExpressionBuilder getExpressionBuilder() {
    return mExpressionBuilder;
  }

  /**
   * Position in this list is the hierarchy index, and getHierarchyQueries and getHierarchyNames
   * return entries in that same order; repeated names can coexist.
   */
  List mHierarchyQueryBindingList = new LinkedList();
  Expression mKeepExpression;
  List getHierarchyQueryBindingList() {
    return mHierarchyQueryBindingList;
  }

  public HierarchyQuery[] getHierarchyQueries() {
    HierarchyQuery[] queries = new HierarchyQuery[getHierarchyQueryBindingList().size()];
    Iterator it = getHierarchyQueryBindingList().iterator();
    int i = 0;
    while(it.hasNext()) {
      queries[i++] = (HierarchyQuery)((NameBinding)it.next()).getObject();
    }
    return queries;
  }

  public void setKeepExpression(Expression pKeepExpression) {
    mKeepExpression = pKeepExpression;
  }
  public Expression getKeepExpression() {
    return mKeepExpression;
  }

  public DimensionQueryImpl(ExpressionBuilder pExpressionBuilder) {
    setExpressionBuilder(pExpressionBuilder);
  }

  int getHierarchyQueryIndex(String pHierName) throws MDException {
    // The probe carries a null object because only the name matters for equality. A null pHierName
    // makes the probe's equals throw NullPointerException.
    NameBinding nb = new NameBinding(pHierName, null);
    int hierIndx = -1;
    if((hierIndx = getHierarchyQueryBindingList().indexOf(nb)) < 0) {
      throw new MDException(DatasetDomainResources.format("unknownDimension", pHierName));
    }
    return hierIndx;
  }

  /**
   * An out-of-range index, for example 2 on a list of two entries, surfaces as an MDException
   * wrapping the IndexOutOfBoundsException.
   */
  public HierarchyQuery getHierarchyQuery(int pHierIndx) throws MDException {
    try {
      return (HierarchyQuery)((NameBinding)getHierarchyQueryBindingList().get(pHierIndx)).getObject();
    } catch(IndexOutOfBoundsException iobe) {
      throw new MDException(iobe);
    }
  }
  public HierarchyQuery getHierarchyQuery(String pHierName) throws MDException {
    return getHierarchyQuery(getHierarchyQueryIndex(pHierName));
  }
  /**
   * Appends without checking existing names; if a name is added twice, lookups by that name reach
   * only the first entry.
   */
  public void addHierarchyQuery(String pHierName, HierarchyQuery pHierarchyQuery) throws MDException {
    NameBinding mqb = new NameBinding(pHierName, pHierarchyQuery);
    if(!getHierarchyQueryBindingList().add(mqb))
      throw new MDException(DatasetDomainResources.format("unableToAddMemberQuery"));
  }
  /**
   * Removal shifts later entries down, so after removing index 0 from [a, b], b is found at index
   * 0.
   */
  public void removeHierarchyQuery(int pHierIndx) throws MDException {
    try {
      getHierarchyQueryBindingList().remove(pHierIndx);
    } catch(IndexOutOfBoundsException iobe) {
      throw new MDException(iobe);
    }
  }

  public void removeHierarchyQuery(String pHierName) throws MDException {
    removeHierarchyQuery(getHierarchyQueryIndex(pHierName));
  }
  public String[] getHierarchyNames() throws MDException {
    String[] hierNames = new String[getHierarchyQueryBindingList().size()];
    Iterator it = getHierarchyQueryBindingList().iterator();
    int i = 0;
    while(it.hasNext()) {
      hierNames[i++] = ((NameBinding)it.next()).getName();
    }
    return hierNames;
  }

  /**
   * The new query is not registered; the caller must pass it to addHierarchyQuery with a name.
   */
  public HierarchyQuery createHierarchyQuery() throws MDException {
    return new HierarchyQueryImpl(getExpressionBuilder());
  }


  /**
   * Pairs a hierarchy name with its query; equality ignores the bound object.
   */
  class NameBinding {

    public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DimensionQueryImpl.java#3 $$Change: 1174377 $";

    String mName;
    Object mObject;
    public String getName() {
      return mName;
    }
    public Object getObject() {
      return mObject;
    }
    public NameBinding(String pName, Object pObject) {
      mName = pName;
      mObject = pObject;
    }
      
    /**
     * Only names are compared, so the list's indexOf and equality-based removal match any binding
     * with the same name.
     */
    public boolean equals(Object pObj) {
      if((pObj instanceof NameBinding) &&
         (getName().equals(((NameBinding)pObj).getName())))
        return true;
      else
        return false;
    }
      
  }
    
}
