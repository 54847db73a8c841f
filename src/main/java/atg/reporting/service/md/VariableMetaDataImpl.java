package atg.reporting.service.md;

import atg.md.MDException;
import atg.md.VariableMetaData;

import java.io.Serializable;

/**
 * Encapsulates meta data regarding the Variable. The minimum amount of information
 * the instance reveals about the Variable is its name. More information about the Variable
 * can be accessed through the Space or Cube meta data interfaces.
 * 
 */
public class VariableMetaDataImpl implements VariableMetaData, Serializable
{
  // Constants
  // ---------------------------------- 
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/VariableMetaDataImpl.java#3 $$Change: 1174377 $";

  /**
   * Fixed so serialized metadata stays readable after edits to this class.
   */
  static final long serialVersionUID = -2535925747313792448L;

  
  /**
   * Setters are package-private, so outside this package the name and type are fixed after
   * construction.
   */
  String mVariableName;
  
  /**
   * Sets the name of the Variable Definition. 
   * unique name of the Variable will never change (unless the meaning changes).
   */
  void setVariableName(String pName)
  {
    mVariableName = pName;
  }  
  
   /**
   * Returns the variable name. this string uniquely identifies the Variable defined in the 
   * Cube's dimensional space and remains unchanged (unless the meaning of the Variable
   * changes) throughout the lifecycle of the cube. This Variable definition is typically a Variable expression 
   * corresponding to a Column or a well-defined expression involving multiple columns/tables.
   * @return the Variable name
   */
  public String getVariableName()
  {
    return mVariableName;
  }
  
  Class mVariableType;
  void setVariableType(Class pType)
  {
    mVariableType = pType;
  }
  
  public Class getVariableType()
  {
    return mVariableType;
  }
  
  // ---------------------------------   
  /**
   * Creates a Variable definition instance. 
   * unique name of the Variable will never change (unless the meaning changes).
   * @param pName the Variable name
   * @param pType the Variable type; null means Object
   */
  public VariableMetaDataImpl(String pName, Class pType) throws MDException
  {
    super();
    setVariableName(pName);
    
    // Defaulting to Object.class means getVariableType never returns null for an instance built by
    // this constructor.
    if (pType == null)
    {
      setVariableType(Object.class);
    }
    else
    {
      setVariableType(pType);
    }
  }
  
  // -------------------------------------
  public String toString()
  {
    // Returns null when the name is null, since the name is returned unchanged.
    return getVariableName();
  }
  
}
