package atg.reporting.dataset;

/**
 * The element and attribute names of dataset and mapper documents.
 * <p>
 * A dataset document:
 * <pre>
 *   &lt;dataset&gt;
 *     &lt;registry-descriptor&gt; (display-name, description, mapper, read-only, timekey, type) &lt;/registry-descriptor&gt;
 *     &lt;id-column&gt;id&lt;/id-column&gt;
 *     &lt;logger&gt;/component/path&lt;/logger&gt; ...
 *   &lt;/dataset&gt;
 * </pre>
 * A mapper document:
 * <pre>
 *   &lt;mapper read-only="false"&gt;
 *     &lt;data-source&gt;JNDI name&lt;/data-source&gt;
 *     &lt;base-table&gt;table&lt;/base-table&gt;
 *     &lt;accept context="jms"&gt;comma-separated values, none for any&lt;/accept&gt; ...
 *     &lt;mapping property="path" column="column" type="java class" display-name="name"/&gt; ...
 *   &lt;/mapper&gt;
 * </pre>
 */
public interface DatasetConstants
{
  /** The root element of a dataset document. */
  public static final String DATASET_TAG = "dataset";
  /** The root element of a mapper document, and the descriptor value naming a dataset's mapper. */
  public static final String MAPPER_TAG = "mapper";
  /** The dataset's column that identifies a row. */
  public static final String ID_COLUMN_TAG = "id-column";
  /** A component the dataset's records are logged to. */
  public static final String LOGGER_TAG = "logger";
  /** The JNDI name of the mapper's data source. */
  public static final String DATA_SOURCE_TAG = "data-source";
  /** The table the mapper's rows go to. */
  public static final String BASE_TABLE_TAG = "base-table";
  /** A context the mapper accepts data from. */
  public static final String ACCEPT_TAG = "accept";
  /** The context attribute of an accept element. */
  public static final String CONTEXT_ATTRIBUTE = "context";
  /** One mapping of a property to a column. */
  public static final String MAPPING_TAG = "mapping";
  /** The attributes of a mapping. */
  public static final String PROPERTY_ATTRIBUTE = "property";
  public static final String COLUMN_ATTRIBUTE = "column";
  public static final String TYPE_ATTRIBUTE = "type";
  public static final String DISPLAY_NAME_ATTRIBUTE = "display-name";
  /** The mapper attribute that makes it read only. */
  public static final String READ_ONLY_ATTRIBUTE = "read-only";
}
