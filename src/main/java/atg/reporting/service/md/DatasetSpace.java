package atg.reporting.service.md;

import atg.md.Cell;
import atg.md.Cube;
import atg.md.CubeMetaData;
import atg.md.Dimension;
import atg.md.DimensionMetaData;
import atg.md.DimensionQuery;
import atg.md.Expression;
import atg.md.HierarchyQuery;
import atg.md.MDException;
import atg.md.MemberIndex;
import atg.md.MemberQuery;
import atg.md.Projection;
import atg.md.Space;
import atg.md.SpaceMetaData;
import atg.md.VariableDefinition;
import atg.md.VariableMetaData;
import atg.naming.NameResolver;
import atg.reporting.dataset.Dataset;
import atg.reporting.dataset.DatasetMapping;
import atg.reporting.service.sql.AdapterException;
import atg.reporting.service.sql.AdapterMap;
import atg.reporting.service.sql.FunctionAdapter;
import atg.reporting.service.sql.FunctionAdapterImpl;
import atg.reporting.service.sql.PreparedExpression;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A space over a dataset. Its properties are the dataset's mappings, named by their ids (the
 * columns of its DatasetModel); each is listed both as a dimension and as a variable in the
 * space metadata. A projection is answered by one SQL query over the dataset's tables: a column
 * for each dimension (the expression of its member query) and for each variable (its
 * definition, usually an aggregate), grouped and ordered by the dimensions and restricted by
 * the keep expressions of the projection and of its dimension, hierarchy and member queries.
 * Constants are passed as parameters; functions are written by the function adapter the
 * AdapterMap of the info picks for the database.
 */
public class DatasetSpace implements Space
{
  /** The interval names TIMESTAMPADD and TIMESTAMPDIFF take as their first term. */
  static final Pattern INTERVAL = Pattern.compile("SQL_TSI_[A-Z_]+");
  /** Marks the parameter of a constant in SQL being built, by its number. */
  static final Pattern PARAMETER = Pattern.compile("\\?(\\d+)\\?");

  Dataset mDataset;
  Properties mInfo;
  DatasetDomainService mService;
  DatasetModel mModel;
  Connection mConnection;
  FunctionAdapter mFunctionAdapter;

  /**
   * Creates the space of a dataset.
   * @param pDataset the dataset
   * @param pInfo the settings (see DatasetSpaceConstants.PROPERTY_*)
   * @param pService the domain service, which logs the space's queries
   */
  public DatasetSpace(Dataset pDataset, Properties pInfo, DatasetDomainService pService) throws MDException {
    mDataset = pDataset;
    mInfo = pInfo;
    mService = pService;
    mModel = new DatasetModel(pDataset);
  }

  /** The mappings that are columns of the model, in the dataset's order. */
  List<DatasetMapping> getModelMappings() {
    List<DatasetMapping> mappings = new ArrayList<>();
    DatasetMapping[] all = mDataset.getMappings();
    for (int i = 0; i < all.length; i++) {
      if (mModel.getColumn(all[i].getID()) != null)
        mappings.add(all[i]);
    }
    return mappings;
  }

  /**
   * Returns the space metadata: the dimension cube and the variable cube, each with one member
   * per mapping (its id) and a cell describing it (type, table, column, display name; for
   * dimensions also component and item descriptor), and the attributes of the space.
   */
  public SpaceMetaData getSpaceMetaData() throws MDException {
    List<Object> names = new ArrayList<>();
    Map<List<Integer>, Cell> dimensionCells = new HashMap<>();
    Map<List<Integer>, Cell> variableCells = new HashMap<>();
    for (DatasetMapping mapping : getModelMappings()) {
      Column column = mModel.getColumn(mapping.getID());
      String tableName = mModel.getTable(column.getTableAlias()).getTableName();
      Object[] values = { mapping.getID(), mapping.getType(), tableName, column.getColumnName(),
                          mapping.getDisplayName(), mapping.getComponentName(), mapping.getItemDescriptorName() };
      List<Integer> key = Arrays.asList(names.size());
      dimensionCells.put(key, new DatasetCell(values));
      variableCells.put(key, new DatasetCell(Arrays.copyOf(values, 5)));
      names.add(mapping.getID());
    }
    Cube dimensions = new DatasetCube(DatasetSpaceConstants.DIMENSIONCUBEMETADATA_NAME,
                                      DatasetSpaceConstants.getSpaceMetaDataDimensionCubeMetaData(),
                                      new List[] { names }, dimensionCells);
    Cube variables = new DatasetCube(DatasetSpaceConstants.VARIABLECUBEMETADATA_NAME,
                                     DatasetSpaceConstants.getSpaceMetaDataVariableCubeMetaData(),
                                     new List[] { names }, variableCells);
    Map<String, Object> attributes = new HashMap<>();
    attributes.put(DatasetSpaceConstants.ATTRIBUTE_DATASET, mDataset.getID());
    attributes.put(DatasetSpaceConstants.ATTRIBUTE_DATASOURCENAME, getDataSourceName());
    attributes.put(DatasetSpaceConstants.ATTRIBUTE_CONNECTIONMETHOD,
                   mInfo.get(DatasetSpaceConstants.PROPERTY_CONNECTIONMETHOD));
    attributes.put(DatasetSpaceConstants.ATTRIBUTE_COMMITONPROJECT,
                   mInfo.get(DatasetSpaceConstants.PROPERTY_COMMITONPROJECT));
    if (mInfo.get(DatasetSpaceConstants.PROPERTY_DATEFORMAT) != null)
      attributes.put(DatasetSpaceConstants.ATTRIBUTE_DATEFORMAT, mInfo.get(DatasetSpaceConstants.PROPERTY_DATEFORMAT));
    return new SpaceMetaDataImpl(dimensions, variables, attributes);
  }

  /**
   * Returns a new projection, whose expression builder knows the mappings' ids and types.
   * @param pName the projection's name, which its cube takes
   */
  public Projection createProjection(String pName) throws MDException {
    Map<String, Class> properties = new HashMap<>();
    for (DatasetMapping mapping : getModelMappings())
      properties.put(mapping.getID(), mapping.getTypeClass());
    return new ProjectionImpl(pName, new ExpressionBuilderImpl(properties));
  }

  /**
   * Computes the cube of a projection: one dimension per dimension query, its members the
   * distinct values found, sorted; one cell per combination of members that has data, holding
   * the projection's variables.
   */
  public Cube project(Projection pProjection) throws MDException {
    List<Object> parameters = new ArrayList<>();
    Set<Column> columns = new LinkedHashSet<>();
    List<String> conditions = new ArrayList<>();
    StringBuffer select = new StringBuffer();
    StringBuffer groupBy = new StringBuffer();
    StringBuffer orderBy = new StringBuffer();
    boolean groupByAlias = isGroupByColumnAliasSupported();
    addCondition(conditions, pProjection.getKeepExpression(), parameters, columns);

    String[] dimensionNames = pProjection.getDimensionQueryNames();
    DimensionQuery[] dimensionQueries = pProjection.getDimensionQueries();
    DimensionMetaData[] dimensionMetaData = new DimensionMetaData[dimensionNames.length];
    for (int i = 0; i < dimensionNames.length; i++) {
      HierarchyQuery hierarchyQuery = dimensionQueries[i].getHierarchyQuery(0);
      MemberQuery memberQuery = hierarchyQuery.getMemberQuery(0);
      Expression expression = memberQuery.getMemberQueryExpression();
      String sql = toSQL(expression, parameters, columns);
      select.append(i == 0 ? "" : ", ").append(sql).append(" AS d").append(i);
      groupBy.append(i == 0 ? "" : ", ").append(groupByAlias ? "d" + i : sql);
      orderBy.append(i == 0 ? "" : ", ").append("d").append(i);
      addCondition(conditions, dimensionQueries[i].getKeepExpression(), parameters, columns);
      addCondition(conditions, hierarchyQuery.getKeepExpression(), parameters, columns);
      addCondition(conditions, memberQuery.getKeepExpression(), parameters, columns);
      dimensionMetaData[i] = new DimensionMetaDataImpl(dimensionNames[i], expression.getType());
    }
    String[] variableNames = pProjection.getVariableNames();
    VariableDefinition[] variableDefinitions = pProjection.getVariableDefinitions();
    VariableMetaData[] variableMetaData = new VariableMetaData[variableNames.length];
    for (int i = 0; i < variableNames.length; i++) {
      Expression expression = variableDefinitions[i].getVariableDefinitionExpression();
      select.append((select.length() == 0) ? "" : ", ").append(toSQL(expression, parameters, columns)).append(" AS v").append(i);
      variableMetaData[i] = new VariableMetaDataImpl(variableNames[i], expression.getType());
    }

    // The tables of the columns used and of their join paths, the base table first.
    Set<String> tableAliases = new LinkedHashSet<>();
    tableAliases.add(mModel.getBaseColumn().getTableAlias());
    Set<String> joins = new LinkedHashSet<>();
    for (Column column : columns) {
      tableAliases.add(column.getTableAlias());
      if (column.getAliasJoinCondition() != null) {
        tableAliases.addAll(column.getAliasJoinCondition().getTableNames());
        joins.add(column.getAliasJoinCondition().getSQLString());
      }
    }
    StringBuffer from = new StringBuffer();
    for (String alias : tableAliases)
      from.append((from.length() == 0) ? "" : ", ").append(formatName(mModel.getTable(alias).getTableName())).append(" ").append(alias);
    conditions.addAll(0, joins);

    StringBuffer sql = new StringBuffer("SELECT ").append(select).append(" FROM ").append(from);
    for (int i = 0; i < conditions.size(); i++)
      sql.append(i == 0 ? " WHERE " : " AND ").append(conditions.get(i));
    if (dimensionNames.length > 0)
      sql.append(" GROUP BY ").append(groupBy).append(" ORDER BY ").append(orderBy);

    // Parameters in the order of their marks in the text, which a function adapter may reorder.
    Matcher matcher = PARAMETER.matcher(sql);
    StringBuffer statementSQL = new StringBuffer();
    List<Object> values = new ArrayList<>();
    while (matcher.find()) {
      values.add(parameters.get(Integer.parseInt(matcher.group(1))));
      matcher.appendReplacement(statementSQL, "?");
    }
    matcher.appendTail(statementSQL);
    if (mService.isLoggingDebug())
      mService.logDebug(statementSQL + " " + values);

    List<Object[]> rows = new ArrayList<>();
    try {
      Connection connection = getConnection();
      try (PreparedStatement statement = connection.prepareStatement(statementSQL.toString())) {
        for (int i = 0; i < values.size(); i++)
          statement.setObject(i + 1, values.get(i));
        try (ResultSet results = statement.executeQuery()) {
          int numColumns = dimensionNames.length + variableNames.length;
          while (results.next()) {
            Object[] row = new Object[numColumns];
            for (int i = 0; i < numColumns; i++)
              row[i] = results.getObject(i + 1);
            rows.add(row);
          }
        }
      }
      if (Boolean.TRUE.equals(mInfo.get(DatasetSpaceConstants.PROPERTY_COMMITONPROJECT)) && !connection.getAutoCommit())
        connection.commit();
    }
    catch (SQLException | NamingException exc) {
      throw new MDException(exc);
    }
    return createCube(pProjection.getName(), new CubeMetaDataImpl(dimensionMetaData, new CellMetaDataImpl(variableMetaData)), rows);
  }

  /** Builds the cube of the rows of a projection: the dimensions' values, then the variables'. */
  DatasetCube createCube(String pName, CubeMetaData pCubeMetaData, List<Object[]> pRows) throws MDException {
    int numDimensions = pCubeMetaData.getNumDimensions();
    List[] members = new List[numDimensions];
    List<Map<Object, Integer>> positions = new ArrayList<>();
    for (int i = 0; i < numDimensions; i++) {
      Set<Object> distinct = new LinkedHashSet<>();
      for (Object[] row : pRows)
        distinct.add(row[i]);
      List<Object> sorted = new ArrayList<>(distinct);
      sorted.sort((a, b) -> (a == null || b == null) ? (a == null ? 0 : 1) - (b == null ? 0 : 1) : ((Comparable) a).compareTo(b));
      members[i] = sorted;
      Map<Object, Integer> position = new HashMap<>();
      for (int j = 0; j < sorted.size(); j++)
        position.put(sorted.get(j), j);
      positions.add(position);
    }
    Map<List<Integer>, Cell> cells = new HashMap<>();
    for (Object[] row : pRows) {
      List<Integer> key = new ArrayList<>();
      for (int i = 0; i < numDimensions; i++)
        key.add(positions.get(i).get(row[i]));
      cells.put(key, new DatasetCell(Arrays.copyOfRange(row, numDimensions, row.length)));
    }
    return new DatasetCube(pName, pCubeMetaData, members, cells);
  }

  /** Adds a keep expression, if any, to the conditions of a query. */
  void addCondition(List<String> pConditions, Expression pKeepExpression, List<Object> pParameters, Set<Column> pColumns)
    throws MDException
  {
    if (pKeepExpression != null)
      pConditions.add(toSQL(pKeepExpression, pParameters, pColumns));
  }

  /**
   * Writes an expression as SQL. A constant is written as a mark of its parameter; the columns
   * of properties are collected.
   */
  String toSQL(Expression pExpression, List<Object> pParameters, Set<Column> pColumns) throws MDException {
    if (pExpression instanceof PropertyExpression) {
      Column column = mModel.getColumn((String) pExpression.getValue());
      if (column == null)
        throw new MDException(DatasetDomainResources.format("invalidProperty", pExpression.getValue()));
      pColumns.add(column);
      return column.getTableAlias() + "." + formatName(column.getColumnName());
    }
    if (pExpression instanceof ConstantExpression) {
      pParameters.add(pExpression.getValue());
      return "?" + (pParameters.size() - 1) + "?";
    }
    if (pExpression instanceof AggregateExpression) {
      String name = ((AggregateExpression) pExpression).getFunctionName();
      if (name != null)
        return name + "(" + toSQL(pExpression.getTerm(0), pParameters, pColumns) + ")";
    }
    if (pExpression instanceof FunctionExpression)
      return toFunctionSQL(pExpression, pParameters, pColumns);
    if (pExpression instanceof LogicalNotExpression)
      return "(NOT " + toSQL(pExpression.getTerm(0), pParameters, pColumns) + ")";
    String operator = null;
    if (pExpression instanceof LogicalExpression || pExpression instanceof RelationExpression) {
      switch (((Number) pExpression.getValue()).intValue()) {
        case 100: operator = "AND"; break;
        case 101: operator = "OR"; break;
        case 200: operator = "="; break;
        case 201: operator = "<>"; break;
        case 202: operator = "<"; break;
        case 203: operator = ">"; break;
        case 204: operator = "<="; break;
        case 205: operator = ">="; break;
      }
    }
    if (operator == null)
      throw new MDException(DatasetDomainResources.format("invalidExpression", pExpression));
    return "(" + toSQL(pExpression.getTerm(0), pParameters, pColumns) + " " + operator + " "
      + toSQL(pExpression.getTerm(1), pParameters, pColumns) + ")";
  }

  /**
   * Writes a function through the function adapter. The first term of TIMESTAMPADD (450) and
   * TIMESTAMPDIFF (451) is an interval name (SQL_TSI_...), written as it is.
   */
  String toFunctionSQL(Expression pExpression, List<Object> pParameters, Set<Column> pColumns) throws MDException {
    int functionId = ((Number) pExpression.getValue()).intValue();
    PreparedExpression[] arguments = new PreparedExpression[pExpression.getNumTerms()];
    for (int i = 0; i < arguments.length; i++) {
      Expression term = pExpression.getTerm(i);
      if (i == 0 && (functionId == 450 || functionId == 451)) {
        String interval = String.valueOf(term.getValue()).trim().toUpperCase();
        if (!(term instanceof ConstantExpression) || !INTERVAL.matcher(interval).matches())
          throw new MDException(DatasetDomainResources.format("invalidExpression", pExpression));
        arguments[i] = new PreparedExpression(interval);
      }
      else
        arguments[i] = new PreparedExpression(toSQL(term, pParameters, pColumns));
    }
    try {
      return getFunctionAdapter().getFunctionExpression(functionId, arguments).getSQL();
    }
    catch (AdapterException exc) {
      throw new MDException(DatasetDomainResources.format("invalidExpression", pExpression));
    }
  }

  /** A table or column name, formatted by the info's name resolver if there is one. */
  String formatName(String pName) {
    NameResolver resolver = (NameResolver) mInfo.get(DatasetSpaceConstants.PROPERTY_NAMERESOLVER);
    Object name = (resolver == null) ? null : resolver.resolveName(pName);
    return (name == null) ? pName : name.toString();
  }

  /** The name of the database: the data source's JNDI name, or the driver manager's URL. */
  String getDataSourceName() {
    Properties dataSourceInfo = (Properties) mInfo.get(DatasetSpaceConstants.PROPERTY_DATASOURCEINFO);
    if (dataSourceInfo == null)
      return null;
    return isDriverManagerConnection() ? dataSourceInfo.getProperty("URL") : dataSourceInfo.getProperty("dataSource");
  }

  /** True if the connection method is the JDBC driver manager. */
  boolean isDriverManagerConnection() {
    return Integer.valueOf(DatasetSpaceConstants.CONNECT_DRIVERMGR).equals(mInfo.get(DatasetSpaceConstants.PROPERTY_CONNECTIONMETHOD));
  }

  /**
   * The space's connection, opened on first use: from the driver manager (the data source info's
   * URL, and the info as its connection properties) or from the data source the info names by
   * JNDI name (dataSource).
   */
  Connection getConnection() throws SQLException, NamingException {
    if (mConnection == null) {
      Properties dataSourceInfo = (Properties) mInfo.get(DatasetSpaceConstants.PROPERTY_DATASOURCEINFO);
      if (isDriverManagerConnection())
        mConnection = DriverManager.getConnection(getDataSourceName(), dataSourceInfo);
      else
        mConnection = ((DataSource) new InitialContext().lookup(getDataSourceName())).getConnection();
    }
    return mConnection;
  }

  /** The adapter the adapter map gives for the database, or the generic one. */
  FunctionAdapter getFunctionAdapter() throws MDException {
    if (mFunctionAdapter == null) {
      AdapterMap adapterMap = (AdapterMap) mInfo.get(DatasetSpaceConstants.PROPERTY_ADAPTERMAP);
      try {
        if (adapterMap != null)
          mFunctionAdapter = adapterMap.getFunctionAdapter(getConnection().getMetaData().getDatabaseProductName());
      }
      catch (SQLException | NamingException exc) {
        throw new MDException(exc);
      }
      if (mFunctionAdapter == null)
        mFunctionAdapter = new FunctionAdapterImpl();
    }
    return mFunctionAdapter;
  }

  /** True if the database's name contains one of the names of the info's supportedGroupByColumnAlias. */
  boolean isGroupByColumnAliasSupported() throws MDException {
    String[] names = (String[]) mInfo.get(DatasetSpaceConstants.PROPERTY_SUPPORTEDGROUPBYCOLUMNALIAS);
    if (names == null)
      return false;
    try {
      String database = getConnection().getMetaData().getDatabaseProductName().toLowerCase();
      for (int i = 0; i < names.length; i++) {
        if (database.indexOf(names[i].toLowerCase()) != -1)
          return true;
      }
      return false;
    }
    catch (SQLException | NamingException exc) {
      throw new MDException(exc);
    }
  }

  /** Closes the space's connection, if it was opened. */
  public void close() throws MDException {
    try {
      if (mConnection != null)
        mConnection.close();
      mConnection = null;
    }
    catch (SQLException exc) {
      throw new MDException(exc);
    }
  }

  /**
   * A cube of the space: one-level dimensions of member values, and the cells at combinations
   * of their positions.
   */
  static class DatasetCube implements Cube
  {
    String mName;
    CubeMetaData mCubeMetaData;
    Dimension[] mDimensions;
    Map<List<Integer>, Cell> mCells;

    DatasetCube(String pName, CubeMetaData pCubeMetaData, List[] pMembers, Map<List<Integer>, Cell> pCells) throws MDException {
      mName = pName;
      mCubeMetaData = pCubeMetaData;
      mDimensions = new Dimension[pMembers.length];
      for (int i = 0; i < pMembers.length; i++)
        mDimensions[i] = new DimensionImpl(pCubeMetaData.getDimensionMetaData(i), pMembers[i].toArray());
      mCells = pCells;
    }

    /** @return the cube's name */
    public String getName() {
      return mName;
    }

    /** @return the cube's metadata */
    public CubeMetaData getCubeMetaData() {
      return mCubeMetaData;
    }

    /** @return the dimension at a position */
    public Dimension getDimension(int pDimIndx) {
      return mDimensions[pDimIndx];
    }

    /** @return the cell at one member of each dimension, or null */
    public Cell getCell(MemberIndex[] pMbrIndxs) {
      List<Integer> key = new ArrayList<>();
      for (int i = 0; i < pMbrIndxs.length; i++)
        key.add(pMbrIndxs[i].getMemberIndex());
      return mCells.get(key);
    }
  }

  /** The variable values of a cell. */
  static class DatasetCell implements Cell
  {
    Object[] mValues;

    DatasetCell(Object[] pValues) {
      mValues = pValues;
    }

    /** @return a variable's value */
    public Object getVariable(int pVarIndx) {
      return mValues[pVarIndx];
    }
  }
}
