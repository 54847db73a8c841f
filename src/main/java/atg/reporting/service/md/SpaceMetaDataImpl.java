package atg.reporting.service.md;

import atg.md.Cube;
import atg.md.MDException;
import atg.md.SpaceMetaData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  Class definition for SpaceMetaData.
 *  Contains mappings of variables to ColumnSets Grouped
 *  in cube access objects. Also defines Dimensions of
 *  cube along with hierarchy parent informations and all aggrates.
 */
public class SpaceMetaDataImpl implements SpaceMetaData
{
  // Constants
  // ----------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/SpaceMetaDataImpl.java#3 $$Change: 1174377 $";
  
  /**
   * Starts as an empty map, so lookups and iteration work even when the constructor is given no
   * attributes.
   */
  Map mAttributeMap = new HashMap();
  void setAttributeMap(Map pAttributeMap)
  {
    // The given map is kept, not copied: puts through setAttributeValue write into the caller's
    // map, and the caller's own changes show here.
    mAttributeMap = pAttributeMap;
  }
  
  Map getAttributeMap()
  {
    return mAttributeMap;
  }
  
  Cube mDimensions;
  void setDimensions(Cube pDimensions)
  {
    mDimensions = pDimensions;
  }
  
  public Cube getDimensions()
  {
    return mDimensions;
  }
  
  Cube mVariables;
  /**
   * Sets the Variables in this Cube. 
   * These variables could be metrics or statistical variables or any variable 
   * with respect to which grouping/clustering operations could be performed.
   * typically Cubes will have variables, however, specifying variables aren't necessary if
   * data cennot be aggregated.
   */
  public void setVariables(Cube pVars)
  {
    mVariables = pVars;
  }
  
  public Cube getVariables()
  {
    return mVariables;
  }
  
  // --------------------------------------
  /**
   * Creates the space meta data from its dimensions, variables and attributes.
   * A null attribute map leaves the default empty map in place.
   * @param pDims the dimensions cube
   * @param pVars the variables cube
   * @param pAttrs the space attributes, may be null
   */   
  public SpaceMetaDataImpl(Cube pDims, Cube pVars, Map pAttrs)
  {
    super();
    
    setDimensions(pDims);
    setVariables(pVars);
    if (pAttrs != null)
    {
      setAttributeMap(pAttrs);
    }
  }
  
  /**
   * This method returns an attribute value of a space.
   * Valid attribute names include:
   * <ul>
   * <li>CubeEngine-will return user defined cube engine.</li>
   * </ul>
   * @param pAttributeName the attribute name
   * @return the attribute value.
   */
  public Object getAttributeValue(String pAttributeName) throws MDException
  {
    // Returns null both for an unknown name and for a name explicitly mapped to null.
    return getAttributeMap().get(pAttributeName);
  }
  
  /**
   * This method sets an attribute value of a space.
   * Valid attribute names include:
   * <ul>
   * <li>CubeEngine-will return user defined cube engine.</li>
   * </ul>
   * @param pAttributeName the attribute name
   * @param pValue the attribute value.
   */
  void setAttributeValue(String pAttributeName, Object pValue) throws MDException
  {
    getAttributeMap().put(pAttributeName, pValue);
  }
  
  /**
   * Returns the attribute names supported by the space. 
   * @return the attribute names' iterator
   */
  public Iterator getAttributeNames() throws MDException
  {
    // The iterator is a live view of the map; for the default HashMap, changing the map during
    // iteration, other than through the iterator, throws ConcurrentModificationException.
    return getAttributeMap().keySet().iterator();
  }
  
  
  /**
   * Returns the attributes supported by an object of this space. 
   * @return the attributes iterator. elements of the iterator are Map.Entry objects with keys
   * corresponding to the attribute name and values refer to the attribute values.
   */
  public Iterator getAttributes() throws MDException
  {
    return getAttributeMap().entrySet().iterator();
  }
  
  // ------------------------------------
}
