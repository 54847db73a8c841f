/*
 * Collects the named parts of a projection. Member queries and variable definitions are each kept
 * in insertion order as NameBinding pairs in a LinkedList, and a list of dimension queries is
 * derived from them. Lookups by name probe a list with a NameBinding whose object is null, because
 * NameBinding equality compares names only. The dimension query list is built from the member
 * queries the first time it is needed and then cached. Factory methods return new, unregistered
 * queries that share this projection's ExpressionBuilder.
 */
package atg.reporting.service.md;

import atg.md.DimensionQuery;
import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.HierarchyQuery;
import atg.md.MDException;
import atg.md.MemberQuery;
import atg.md.Projection;
import atg.md.VariableDefinition;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

//------------------------------------------------------------------------------
// ProjectionImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the Projection interface.
 */

public class ProjectionImpl
  implements Projection, Serializable
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/ProjectionImpl.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //
  static final long serialVersionUID = -5240335861480933803L;


  //
  //--- Accessors
  //


  // Name
  String mName;

  void setName (String pName)
       { mName = pName; }

  public String getName ()
       { return mName; }


  // Member Query Binding List
  List mMemberQueryBindingList =
        new LinkedList();

  List getMemberQueryBindingList ()
       { return mMemberQueryBindingList; }


  /**
   * Copies the bound objects into a new array in insertion order, so element i matches
   * getDimensionNames()[i]. Writing to the returned array does not change the list.
   */
  public MemberQuery[] getMemberQueries ()
  {
    MemberQuery[] mbrQueries = 
      new MemberQuery[getMemberQueryBindingList().size()];

    Iterator it = getMemberQueryBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      mbrQueries[i++] = 
        (MemberQuery)((NameBinding)it.next()).getObject();
    }

    return mbrQueries;

  } // getMemberQueries()


  // Variable Definition Binding List
  List mVariableDefinitionBindingList =
        new LinkedList();

  List getVariableDefinitionBindingList ()
       { return mVariableDefinitionBindingList; }


  /**
   * The same ordered copy for variable definitions, aligned index for index with
   * getVariableNames().
   */
  public VariableDefinition[] getVariableDefinitions ()
  {
    VariableDefinition[] varDefs = 
      new VariableDefinition[getVariableDefinitionBindingList().size()];

    Iterator it = getVariableDefinitionBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      varDefs[i++] = 
        (VariableDefinition)((NameBinding)it.next()).getObject();
    }

    return varDefs;

  } // getVariableDefinitions()


  // Dimension Query Binding List
  transient List mDimensionQueryBindingList = null;

  /**
   * On first call, builds one dimension query for each dimension name that has a member query.
   * Each one holds a single hierarchy query, which holds that member query, all under the
   * dimension's name. The result is cached in a transient field, so it is rebuilt after
   * deserialization. Later changes to the member query list leave the cache as it is, except for
   * changes made through addDimensionQuery and removeDimensionQuery.
   */
  List getDimensionQueryBindingList ()
  {
    if (mDimensionQueryBindingList == null)
    {
      List  dqBindingList = new LinkedList();

      try
      {
        String[] dimNames = getDimensionNames();

        if (dimNames != null)
        {
          for (int i = 0; i < dimNames.length; i++)
          {
            // A failure for one dimension is swallowed so the remaining dimensions are still
            // processed; that dimension is simply left out of the list.
            try
            {
              String dimName = dimNames[i];

              if (dimName != null)
              {
                // Resolves by name, so if a name was added twice, only the earliest binding's
                // member query is used.
                MemberQuery memberQuery = getMemberQuery(dimName);

                if (memberQuery != null)
                {
                  DimensionQuery dimensionQuery = createDimensionQuery();
                  HierarchyQuery hierarchyQuery = dimensionQuery.createHierarchyQuery();
                  hierarchyQuery.addMemberQuery(dimName, memberQuery);
                  dimensionQuery.addHierarchyQuery(dimName, hierarchyQuery);
                  dqBindingList.add(new NameBinding(dimName, dimensionQuery));
                }
              }
            }
            catch (MDException mde)
            {
            }

          } 

        }
      }
      catch (MDException mde)
      {
      }

      // The list is stored even when it is empty, so a projection with no member queries caches an
      // empty list and later calls do not rebuild it.
      mDimensionQueryBindingList = dqBindingList;
    }

    return mDimensionQueryBindingList;

  } // getDimensionQueryBindingList()


  /**
   * Triggers the lazy build if it has not happened yet, then copies the dimension queries in list
   * order.
   */
  public DimensionQuery[] getDimensionQueries ()
  {
    DimensionQuery[] dimensions = 
      new DimensionQuery[getDimensionQueryBindingList().size()];

    Iterator it = getDimensionQueryBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      dimensions[i++] = 
        (DimensionQuery)((NameBinding)it.next()).getObject();
    }

    return dimensions;

  } // getDimensionQueries()


  // Keep expression
  Expression mKeepExpression;

  public void setKeepExpression (Expression pKeepExpression)
  {
    mKeepExpression = pKeepExpression;
  } // setKeepExpression()

  public Expression getKeepExpression ()
     { return mKeepExpression; }


  // Expression builder
  ExpressionBuilder mExpressionBuilder;

  void setExpressionBuilder (ExpressionBuilder pExpressionBuilder)
       { mExpressionBuilder = pExpressionBuilder; }

  public ExpressionBuilder getExpressionBuilder ()
       { return mExpressionBuilder; }



  //
  //--- Contructors
  // 
  public ProjectionImpl (String pName, ExpressionBuilder pExpressionBuilder)
    throws MDException
  {
    setName(pName);
    setExpressionBuilder(pExpressionBuilder);

  } // ProjectionImpl(String, ExpressionBuilder)


  //
  //--- MemberQuery related methods
  //
  int getDimensionIndex (String pDimensionName)
    throws MDException
  {
    // A probe binding with a null object; indexOf matches it against stored bindings by name
    // alone.
    NameBinding nb = new NameBinding(pDimensionName, null);

    int dimIndx = -1;
    // A result of -1 from indexOf means no binding has this name, and it becomes an MDException
    // with the formatted "unknownDimension" message.
    if ((dimIndx = getMemberQueryBindingList().indexOf(nb)) < 0)
    {
      throw (new MDException
                (DatasetDomainResources.format
                   ("unknownDimension", pDimensionName)));
    }

    return dimIndx;

  } // getDimensionIndex(String)


  public MemberQuery getMemberQuery (int pDimIndx)
    throws MDException
  {
    try
    {
      // Positional access on the LinkedList walks the nodes; an index outside 0..size-1 is
      // rethrown as an MDException wrapping the IndexOutOfBoundsException.
      return (MemberQuery)
             ((NameBinding)
              (getMemberQueryBindingList().get(pDimIndx))).getObject();
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // getMemberQuery(int)


  public MemberQuery getMemberQuery (String pDimensionName)
    throws MDException
  {
    // The name is resolved first, so an unknown name fails with the "unknownDimension" message
    // rather than an index error.
    return getMemberQuery(getDimensionIndex(pDimensionName));

  } // getMemberQuery(String)


  public void addMemberQuery (String pDimensionName, MemberQuery pMemberQuery)
    throws MDException
  {
    // LinkedList.add accepts duplicates, so adding the same dimension name twice appends a second
    // binding. Name lookups and removals then reach only the earliest one.
    NameBinding mqb = new NameBinding(pDimensionName, pMemberQuery);
    if (! getMemberQueryBindingList().add(mqb))
    {
      throw (new MDException(DatasetDomainResources.format
                                   ("unableToAddMemberQuery")));
    }

  } // addMemberQuery(String, MemberQuery)


  /**
   * Removal shifts later bindings down one place, so indices taken earlier from getDimensionNames
   * no longer match. The dimension query list is not touched here.
   */
  public void removeMemberQuery (int pDimIndx)
    throws MDException
  {
    try
    {
      (getMemberQueryBindingList()).remove(pDimIndx);
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // removeMemberQuery(int)


  public void removeMemberQuery (String pDimensionName)
    throws MDException
  {
    removeMemberQuery(getDimensionIndex(pDimensionName));

  } // removeMemberQuery(String pDimensionName)


  public String[] getDimensionNames ()
    throws MDException
  {
    // Names come back in insertion order and repeat if a name was added more than once.
    String[] dimNames = new String[getMemberQueryBindingList().size()];

    Iterator it = getMemberQueryBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      dimNames[i++] = ((NameBinding)it.next()).getName();
    }

    return dimNames;

  } // getDimensionNames()


  public MemberQuery createMemberQuery (Expression pExpression)
    throws MDException
  {
    // The new query is not registered here; pass it to addMemberQuery to bind it to a dimension
    // name.
    return new MemberQueryImpl(pExpression, getExpressionBuilder());

  } // createMemberQuery(Expression)


  //
  //--- VariableDefinition related methods
  //
  int getVariableIndex (String pVariableName)
    throws MDException
  {
    // The same name-only probe as getDimensionIndex, reporting "unknownVariable" when no binding
    // matches.
    NameBinding nb = new NameBinding(pVariableName, null);

    int varIndx = -1;
    if ((varIndx = getVariableDefinitionBindingList().indexOf(nb)) < 0)
    {
      throw (new MDException
                (DatasetDomainResources.format
                   ("unknownVariable", pVariableName)));
    }

    return varIndx;

  } // getVariableIndex(pVariableName)


  public VariableDefinition getVariableDefinition (int pVarIndx)
    throws MDException
  {
    try
    {
      return (VariableDefinition)
             ((NameBinding)
              (getVariableDefinitionBindingList().get(pVarIndx))).getObject();
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // getVariableDefinition(int)


  public VariableDefinition getVariableDefinition (String pVariableName)
    throws MDException
  {
    return getVariableDefinition(getVariableIndex(pVariableName));

  } // getVariableDefinition(String)


  public void addVariableDefinition (String             pVariableName,
                                     VariableDefinition pVariableDef)
    throws MDException
  {
    // Appends like addMemberQuery, so a repeated variable name adds a second binding that name
    // lookups never reach.
    NameBinding vdb = new NameBinding(pVariableName, pVariableDef);
    if (! getVariableDefinitionBindingList().add(vdb))
    {
      throw (new MDException(DatasetDomainResources.format
                                   ("unableToAddVariableDefinition")));
    }

  } // addVariableDefinition(String, VariableDefinition)


  public void removeVariableDefinition (int pVarIndx)
    throws MDException
  {
    try
    {
      (getVariableDefinitionBindingList()).remove(pVarIndx);
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // removeVariableDefinition(int)


  public void removeVariableDefinition (String pVariableName)
    throws MDException
  {
    removeVariableDefinition(getVariableIndex(pVariableName));

  } // removeVariableDefinition(String pVariableName)


  public String[] getVariableNames ()
    throws MDException
  {
    String[] varNames = new String[getVariableDefinitionBindingList().size()];

    Iterator it = getVariableDefinitionBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      varNames[i++] = ((NameBinding)it.next()).getName();
    }

    return varNames;

  } // getVariableNames()


  public VariableDefinition createVariableDefinition (Expression pExpression)
    throws MDException
  {
    // Not registered until it is passed to addVariableDefinition. Unlike the other factories, it
    // is not given the ExpressionBuilder.
    return new VariableDefinitionImpl(pExpression);

  } // createVariableDefinition(Expression)


  //
  //--- DimensionQuery related methods
  //
  int getDimensionQueryIndex (String pDimName)
    throws MDException
  {
    NameBinding nb = new NameBinding(pDimName, null);

    int dimIndx = -1;
    // Searches the lazily built dimension query list, so the first call may build that list from
    // the member queries.
    if ((dimIndx = getDimensionQueryBindingList().indexOf(nb)) < 0)
    {
      throw (new MDException
                (DatasetDomainResources.format
                   ("unknownDimension", pDimName)));
    }

    return dimIndx;

  } // getDimensionQueryIndex(String pDimName)


  public DimensionQuery getDimensionQuery (int pDimIndx)
    throws MDException
  {
    try
    {
      return (DimensionQuery)
             ((NameBinding)
              (getDimensionQueryBindingList().get(pDimIndx))).getObject();
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // getDimensionQuery(int pDimIndx)


  public DimensionQuery getDimensionQuery (String pDimName)
    throws MDException
  {
    return getDimensionQuery(getDimensionQueryIndex(pDimName));

  } // getDimensionQuery(String pDimName)


  public void addDimensionQuery (String         pDimName,
                                 DimensionQuery pDimensionQuery)
    throws MDException
  {
    NameBinding mqb = new NameBinding(pDimName, pDimensionQuery);
    // Fetching the list first builds the cache from the existing member queries before this
    // binding is appended. Then the member query of hierarchy 0, entry 0 is bound under the same
    // name, so the member query list gets a matching entry.
    if (! getDimensionQueryBindingList().add(mqb))
    {
      throw (new MDException(DatasetDomainResources.format
                                   ("unableToAddMemberQuery")));
    }
    // Add the member query for the first hierarchy
    addMemberQuery(pDimName, pDimensionQuery.getHierarchyQuery(0).getMemberQuery(0));

  } // addDimensionQuery(String, DimensionQuery)


  public void removeDimensionQuery (int pDimIndx)
    throws MDException
  {
    // Removes only from the dimension query list; the member query that addDimensionQuery bound
    // under the same name stays in place.
    try
    {
      (getDimensionQueryBindingList()).remove(pDimIndx);
    }
    catch (IndexOutOfBoundsException iobe)
    {
      throw (new MDException(iobe));
    }

  } // removeDimensionQuery(int)


  public void removeDimensionQuery (String pDimName)
    throws MDException
  {
    removeDimensionQuery(getDimensionQueryIndex(pDimName));

  } // removeDimensionQuery(String pDimName)


  public String[] getDimensionQueryNames ()
    throws MDException
  {
    // Reading the names triggers the lazy build, so this can return names taken from member
    // queries even if addDimensionQuery was never called.
    String[] dimNames = new String[getDimensionQueryBindingList().size()];

    Iterator it = getDimensionQueryBindingList().iterator();
    int i = 0;
    while (it.hasNext())
    {
      dimNames[i++] = ((NameBinding)it.next()).getName();
    }

    return dimNames;

  } // getDimensionQueryNames()


  public DimensionQuery createDimensionQuery ()
    throws MDException
  {
    // Returns an unregistered DimensionQueryImpl that shares this projection's builder;
    // getDimensionQueryBindingList uses it to wrap each member query.
    return new DimensionQueryImpl(getExpressionBuilder());

  } // createDimensionQuery()


  //
  //--- Convenience class
  //
  class NameBinding
    implements Serializable
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/ProjectionImpl.java#3 $$Change: 1174377 $";


    // Attributes
    String mName;
    /**
     * The bound query or definition; it is null in probe bindings made only to search by name.
     */
    Object mObject;

    // Accessors
    public String getName ()
      { return mName; }

    public Object getObject ()
      { return mObject; }



    // Constructors
    public NameBinding (String pName, Object pObject) 
    {
      mName = pName;
      mObject = pObject;

    } // NameBinding(String, Object)


    // Other methods
    public boolean equals (Object pObj)
    {
      // Equality looks at names only, which lets indexOf find a stored binding from a probe whose
      // object is null.
      if ((pObj instanceof NameBinding) &&
          (this.getName().equals(((NameBinding)pObj).getName())))
      {
        return true;
      }
      return false;

    } // equals(Object)


  } // NameBinding

} // ProjectionImpl
