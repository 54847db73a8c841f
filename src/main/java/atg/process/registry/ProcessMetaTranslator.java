package atg.process.registry;

import atg.service.registry.Descriptor;
import atg.service.registry.MetaDocumentTranslator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class reads a ProcessDefinition registry entry out from xml and creates a ProcessDescriptor that uses the definition's
 * ID, enabled state and readonly state in its Descriptor interface.
 * 
 */
public class ProcessMetaTranslator
    implements MetaDocumentTranslator
{
    // -------------------------------------
    //
    // Class constants
    /**
     * @beaninfo description: A string to show the version of the source code
     */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/registry/ProcessMetaTranslator.java#4 $$Change: 1179550 $";

    // -------------------------------------
    //
    // Constructors
    // -------------------------------------
    /**
     * Default constructor.
     */
    public ProcessMetaTranslator()
    {
    }

    // -------------------------------------
    //
    // Public methods
    // -------------------------------------
    /**
     * Create a ProcessDescriptor from the given XML Document element (which looks like <code>
     * 
     * <pre>
     * 
     *  
     *   
     *    &lt;process-agent component-name='test' author=&quot;me&quot; enabled=true ...&gt;
     *     ...some process defs and process event sinks...
     *   &lt;/process-agent&gt;
     *  
     * 
     * </pre>
     * 
     * </code>). Use the definition's ID, enabled state, and readonly state in the ProcessDescriptor and store it in a
     * ProcessDescriptor object.
     */
    public Descriptor fromDocument(Document pDocument, String pPath)
    {
        // All values come from attributes of the root element. DOM getAttribute returns an empty
        // string, never null, when an attribute is absent, so the checks below test for emptiness.
        Element element = pDocument.getDocumentElement();
        String author = element.getAttribute("author");
        String lastmodby = element.getAttribute("last-modified-by");
        // The match is exact and case-sensitive, so "TRUE" or an absent attribute both give false.
        boolean enabled = element.getAttribute("enabled").equals("true");
        boolean readonly =  element.getAttribute("readonly").equals("true");

        String max_instances = element.getAttribute("max-instances");
        // -1 stands for an absent attribute. A value that is present but not numeric throws
        // NumberFormatException out of this method, unlike the two times below.
        long ins = -1;

	if (!max_instances.isEmpty()) {
	    ins = Long.parseLong(max_instances);
	}
	                
        String exp_time =  element.getAttribute("expiration-time");
        long exp_t = -1;
	
	if (!exp_time.isEmpty()) {
	    exp_t = Long.parseLong(exp_time);
	}

        boolean inherit = element.getAttribute("inherit").equals("true");

        // 0 means absent and -1 means unparseable, so callers can tell the two cases apart.
        long modification_t = 0;
        String modification_time = element.getAttribute("modification-time");
        if (modification_time.length() > 0) {
            try {
                modification_t = Long.parseLong(modification_time);
            } catch (NumberFormatException nfe) {
                modification_t = -1;
            }
        }

        long creation_t = 0;
        String creation_time = element.getAttribute("creation-time");
        if (creation_time.length() > 0) {
            try {
                creation_t = Long.parseLong(creation_time);
            } catch (NumberFormatException nfe) {
                creation_t = -1;
            }
        }

	  
        // The registry path becomes the descriptor's ID.
        return new ProcessDescriptor(pPath, enabled, 
				     modification_t, creation_t, 
				     author, lastmodby, 
				     readonly, ins, 
				     exp_t, inherit);
    }
}
