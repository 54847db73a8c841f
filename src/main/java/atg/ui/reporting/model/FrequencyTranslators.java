/*
 * Builds, when the class loads, a shared map from names to NameTranslator instances, one per index
 * i, each created from the class named by "frequencyTranslatorClass"+i and set up with that
 * index's folder name and default time period. Each translator is stored under every
 * "frequency<j>BeginsWith<i>" name and under "frequency"+i. The static methods then look names up
 * in this map to build display paths, or to turn a path's root folder into a frequency name or
 * default time period.
 */
package atg.ui.reporting.model;

import atg.ui.reporting.ReportingResources;
import atg.ui.reporting.viewer.NameTranslator;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class FrequencyTranslators {
    //---------------------------------------
    // class members
    //---------------------------------------

    /** version */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/FrequencyTranslators.java#3 $$Change: 1174377 $";
    public static final String FREQUENCY = "frequency";
    public static Map sTranslators = new HashMap();
    static {
    	int i = 0;
    	while (true) {
    		// A failure for one index is printed and skipped; i still advances, so later indexes
    		// load.
    		try {
    			String value = ReportingResources.getString("frequencyTranslatorClass" + i);
    			if (value == null) {
    				break;
    			}
    			String className = ReportingResources.getString("frequencyTranslatorClass" + i);
    			Class translatorClass = Class.forName(className);
    			// The class needs an accessible no-argument constructor.
    			NameTranslator translator = (NameTranslator)translatorClass.newInstance();
    			translator.setFrequencyIndex(i);
    			translator.setFolderName(ReportingResources.getString("frequencyFolderName" + i));
    			translator.setDefaultTimePeriod(ReportingResources.getString("frequencyDefaultTimePeriod" + i));
    			// Names are read for j = 0, 1, … until the first missing one.
    			for (int j = 0; true; j++) {
    				String key = ReportingResources.getString(FREQUENCY + j + "BeginsWith" + i);
    				if (key == null) {
    					break;
    				} else {
    					if (j==0) {
        					// This is the first one, so remember this name as the
        					// short frequency name.
        					translator.setFrequencyName(key);
        				}
    					// A name shared by two indexes ends up mapped to the later translator.
    					sTranslators.put(key, translator);
    				}
    			}
    			sTranslators.put(FREQUENCY + i, translator);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		i++;
    	}
    }

    /**
     * A segment with a translator also has the segment after it translated by that same
     * translator. For example, "/A/b/c" with a translator under "A" gives "/"+t(A)+"/"+t(b)+"/c".
     * An empty path gives "".
     */
    public static String translatePathToDisplayNames(String pPath) {
    	String result = "";
    	StringTokenizer tokens = new StringTokenizer(pPath, "/");
    	while (tokens.hasMoreTokens()) {
    		String name = (String)tokens.nextElement();
    		// Only translate these if they have a translator
    		if (sTranslators.containsKey(name)) {
    			NameTranslator translator = (NameTranslator)sTranslators.get(name);
    			result += "/" + translator.getTranslatedName(name);
    			if (tokens.hasMoreTokens()) {
    				name = (String)tokens.nextElement();
        			result += "/" + translator.getTranslatedName(name);
    			}
    		} else {
    			result += "/" + name; 
    		}
    	}
    	
    	return result;
    }
    
    public static String translateFolderNameToFrequency(String pPath) {
    	String path = getRootFolderName(pPath);

    	String result = null;
    	// Returns null when the root folder has no translator.
    	if (sTranslators.containsKey(path)) {
    		NameTranslator translator = (NameTranslator)sTranslators.get(path);
    		result = translator.getFrequencyName();
    	}
    	return result;
    }
    
    public static String translateFolderNameToTimePeriod(String pPath) {
    	String path = getRootFolderName(pPath);

    	String result = null;
    	if (sTranslators.containsKey(path)) {
    		NameTranslator translator = (NameTranslator)sTranslators.get(path);
    		result = translator.getDefaultTimePeriod();
    	}
    	return result;
    }
    
    /**
     * Returns the first path element of an absolute path, or the path itself otherwise.
     */
    private static String getRootFolderName(String pPath) {
    	String result = pPath;
    	// "/x/y" gives "x", and "/x" gives "x". A lone "/" or a path without a leading '/' is
    	// returned unchanged.
    	if (pPath.startsWith("/") && pPath.length() > 1) {
    		result = pPath.substring(1);
    		int index = result.indexOf("/");
    		if (index >= 0) {
    			result = result.substring(0, index);
    		}
    	}
    	
    	return result;
    }
}
