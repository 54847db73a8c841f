package atg.process;

/**
 * 
 * This class is a collection of all constant used in the Process Framework setup.
 * It holds property names of the process item descriptor
 * and various application specific constants.
 * 
 */
public interface ProcessConstants
{
    /**
     * Fields of an interface are implicitly public, static and final, so the string and number
     * constants below are compile-time constants copied into every class that uses them; changing
     * a value means recompiling those classes.
     */
    static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessConstants.java#4 $$Change: 1179550 $";

    //---------------------------------------------------------------------
    // process property names
    //
    // The following property names are specific to process repository
    // items.
    //---------------------------------------------------------------------
    
    static String PROPERTY_ID = "id";
    /**
     * These names must match the property names the repository defines for process items, or
     * lookups by name will not find the property.
     */
    static String PROPERTY_PROCESS_NAME = "processName";
    static String PROPERTY_TEMPLATE_NAME = "templateName";
    static String PROPERTY_MODIFICATION_TIME = "modificationTime";
    static String PROPERTY_CREATION_TIME = "creationTime";
    static String PROPERTY_AUTHOR = "author";
    static String PROPERTY_LAST_MODIFIED_BY = "lastModifiedBy";
    static String PROPERTY_SEGMENT_NAME = "segmentName";
    static String PROPERTY_SEGMENT_NAMES = "segmentNames";
    static String PROPERTY_CREATOR_ID = "creatorId";
    static String PROPERTY_EXPIRATION_TIME = "expirationTime";
    static String PROPERTY_STATE = "state";
    static String PROPERTY_SUBJECT = "subject";
    static String PROPERTY_CREATED_BY_RECURRING_EVENT = "createdByRecurringEvent";
    static String PROPERTY_NUM_TRANSITION_RETRIES = "numTransitionRetries";
    
    /**
     * The context values are kept in five properties, one for each value type: strings, booleans,
     * longs, doubles and dates.
     */
    static String PROPERTY_CONTEXT_STRINGS = "contextStrings";
    static String PROPERTY_CONTEXT_BOOLEANS = "contextBooleans";
    static String PROPERTY_CONTEXT_LONGS = "contextLongs";
    static String PROPERTY_CONTEXT_DOUBLES = "contextDoubles";
    static String PROPERTY_CONTEXT_DATES = "contextDates";
    static String PROPERTY_PROCESS_STATUS = "processStatus";
    static String PROPERTY_STATE_MACHINE_VERSION = "stateMachineVersion";

    static String PROPERTY_PDL = "pdl";
    static String PROPERTY_MIGRATION_INFOS = "migrationInfos";
    static String PROPERTY_MIGRATION_STATUS = "migrationStatus";

    static String PROPERTY_PROCESS_INFO = "processInfo";

    static String PROPERTY_MESSAGE_BEAN = "messageBean";
    static String PROPERTY_EVENT_TYPE = "eventType";
    static String PROPERTY_COLLECTIVE_INSTANCE = "collectiveInstance";
    static String PROPERTY_STEP = "step";
    static String PROPERTY_COUNT = "count";
    static String PROPERTY_LAST_QUERY_ID = "lastQueryId";
    static String PROPERTY_SERVER_ID = "serverId";

    static String PROPERTY_OLD_MODIFICATION_TIME = "oldModificationTime";
    static String PROPERTY_NEW_MODIFICATION_TIME = "newModificationTime";
    static String PROPERTY_MIGRATION_INFO = "migrationInfo";
    static String PROPERTY_SERVER_TYPE = "serverType";
    
    /**
     * The two status codes are 1 and 2, so a value of 0 matches neither of them.
     */
    static int MIGRATION_STATUS_IN_PROGRESS = 1;
    static int MIGRATION_STATUS_DONE = 2;

    /**
     * The final modifier covers only the array reference. Its elements can still be reassigned,
     * and any change is seen by every user of this list.
     */
    static String[] INDIVIDUAL_CLONE_PROPERTIES = {
        PROPERTY_PROCESS_NAME, PROPERTY_MODIFICATION_TIME, PROPERTY_SEGMENT_NAME,
        PROPERTY_STATE, PROPERTY_SUBJECT, PROPERTY_CONTEXT_STRINGS,
        PROPERTY_CONTEXT_BOOLEANS, PROPERTY_CONTEXT_LONGS, PROPERTY_CONTEXT_DOUBLES,
        PROPERTY_CONTEXT_DATES, PROPERTY_EXPIRATION_TIME
    };

    /**
     * These four entries are the same four, in the same order, that start the individual list. The
     * individual list adds the subject, the five context properties and the expiration time.
     */
    static String[] COLLECTIVE_CLONE_PROPERTIES = {
        PROPERTY_PROCESS_NAME, PROPERTY_MODIFICATION_TIME, PROPERTY_SEGMENT_NAME,
        PROPERTY_STATE
    };

    //---------------------------------------------------------------------
    // messaging ports and message types
    //---------------------------------------------------------------------

    /**
     * The JMS input port name for individual profile events
     */
    static String INPUT_PORT_INDIVIDUAL_EVENT = "IndividualEvents";

    /**
     * The JMS input port name for collective events
     */
    static String INPUT_PORT_GLOBAL_EVENT = "GlobalEvents";

    /**
     * The JMS input port name for individual timers
     */
    static String INPUT_PORT_INDIVIDUAL_TIMER = "IndividualTimers";

    /**
     * The JMS input port name for collective timers
     */
    static String INPUT_PORT_COLLECTIVE_TIMER = "CollectiveTimers";

    /**
     * The JMS input port name for segment start timers
     */
    static String INPUT_PORT_SEGMENT_START_TIMER = "SegmentStartTimers";

    /**
     * The JMS input port name for batch timers
     */
    static String INPUT_PORT_BATCH_TIMER = "BatchTimers";

    /**
     * The JMS input port name for process update events
     */
    static String INPUT_PORT_PROCESS_UPDATE = "ProcessUpdates";

    /**
     * The JMS input port name for running the migration process.
     */
    static String INPUT_PORT_MIGRATION_UPDATE = "MigrationUpdates";

    /**
     * The JMS input port name for disabling a process.
     */
    static String INPUT_PORT_DISABLE_PROCESS = "DisableProcessEvents";

    /**
     * The JMS output port name for individual timers
     */
    static String OUTPUT_PORT_INDIVIDUAL_TIMER = "IndividualTimers";

    /**
     * The JMS output port name for collective timers
     */
    static String OUTPUT_PORT_COLLECTIVE_TIMER = "CollectiveTimers";

    /**
     * The JMS output port name for segment start timers
     */
    static String OUTPUT_PORT_SEGMENT_START_TIMER = "SegmentStartTimers";

    /**
     * The JMS output port name for batch timers
     */
    static String OUTPUT_PORT_BATCH_TIMER = "BatchTimers";

    /**
     * The JMS output port name for process updates
     */
    static String OUTPUT_PORT_PROCESS_UPDATE = "ProcessUpdates";

    /**
     * The JMS output port name for migration updates
     */
    static String OUTPUT_PORT_MIGRATION_UPDATE = "MigrationUpdates";

    /**
     * The JMS message type for individual timers
     */
    static String JMS_TYPE_INDIVIDUAL_TIMER = "atg.dss.IndividualTimer";

    /**
     * The JMS message type for collective timers
     */
    static String JMS_TYPE_COLLECTIVE_TIMER = "atg.dss.CollectiveTimer";

    /**
     * The JMS message type for batch timers
     */
    static String JMS_TYPE_BATCH_TIMER = "atg.dss.BatchTimer";

    /**
     * The JMS message type for process updates
     */
    static String JMS_TYPE_PROCESS_UPDATE = "atg.dss.ProcessUpdate";

    /**
     * The JMS message type for migration updates
     */
    static String JMS_TYPE_MIGRATION_UPDATE = "atg.dss.MigrationUpdate";

    /**
     * The JMS message type for delete migration info items
     */
    static String JMS_TYPE_MIGRATION_DELETE = "atg.dss.MigrationDelete";

    /**
     * The JMS message type to disable a process.
     */
    static String JMS_TYPE_DISABLE_PROCESS = "atg.dss.DisableProcess";

    //---------------------------------------------------------------------
    // step types
    //---------------------------------------------------------------------

    /**
     * The first type of step for executing actions
     */
    static int STEP_ACTIONS_1 = 1;

    /**
     * The second type of step for executing actions
     */
    static int STEP_ACTIONS_2 = 2;

    /**
     * The first type of step if a next state is specified
     */
    static int STEP_NEXT_STATE_1 = 3;

    /**
     * The second type of step if a next state is specified
     */
    static int STEP_NEXT_STATE_2 = 4;

    //---------------------------------------------------------------------
    // misc constants
    //---------------------------------------------------------------------

    /**
     * The default file extension for PDL files.
     */
    static String DEFAULT_PROCESS_FILE_EXTENSION = ".pdl";

    /**
     * The default file extension for PDT files.
     */
    static String DEFAULT_TEMPLATE_FILE_EXTENSION = ".pdt";

    /**
     * The default initial time delay interval.
     */
    static long DEFAULT_INITIAL_TIME_DELAY = 1000;

    /**
     * The default value of the maxBatchSize property.
     */
    static int DEFAULT_MAX_BATCH_SIZE = 1000;

    /**
     * Wildcard to match all values.
     */
    static String WILDCARD_MATCH_ALL = "*";

    /**
     * The value -1 means no timestamp has been set. Every time from the epoch onward is distinct
     * from it.
     */
    static long UNDEFINED_TIMESTAMP_VALUE = -1;
}
