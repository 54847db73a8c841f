package atg.ui.reporting.model;

import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;

import java.io.Serializable;

/**
 * This class is a registry filter implementation that allows only template and 
 * template folders to pass through.
 */
public class ReportTemplateFilter 
implements RegistryFilter, Serializable {
    //-------------------------------------
    // class members
    //-------------------------------------

    static final long serialVersionUID = -4324054005309077187L;
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportTemplateFilter.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // methods
    //-------------------------------------

    /**
     * This method decides whether this node should pass through the filter.
     *
     * @param pNode the registry tree node instance
     * @return true if this node is a template or template folder node, false otherwise.
     */
    public boolean acceptNode(RegistryTreeNode pNode) {
        RegistryTreeObject pObject = pNode.getRegistryTreeObject(); 
        if (pObject != null &&  
                (pObject.isDirectory() ||  
                 pObject.getType().equals("reportTemplate"))) {  
            return true; 
        } 
        return false; 
    }
}
