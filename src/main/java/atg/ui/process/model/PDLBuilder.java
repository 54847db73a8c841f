/*
 * Serializes a tree of sequence-editor model nodes into a PDL XML DOM. buildDocumentNode maps each
 * model node through doBuildDocumentNode's type dispatch and copies the model id onto elements. It
 * then lets postProcessDocumentNode wrap expression nodes in comment banners, and recurses into
 * the children in order. Segment nodes renumber the ids of all their descendants while their own
 * element is built. Because children are built only after that, their elements carry the new ids.
 * Building the root node also writes the current time back into the model.
 */
package atg.ui.process.model;

import atg.ui.common.DevApp;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.expreditor.dynamo.ExpressionRenderer;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.DocumentNodeBuilder;
import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.StopNode;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PDLBuilder implements DocumentNodeBuilder {
    //-------------------------------------
    // Class variables
    //-------------------------------------        
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/PDLBuilder.java#4 $$Change: 1179550 $";
    public static final String PDL_DTD = "dynamosystemresource:/atg/dtds/pdl/pdl_1.0.dtd";
    
    //-------------------------------------
    // Properties
    //-------------------------------------
    private boolean mIncludeExpressionComments = true;
    /**
     * When true, each expression element is preceded by XML comments that render its expression as
     * text.
     */
    public void setIncludeExpressionComments (boolean pIncludeExpressionComments) { mIncludeExpressionComments = pIncludeExpressionComments;}
    public boolean getIncludeExpressionComments() { return mIncludeExpressionComments;}
    
    
    
    
    
    //-------------------------------------
    // Implementation of DocumentNodeBuilder
    //-------------------------------------

    @Override
    public Node buildDocumentNode(Document pDocument, Node pParent, SequenceableNode pNode) {
        // If this returns null, nothing is emitted for the node or its subtree, and the caller
        // appends nothing.
        Node node = doBuildDocumentNode(pDocument, pParent, pNode);
        if (node != null) {
            String id = pNode.getId();
            // The id is set before post-processing, because afterwards an expression node may have
            // become a DocumentFragment, which cannot take attributes. Comment results are skipped
            // for the same reason.
            if (id != null && node instanceof Element)
                ((Element)node).setAttribute("id", id);
                
            // When post-processing returns a fragment, the children below are appended to the
            // fragment and not to the element. They therefore land as siblings after the element
            // once the fragment is inserted.
            node = postProcessDocumentNode(pDocument, node, pNode);            
                
            for (int i = 0; i < pNode.getChildCount(); i++) {
                SequenceableNode childNode = (SequenceableNode)pNode.getChildAt(i);
                // Recursion passes the current DOM node as the parent, and children keep their
                // model order.
                Node child = buildDocumentNode(pDocument, node, childNode);
                if (child != null)
                    node.appendChild(child);
            }
        }
        return node;
    }
    
    
    //--------------------------------------    
    @Override
    public String getDocTypeSystemId() { return PDL_DTD;}

    //--------------------------------------
    protected Node doBuildDocumentNode(Document pDocument, Node pParent, SequenceableNode pNode) {
        // The instanceof tests run in this order, so a node that matches several types takes the
        // first matching branch.
        if (pNode instanceof ProcessExpressionNode)
            return buildExpressionNode(pDocument, pParent, (ProcessExpressionNode)pNode);
        if (pNode instanceof JumpNode)
            return buildJumpNode(pDocument, pParent, (JumpNode)pNode);
        if (pNode instanceof ProcessForkNode)
            return buildForkNode(pDocument, pParent, (ProcessForkNode)pNode);
        if (pNode instanceof SegmentNode)
            return buildSegmentNode(pDocument, pParent, (SegmentNode)pNode);
        
        if (pNode instanceof BranchNode)
            return buildBranchNode(pDocument, pParent, (BranchNode)pNode);
        if (pNode instanceof OtherwiseNode)
            return buildOtherwiseNode(pDocument, pParent);
        if (pNode instanceof StopNode) 
            return buildStopNode(pDocument, pParent);
        if (pNode instanceof ProbabilityWeightNode)
            return buildProbabilityWeightNode(pDocument, pParent, (ProbabilityWeightNode)pNode);
        if (pNode instanceof ProcessRootNode) 
            return buildRootNode(pDocument, pParent, (ProcessRootNode)pNode);
        // This compares exact classes. Only plain SequenceableNodeImpl instances become label
        // elements, and any unlisted subclass falls through to the exception.
        if (pNode.getClass() == SequenceableNodeImpl.class)
            return pDocument.createElement("label");
        throw new RuntimeException("Unknown node type: " + pNode);            
    }

    //--------------------------------------
    protected Node postProcessDocumentNode(Document pDocument, Node pCurrentNode, SequenceableNode pModelNode) {
        if (pModelNode instanceof ProcessExpressionNode)
            return postProcessExpressionNode(pDocument, pCurrentNode, (ProcessExpressionNode)pModelNode);
        return pCurrentNode;
    }

    //--------------------------------------    
    protected Node buildBranchNode(Document pDocument, Node pParent, BranchNode pNode) {
        // A branch led by an otherwise marker becomes an otherwise-branch with no weight
        // attributes.
        if (pNode.getChildCount() >= 1 && pNode.getChildAt(0) instanceof OtherwiseNode)
            return pDocument.createElement("otherwise-branch");
        
        Element element = pDocument.createElement("branch");
        // The weight is taken from a leading probability-weight child. For example, a normalized
        // weight of 0.25 writes weight="0.25", and weight-type is fixed or floating.
        if (pNode.getChildCount() >= 1 && pNode.getChildAt(0) instanceof ProbabilityWeightNode) {
            ProbabilityWeightNode pwn = (ProbabilityWeightNode)pNode.getChildAt(0);
            element.setAttribute("weight", Float.toString(pwn.getNormalizedWeight()));
            element.setAttribute("weight-type", pwn.isFixed() ? "fixed" : "floating");
        }
        return element;
    }        
    
    //--------------------------------------
    protected Node buildExpressionNode(Document pDocument, Node pParent, ProcessExpressionNode pNode) {
        // The element name comes from the model node, so one method serves every expression
        // element type.
        Element element = pDocument.createElement(pNode.getElementType());
        if (pNode.getConstructName() != null)
            element.setAttribute("construct", pNode.getConstructName());
        if (pNode.isRecurring()) 
            element.setAttribute("recurring", "true");
        // Build the elements for the expression under this element
        DocumentBuilder.buildElements(pNode.getExpression(), element);
        return element;
    }
    
    //--------------------------------------    
    protected Node postProcessExpressionNode(Document pDocument, Node pCurrentNode, ProcessExpressionNode pModelNode) {
        // With comments disabled, the element is returned as is and the parent receives it
        // directly.
        if (!getIncludeExpressionComments())
            return pCurrentNode;

        // A null rendering means no banner is added.
        String commentString = ExpressionRenderer.toString(pModelNode.getExpression());
        if (commentString == null) 
            return pCurrentNode;
        
        // Appending a fragment moves its contents into the parent. The three comments therefore
        // end up just above the element. For example, an expression rendered as X yields the
        // comment "== X ".
        DocumentFragment df = pDocument.createDocumentFragment();
        df.appendChild(pDocument.createComment("================================"));
        df.appendChild(pDocument.createComment("== " + commentString + " "));
        df.appendChild(pDocument.createComment("================================"));
        df.appendChild(pCurrentNode);
        return df;
    }
    
    //--------------------------------------    
    protected Node buildForkNode(Document pDocument, Node pParent, ProcessForkNode pNode) {
        Element element = pDocument.createElement("fork");
        // Each flag is written only when true. A false flag leaves the attribute out.
        if (pNode.isExclusive())
            element.setAttribute("exclusive", "true");
        if (pNode.isSynchronized())
            element.setAttribute("synchronized", "true");
        if (pNode.isRandomized())
            element.setAttribute("randomized", "true");
        return element;
    }
    
    //--------------------------------------    
    protected Node buildJumpNode(Document pDocument, Node pParent, JumpNode pNode) {
        Element element = pDocument.createElement("jump");
        // The id of a resolved target node wins over the stored target ID. If both are null, the
        // jump is written without a target.
        if (pNode.getTargetNode() != null)
            element.setAttribute("target", pNode.getTargetNode().getId());
        else if (pNode.getTargetID() != null)
            element.setAttribute("target", pNode.getTargetID());
        return element;
    }    
    
    //--------------------------------------    
    protected Node buildOtherwiseNode(Document pDocument, Node pParent) {
        // The otherwise marker leaves only a comment in the output. Its meaning is carried by the
        // otherwise-branch element built for its branch.
        return pDocument.createComment(" Otherwise ");
    }        
    
    //--------------------------------------    
    protected Node buildProbabilityWeightNode(Document pDocument, Node pParent, ProbabilityWeightNode pNode) {
        // The weight itself is written as attributes on the enclosing branch, so this node only
        // leaves a readable comment.
        return pDocument.createComment(" " + pNode.getDisplayName() + " ");
    }
    
    //--------------------------------------    
    protected Node buildRootNode(Document pDocument, Node pParent, ProcessRootNode pNode) {
        
        // Building the root changes the model: its modification time is set to now before it is
        // written, so every build stamps the current time.
        pNode.setModificationTime( System.currentTimeMillis());
        
        Element element = pDocument.createElement("process");      
        element.setAttribute("modification-time", Long.toString( pNode.getModificationTime()));
        // The user name comes from the global application's project client at build time, not from
        // the model.
        element.setAttribute("last-modified-by", DevApp.getGlobalApp().getProjectModel().getClient().getUserName());    
        element.setAttribute("enabled", pNode.isEnabled() ? "true" : "false");
        // max-instances and expiration-time are written only when positive, and creation-time is
        // left out only for -1. enabled and inherit are always written.
        if (pNode.getMaxInstances() > 0)
            element.setAttribute("max-instances", Long.toString(pNode.getMaxInstances()));
        if (pNode.getExpirationTime() > 0)
            element.setAttribute("expiration-time", Long.toString(pNode.getExpirationTime()));
        if (pNode.getCreationTime() != -1)
            element.setAttribute("creation-time", Long.toString(pNode.getCreationTime()));
        if (null != pNode.getAuthor())
            element.setAttribute("author", pNode.getAuthor());
        if (pNode.isReadonly())
            element.setAttribute("readonly", "true");
        element.setAttribute("inherit", pNode.isInherit() ? "true" : "false");
        return element;
    }        
    
    //--------------------------------------    
    protected Node buildSegmentNode(Document pDocument, Node pParent, SegmentNode pNode) {
        // Ids are numbered by position within this segment. For example, the children get "1" and
        // "2", and the children of "1" get "1.1" and "1.2".
        generateIds(pNode, null);
        Element element = pDocument.createElement("segment");
        if (pNode.getRetainAfterStop())
            element.setAttribute("retain-after-stop", "true");

        // migrate-subjects is always written, as either true or false.
        if (pNode.getMigrateSubjects()) 
            element.setAttribute("migrate-subjects", "true");
        else
           element.setAttribute("migrate-subjects", "false");
        if (pNode.getMaxInstances() > 0)
            element.setAttribute("max-instances", Long.toString(pNode.getMaxInstances()));
        if (pNode.getExpirationTime() > 0)
            element.setAttribute("expiration-time", Long.toString(pNode.getExpirationTime()));
        // A priority of 0 is treated as the default and left out.
        if (pNode.getPriority() != 0) {
            element.setAttribute("priority", Integer.toString(pNode.getPriority()));
        }
        // Version tags are joined with commas, so ["a","b"] becomes "a,b". An empty list writes no
        // attribute, while a null list writes an empty migrate-from.
        List migrateFrom = pNode.getMigrateFrom();
        if (migrateFrom != null) {
            Iterator migrateIterator = migrateFrom.iterator();
            StringBuffer buf = new StringBuffer();
            while (migrateIterator.hasNext()) {
                String versionTag = (String) migrateIterator.next();
                buf.append(versionTag);
                if (migrateIterator.hasNext())
                    buf.append(",");
            }
            if (buf.length() > 0)
                element.setAttribute("migrate-from", buf.toString());
        } else
            element.setAttribute("migrate-from", "");
        
        // The name element is appended here, before the model children are added by
        // buildDocumentNode, so it comes first inside the segment.
        Element nameElement = pDocument.createElement("segment-name");
        nameElement.appendChild(pDocument.createTextNode(pNode.getSegmentName()));
        element.appendChild(nameElement);
        return element;
    }
    
    //--------------------------------------    
    protected Node buildStopNode(Document pDocument, Node pParent) {
        return pDocument.createElement("stop");
    }
    
    //--------------------------------------
    // Generate node ids
    //--------------------------------------
    protected void generateIds(SequenceableNode pNode, String pPrefix) {
        // A null prefix starts the numbering at the top level. Otherwise the parent's id plus a
        // dot is prepended to each child's 1-based position.
        pPrefix = pPrefix == null ? "" : pPrefix + ".";
        for (int i = 0; i < pNode.getChildCount(); i++) {
            SequenceableNode childNode = (SequenceableNode)pNode.getChildAt(i);
            String childId = pPrefix + Integer.toString(i + 1);
            childNode.setId(childId);
            // The recursion reaches every descendant, so any ids set earlier in the subtree are
            // overwritten.
            generateIds(childNode, childId);
        }
    }
    
}
