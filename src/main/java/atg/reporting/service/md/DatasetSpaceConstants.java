package atg.reporting.service.md;

import atg.md.CellMetaData;
import atg.md.CubeMetaData;
import atg.md.DimensionMetaData;
import atg.md.MDException;
import atg.md.VariableMetaData;

/**
 * Holds the global-property keys and session-attribute keys for this package, plus the shared
 * metadata for the dimension cube and the variable cube. Each PROPERTY_ key has the same string as
 * its ATTRIBUTE_ counterpart, so one name serves both lookups.
 */
public class DatasetSpaceConstants {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DatasetSpaceConstants.java#3 $$Change: 1174377 $";

  /**
   * The ATG global property for specifying the commit on project processing flag.
   */
  public static final String PROPERTY_COMMITONPROJECT = "atg.reporting.service.md.commitonproject";

  /**
   * The ATG global property for specifying the connection method.
   */
  public static final String PROPERTY_CONNECTIONMETHOD = "atg.reporting.service.md.connectionmethod";

  /**
   * The ATG global property for specifying the DataSourceInfo.
   */
  public static final String PROPERTY_DATASOURCEINFO = "atg.reporting.service.md.datasourceinfo";

  /**
   * The ATG global property for specifying the AdapterMap.
   */
  public static final String PROPERTY_ADAPTERMAP = "atg.reporting.service.md.adaptermap";

  /**
   * The ATG global property for specifying the SupportedGroupByColumnAlias.
   */
  public static final String PROPERTY_SUPPORTEDGROUPBYCOLUMNALIAS = "atg.reporting.service.md.supportedgroupbycolumnalias";

  /**
   * The ATG global property for specifying the date format.
   */
  public static final String PROPERTY_DATEFORMAT = "atg.reporting.service.md.dateformat";

  /**
   * The ATG global property for specifying the StringFormatResolver for resolving database  
   * column and table names to formatted Strings.
   */
  public static final String PROPERTY_NAMERESOLVER = "atg.reporting.service.md.nameresolver";

  /**
   * The ATG session info manager attribute for holding the DataSourceInfo.
   */
  public static final String ATTRIBUTE_DATASOURCEINFO = "atg.reporting.service.md.datasourceinfo";

  /**
   * The ATG session info manager attribute for specifying the connection method.
   */
  public static final String ATTRIBUTE_CONNECTIONMETHOD = "atg.reporting.service.md.connectionmethod";

  /**
   * The ATG session info manager attribute for specifying the commit on project processing flag.
   */
  public static final String ATTRIBUTE_COMMITONPROJECT = "atg.reporting.service.md.commitonproject";

  /**
   * The ATG session info manager attribute for holding the various dataset
   * components for a given session.
   */
  public static final String ATTRIBUTE_DATASET = "atg.reporting.service.md.dataset";

  /**
   * The ATG session info manager attribute for holding the expression builder
   * for a given session.
   */
  public static final String ATTRIBUTE_EXPRESSIONBUILDER = "atg.reporting.service.md.expressionbuilder";

  /**
   * The ATG session info manager attribute for specifying the data source name.
   */
  public static final String ATTRIBUTE_DATASOURCENAME = "atg.reporting.service.md.datasourcename";

  /**
   * The ATG session info manager attribute for specifying the date format.
   */
  public static final String ATTRIBUTE_DATEFORMAT = "atg.reporting.service.md.dateformat";
  
  /**
   * The ATG session info manager attribute for specifying the StringFormatResolver for resolving database  
   * column and table names to formatted Strings.
   */
  public static final String ATTRIBUTE_NAMERESOLVER = "atg.reporting.service.md.nameresolver";
  
  /**
   * The JDBC DriverManager Connection method.
   */
  public static final int CONNECT_DRIVERMGR =  0;

  /**
   * The JDBC DataSource Connection method.
   */
  public static final int CONNECT_DATASOURCE = 1;

  /**
   * The name to use when identifying a dimension cube meta data object.
   */
  public static String DIMENSIONCUBEMETADATA_NAME = "atg.reporting.service.md.dimensioncubemetadata";

  /**
   * The name to use when identifying a dimension cube meta data object dimension component.
   */
  public static String DIMENSIONCUBEMETADATA_DIMDIMNAME = "atg.reporting.service.md.dimensioncubemetadata.dimdimname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for name of database member object.
   */
  public static String DIMENSIONCUBEMETADATA_NAMEVARNAME = "atg.reporting.service.md.dimensioncubemetadata.namevarname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for Java type info of database member object.
   */
  public static String DIMENSIONCUBEMETADATA_TYPEVARNAME = "atg.reporting.service.md.dimensioncubemetadata.typevarname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for name of database table where member object resides.
   */
  public static String DIMENSIONCUBEMETADATA_TABLEVARNAME = "atg.reporting.service.md.dimensioncubemetadata.tablevarname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for name of database column where member object resides.
   */
  public static String DIMENSIONCUBEMETADATA_COLUMNVARNAME = "atg.reporting.service.md.dimensioncubemetadata.columnvarname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for real name of database member object for display.
   */
  public static String DIMENSIONCUBEMETADATA_DISPLAYVARNAME = "atg.reporting.service.md.dimensioncubemetadata.displayvarname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for the component name of database member object for display.
   */
  public static String DIMENSIONCUBEMETADATA_COMPONENTNAME = "atg.reporting.service.md.dimensioncubemetadata.componentname";

  /**
   * The name to use when identifying a dimension cube meta data object variable component for the descriptor name of database member object for display.
   */
  public static String DIMENSIONCUBEMETADATA_DESCRIPTORNAME = "atg.reporting.service.md.dimensioncubemetadata.descriptorname";

  /**
   * The global CubeMetaData object that describes meta data dimension cube cubes.
   */
  static public CubeMetaData DIMENSIONCUBEMETADATA = null;

  /**
   * The global CellMetaData object used to support map-like constructors.
   */
  static public CellMetaData DIMENSIONCUBECELLMETADATA = null;

  /**
   * Builds the seven-variable cell metadata on the first call and returns the same object
   * afterwards. If the field is set back to null, the next call builds a new one. The array order
   * below is the order handed to CellMetaDataImpl, so any code that reads these variables by
   * position must follow it.
   */
  static CellMetaData getSpaceMetaDataDimensionCubeCellMetaData() throws MDException {
    if(DIMENSIONCUBECELLMETADATA == null) {
      VariableMetaData[] varMD = new VariableMetaData[7];

      varMD[0] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_NAMEVARNAME, null); // member data object
      varMD[1] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_TYPEVARNAME, null); // member data object type
      varMD[2] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_TABLEVARNAME, null); // table name
      varMD[3] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_COLUMNVARNAME, null); // column name
      varMD[4] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_DISPLAYVARNAME, null); // display name
      varMD[5] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_COMPONENTNAME, null); // component name
      varMD[6] = new VariableMetaDataImpl(DIMENSIONCUBEMETADATA_DESCRIPTORNAME, null); // descriptor name

      DIMENSIONCUBECELLMETADATA = new CellMetaDataImpl(varMD);
    }
    return DIMENSIONCUBECELLMETADATA;
  }  

  /**
   * The dimension cube has exactly one dimension, keyed by DIMENSIONCUBEMETADATA_DIMDIMNAME. Its
   * cell metadata comes through the getter, so it reuses the cached cell object rather than
   * building a second one.
   */
  static CubeMetaData getSpaceMetaDataDimensionCubeMetaData() throws MDException {
    if(DIMENSIONCUBEMETADATA == null) {
      DimensionMetaData[] dimMD = new DimensionMetaData[1];

      // A null type becomes Object.class in the DimensionMetaDataImpl constructor.
      dimMD[0] = new DimensionMetaDataImpl(DIMENSIONCUBEMETADATA_DIMDIMNAME, null);

      DIMENSIONCUBEMETADATA = new CubeMetaDataImpl(dimMD, getSpaceMetaDataDimensionCubeCellMetaData());

    }    
    return DIMENSIONCUBEMETADATA;
  }  



  
  /**
   * The name to use when identifying a variable cube meta data object.
   */
  public static String VARIABLECUBEMETADATA_NAME = "atg.reporting.service.md.variablecubemetadata";

  /**
   * The name to use when identifying a variable cube meta data object dimension component.
   */
  public static String VARIABLECUBEMETADATA_VARDIMNAME = "atg.reporting.service.md.variablecubemetadata.vardimname";

  /**
   * The name to use when identifying a variable cube meta data object variable component for name of database variable object.
   */
  public static String VARIABLECUBEMETADATA_NAMEVARNAME = "atg.reporting.service.md.variablecubemetadata.namevarname";

  /**
   * The name to use when identifying a variable cube meta data object variable component for Java type info of database variable object.
   */
  public static String VARIABLECUBEMETADATA_TYPEVARNAME = "atg.reporting.service.md.variablecubemetadata.typevarname";

  /**
   * The name to use when identifying a variable cube meta data object variable component for name of database table where member object resides.
   */
  public static String VARIABLECUBEMETADATA_TABLEVARNAME = "atg.reporting.service.md.variablecubemetadata.tablevarname";

  /**
   * The name to use when identifying a variable cube meta data object variable component for name of database column where variable object resides.
   */
  public static String VARIABLECUBEMETADATA_COLUMNVARNAME = "atg.reporting.service.md.variablecubemetadata.columnvarname";

  /**
   * The name to use when identifying a variable cube meta data object variable component for real name of database variable object for display.
   */
  public static String VARIABLECUBEMETADATA_DISPLAYVARNAME = "atg.reporting.service.md.variablecubemetadata.displayvarname";

  /**
   * The global CubeMetaData object that describes meta data variable cube cubes.
   */
  static public CubeMetaData VARIABLECUBEMETADATA = null;

  /**
   * The global CellMetaData object used to support map-like constructors.
   */
  static public CellMetaData VARIABLECUBECELLMETADATA = null;



  /**
   * Same pattern as the dimension cube, but with five variables. It has no component-name or
   * descriptor-name entries, so positions 0 to 4 match the first five of the dimension cube's cell
   * metadata.
   */
  static CellMetaData getSpaceMetaDataVariableCubeCellMetaData() throws MDException {
    if(VARIABLECUBECELLMETADATA == null) {
      VariableMetaData[] varMD = new VariableMetaData[5];

      varMD[0] = new VariableMetaDataImpl(VARIABLECUBEMETADATA_NAMEVARNAME, null); // variable data object
      varMD[1] = new VariableMetaDataImpl(VARIABLECUBEMETADATA_TYPEVARNAME, null); // variable data object type
      varMD[2] = new VariableMetaDataImpl(VARIABLECUBEMETADATA_TABLEVARNAME, null); // table name
      varMD[3] = new VariableMetaDataImpl(VARIABLECUBEMETADATA_COLUMNVARNAME, null); // column name
      varMD[4] = new VariableMetaDataImpl(VARIABLECUBEMETADATA_DISPLAYVARNAME, null); // display name

      VARIABLECUBECELLMETADATA = new CellMetaDataImpl(varMD);
    }
    return VARIABLECUBECELLMETADATA;
  }  

  /**
   * A single dimension keyed by VARIABLECUBEMETADATA_VARDIMNAME, with its cell metadata taken from
   * the cached getter.
   */
  static CubeMetaData getSpaceMetaDataVariableCubeMetaData() throws MDException {
    if(VARIABLECUBEMETADATA == null) {
      DimensionMetaData[] dimMD = new DimensionMetaData[1];

      dimMD[0] = new DimensionMetaDataImpl(VARIABLECUBEMETADATA_VARDIMNAME, null);

      VARIABLECUBEMETADATA = new CubeMetaDataImpl(dimMD, getSpaceMetaDataVariableCubeCellMetaData());

    }    
    return VARIABLECUBEMETADATA;
  }  
    
  /**
   * Init statics.
   */
  static {
    // Runs once, during class initialization, so later getter calls normally find all four fields
    // already set. The two cubes do not depend on each other, so the call order does not matter.
    try {
      getSpaceMetaDataVariableCubeMetaData();
      getSpaceMetaDataDimensionCubeMetaData();
    }
    catch (Exception e) {
      // A failure is only printed and the class still loads. Any field left null is rebuilt by its
      // getter on the next call.
      System.err.println(e);
    }
  }

}
