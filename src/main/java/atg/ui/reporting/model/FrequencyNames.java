/*
 * Builds, once when the class loads, a shared map from keys "frequency0", "frequency1" and onward
 * to Integer time indexes read from the reporting resources. Reading stops at the first index with
 * no resource. Callers elsewhere look it up with lowercased directory names.
 */
package atg.ui.reporting.model;

import atg.ui.reporting.ReportingResources;

import java.util.HashMap;
import java.util.Map;

public class FrequencyNames {
    //---------------------------------------
    // class members
    //---------------------------------------

    /** version */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/FrequencyNames.java#3 $$Change: 1174377 $";
    public static final String FREQUENCY_TIMEINDEX = "frequencyTimeIndex";
    public static final String FREQUENCY = "frequency";
    public static Map sNames = new HashMap();
    static {
    	int i = 0;
    	while (true) {
    		String value = ReportingResources.getString(FREQUENCY_TIMEINDEX + i);
    		if (value == null) {
    			break;
    		}
    		String key = FREQUENCY + i;
    		// The resource value must parse as an integer, or class initialization fails.
    		Integer index = new Integer(ReportingResources.getString(FREQUENCY_TIMEINDEX + i));
    		sNames.put(key, index);
    		i++;
    	}
    }
}
