package atg.ui.reporting.model;

import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;

import java.io.Serializable;

/**
 * This class is a registry filter implementation that allows only template and 
 * template folders to pass through.
 */
public class ChartTemplateFilter 
implements RegistryFilter, Serializable {
    //-------------------------------------
    // class members
    //-------------------------------------

    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ChartTemplateFilter.java#3 $$Change: 1174377 $";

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
        // pNode must not be null, because it is dereferenced before any check.
        RegistryTreeObject pObject = pNode.getRegistryTreeObject(); 
        // Any directory passes whatever its type, so folders that hold templates stay reachable.
        // Any other object passes only when its type equals ReportingTreeObject.CHART_TEMPLATE. A
        // node with no tree object is rejected.
        if (pObject != null &&  
                (pObject.isDirectory() ||  
                 pObject.getType().equals(ReportingTreeObject.CHART_TEMPLATE))) {  
            return true; 
        } 
        return false; 
    }
}
