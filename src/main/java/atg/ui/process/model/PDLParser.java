package atg.ui.process.model;

import atg.ui.common.DevApp;
import atg.ui.seqeditor.model.DocumentNodeParser;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.expression.ExpressionNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Parses a process definition document into a <code>SequenceableNode</code>
 * tree.
 * <p>
 * A {@link ProcessNodeFactory} is used to create the various node types for
 * the parsed process.  Clients can provide custom factories to create custom
 * node types.
 * <p>
 * This class is intended to be subclassed.  For each element in the process
 * document, this class calls a <code>parseXXXElement</code> method.  If the
 * returned node implements <code>ExpressionNode</code>, the
 * <code>ExpressionNode.parseWhenValidated</code> method is called.
 */
public class PDLParser
  implements DocumentNodeParser
{
  /**
   * The current class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/PDLParser.java#4 $$Change: 1179550 $"; //$NON-NLS-1$

  /**
   * Filled in construction.
   */
  private ProcessNodeFactory mFactory;

  /**
   * Filled in construction.
   */
  private Object mProgressBarOwner;

// ---------------------------------------------------------------------------
//  Construction

  /**
   * Constructs a newly allocated <code>PDLParser</code> object, its member
   * variables set to supplied values.
   *
   * @param pFactory           factory used to create node instances
   * @param pProgressBarOwner  object that displays a progress bar
   */
  public PDLParser(ProcessNodeFactory pFactory, Object pProgressBarOwner)
  {
    mFactory         = pFactory;
    mProgressBarOwner = pProgressBarOwner;
  }

// ---------------------------------------------------------------------------
//  Methods from DocumentNodeParser

  /**
   * Parses the specified document node and returns the matching model node.
   * This method is intended to be called by {@link
   * PDLParser#parseDocumentNode}.
   *
   * @param pElement
   *   document element corresponding to the sequenceable node
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  public SequenceableNode parseDocumentNode(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // Every element the walk reaches advances the bar by one, including elements that produce no
    // node.
    DevApp.incrementAppProgressBar(mProgressBarOwner, 1);

    // A null result drops the element and its whole subtree, because the child elements below are
    // only parsed when a node was created.
    SequenceableNode child =
      doParseDocumentNode(pElement, pParent);

    if (child != null) {
      // A missing id attribute comes back as an empty string, so the length test is what
      // distinguishes "absent". In that case the node keeps whatever id the factory gave it.
      String nodeId = pElement.getAttribute("id"); //$NON-NLS-1$

      if (nodeId.length() > 0) {
        child.setId(nodeId);
      }

      // pParent is null only for the root. The node is attached before its own children are
      // parsed, so the tree grows top-down in document order.
      if (pParent != null) {
        pParent.add(child);
      }

      // An expression node consumes its entire subtree itself, so nested elements are not walked
      // as nodes. Instead the bar jumps by the number of descendant elements ("*" matches every
      // element at any depth below pElement). This keeps the total in step with a full walk.
      if (child instanceof ExpressionNode) {
        ((ExpressionNode)child).parseWhenValidated(pElement);

        DevApp.incrementAppProgressBar(mProgressBarOwner, pElement.getElementsByTagName("*").getLength()); //$NON-NLS-1$
      } else {
        NodeList children = pElement.getChildNodes();

        // Only element children recurse. Text, whitespace and comments between elements are
        // ignored, and child order follows document order.
        for (int i = 0; i < children.getLength(); i++) {
          Node childElement = children.item(i);

          if (childElement.getNodeType() == Node.ELEMENT_NODE) {
            parseDocumentNode((Element)childElement, child);
          }
        }
      }
    }

    return child;
  }

// ---------------------------------------------------------------------------
//  Other public methods

  /**
   * Parses the specified element by calling the matching
   * <code>parseXXXElement</code> method.  This method is intended to be
   * called by {@link PDLParser#parseDocumentNode}.
   *
   * @param pElement
   *   document element corresponding to the sequenceable node
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode doParseDocumentNode(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // getNodeName returns the qualified name, so a prefixed element such as "p:event" matches none
    // of the names below.
    String          elementName = pElement.getNodeName();

    // Unrecognised names return null, which parseDocumentNode treats as "skip this element and
    // everything under it".
    if (elementName.equals("condition")) { //$NON-NLS-1$
      return parseConditionElement(pElement, pParent);
    } else if (elementName.equals("event")) { //$NON-NLS-1$
      return parseEventElement(pElement, pParent);
    } else if (elementName.equals("action")) { //$NON-NLS-1$
      return parseActionElement(pElement, pParent);
    } else if (elementName.equals("time")) { //$NON-NLS-1$
      return parseTimeElement(pElement, pParent);
    } else if (elementName.equals("attributes")) { //$NON-NLS-1$
      return parseAttributesElement(pElement, pParent);
    } else if (elementName.equals("jump")) { //$NON-NLS-1$
      return parseJumpElement(pElement, pParent);
    } else if (elementName.equals("label")) { //$NON-NLS-1$
      return parseLabelElement(pElement, pParent);
    } else if (elementName.equals("fork")) { //$NON-NLS-1$
      return parseForkElement(pElement, pParent);
    } else if (elementName.equals("branch")) { //$NON-NLS-1$
      return parseBranchElement(pElement, pParent);
    } else if (elementName.equals("otherwise-branch")) { //$NON-NLS-1$
      return parseOtherwiseBranchElement(pElement, pParent);
    } else if (elementName.equals("stop")) { //$NON-NLS-1$
      return parseStopElement(pElement, pParent);
    } else if (elementName.equals("segment")) { //$NON-NLS-1$
      return parseSegmentElement(pElement, pParent);
    } else if (elementName.equals("process")) { //$NON-NLS-1$
      return parseProcessElement(pElement, pParent);
    } else {
      return null;
    }
  }

  /**
   * Returns the node factory used by this PD parser.
   *
   * @return the node factory
   */
  public ProcessNodeFactory getNodeFactory()
  {
    return mFactory;
  }

// ---------------------------------------------------------------------------
//  Protected Methods

  /**
   * Parses the specified action element and returns the matching model
   * node.  This method is intended to be called by
   * {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseActionElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    return mFactory.createActionNode();
  }

  /**
   * Parses an attributes element; attributes elements are ignored.
   *
   * @param pElement
   *   attributes element
   * @param pParent
   *   parent node
   * @return
   *   <code>null</code>
   */
  protected SequenceableNode parseAttributesElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // Returning null also keeps the attributes element's children from being parsed.
    return null;
  }

  /**
   * Parses the specified branch element and returns the matching model node.
   * This method is intended to be called by
   * {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseBranchElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // A weight attribute selects a randomized branch; without one, a plain branch is created. Only
    // weight-type "fixed" marks the weight as author-specified. For example, weight="0.25"
    // weight-type="fixed" gives createRandomizedBranchNode(0.25f, true).
    float weight = 0;

    String s = pElement.getAttribute("weight"); //$NON-NLS-1$
    if (s.length() > 0) {
      try {
        weight = Float.parseFloat(s);

        boolean fixedWeight = pElement.getAttribute("weight-type").equals("fixed"); //$NON-NLS-1$ //$NON-NLS-2$

        return mFactory.createRandomizedBranchNode(weight, fixedWeight);
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
        return mFactory.createRandomizedBranchNode(weight, false);
      }
    } else {
      return mFactory.createBranchNode();
    }
  }

  /**
   * Parses the specified condition element and returns the matching model
   * node.  This method is intended to be called by
   * {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   * parent of the node created by this method
   * @return the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   * this method
   */
  protected SequenceableNode parseConditionElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    return mFactory.createConditionNode();
  }

  /**
   * Parses the specified event element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseEventElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // Only the exact lowercase value "true" sets the flag. "TRUE", "1" or a missing attribute all
    // mean false.
    boolean recurring = pElement.getAttribute("recurring").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    return mFactory.createEventNode(recurring);
  }

  /**
   * Parses the specified fork element and returns the matching model node.
   * This method is intended to be called by
   * {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseForkElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // The same exact-"true" rule applies to all three fork flags.
    boolean exclusive = pElement.getAttribute("exclusive").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    boolean synchronizedFork = pElement.getAttribute("synchronized").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    boolean randomized = pElement.getAttribute("randomized").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    return mFactory.createForkNode(exclusive, synchronizedFork, randomized);
  }

  /**
   * Parses the specified jump element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseJumpElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // A missing target attribute is passed on as an empty string, not null.
    String target = pElement.getAttribute("target"); //$NON-NLS-1$

    return mFactory.createJumpNode(target);
  }

  /**
   * Parses the specified label element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseLabelElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    return mFactory.createLabelNode();
  }

  /**
   * Parses the specified otherwise-branch element and returns the matching
   * model node. This method is intended to be called by {@link
   * PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseOtherwiseBranchElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    return mFactory.createOtherwiseBranch();
  }

  /**
   * Parses the specified process element and returns the matching model node.
   * Missing creation and modification times default to 0; missing
   * max-instances and expiration-time default to -1.
   *
   * @param pElement
   *   element from which to create the node
   *
   * @param pParent
   *   parent of the node created by this method
   *
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseProcessElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    String author = pElement.getAttribute("author"); //$NON-NLS-1$

    boolean enabled = pElement.getAttribute("enabled").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    // If modification-time is missing, it stays 0. A malformed value also leaves 0 after printing
    // the trace, so the process still loads.
    long    modified     = 0;
    String  modifiedStr  = pElement.getAttribute("modification-time"); //$NON-NLS-1$

    if (modifiedStr.length() > 0) {
      try {
        modified = Long.parseLong(modifiedStr);
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
    }

    // creation-time follows the same rule: missing or malformed leaves 0.
    long    created     = 0;
    String  createdStr  = pElement.getAttribute("creation-time"); //$NON-NLS-1$

    if (createdStr.length() > 0) {
      try {
        created = Long.parseLong(createdStr);
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
    }

    boolean inherit =
      pElement.getAttribute("inherit").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    String maxInstancesString =
      pElement.getAttribute("max-instances"); //$NON-NLS-1$
    // -1 stands for "not set". A value of exactly one space is treated as missing.
    long maxInstances = -1;

    if ((!maxInstancesString.isEmpty()) && !maxInstancesString.equals(" "))
    {
      maxInstances = Long.valueOf(maxInstancesString);
    }

    // -1 stands for "not set".
    long expirationTime = -1;

    String expirationTimeString =
      pElement.getAttribute("expiration-time"); //$NON-NLS-1$

    if ((!expirationTimeString.isEmpty()) && !expirationTimeString.equals(" ")) //$NON-NLS-1$
    {
      expirationTime = Long.valueOf(expirationTimeString);
    }

    boolean readonly = pElement.getAttribute("readonly").equals("true");//$NON-NLS-1$ //$NON-NLS-2$

    return
      mFactory.createProcessNode(
        author,
        enabled,
        created,
        modified,
        maxInstances,
        expirationTime,
        readonly,
        inherit);
  }

  /**
   * Parses the specified segment element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseSegmentElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    // getElementsByTagName searches all descendants, so the name comes from the first segment-name
    // element anywhere below this segment. Only its first child node is read; if that is not text
    // (CDATA counts as text), the name stays null.
    String          name = null;
    NodeList        nameNodeList = pElement.getElementsByTagName("segment-name"); //$NON-NLS-1$
    Node            nameNode   = nameNodeList.item(0);
    if (nameNode      != null) {
      Node firstChild = nameNode.getFirstChild();
      if (firstChild instanceof Text) {
        name = ((Text)firstChild).getData();
      }
    }
    boolean         retainAfterStop =
      pElement.getAttribute("retain-after-stop").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    boolean         migrateSubjects =
      pElement.getAttribute("migrate-subjects").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    List  migrateFrom =  null;
    String migrateFromVersions = pElement.getAttribute("migrate-from"); //$NON-NLS-1$

    // Empty entries are skipped. For example, "1,,2," yields ["1", "2"]. A missing attribute reads
    // as an empty string, which yields an empty list.
    if (migrateFromVersions != null) {
      // Split the comma-separated version list, skipping empty entries
      migrateFrom = new ArrayList();
      int   fromIndex = 0;
      int   index     = migrateFromVersions.indexOf(",", fromIndex); //$NON-NLS-1$
      String  version   = null;

      while (true) {
        if (index == -1) {
          version = migrateFromVersions.substring(fromIndex);
        } else {
          version = migrateFromVersions.substring(fromIndex, index);
        }

        if (version.length() > 0) {
          migrateFrom.add(version);
        }
        if (index != -1) {
          fromIndex = index + 1;
          // Stop when the comma was the last character, since nothing follows it. For example,
          // "a," ends after "a".
          if (fromIndex + 1 > migrateFromVersions.length()) {
            break;
          }
          index = migrateFromVersions.indexOf(",", fromIndex); //$NON-NLS-1$
        } else {
          break;
        }
      }
    }

    // priority defaults to 0, while max-instances and expiration-time default to -1. A malformed
    // value is not caught here and propagates to the caller.
    String priorityAttr = pElement.getAttribute("priority"); //$NON-NLS-1$
    int priority = 0;

    if (priorityAttr != null && priorityAttr.length() > 0) {
      priority = Integer.parseInt(priorityAttr);
    }

    String maxInstancesAttr = pElement.getAttribute("max-instances"); //$NON-NLS-1$
    long maxInstances = -1;

    if (maxInstancesAttr != null && maxInstancesAttr.length() > 0) {
      maxInstances = Long.parseLong(maxInstancesAttr);
    }

    String expirationTimeAttr = pElement.getAttribute("expiration-time"); //$NON-NLS-1$
    long expirationTime = -1;

    if (expirationTimeAttr != null && expirationTimeAttr.length() > 0) {
      expirationTime = Long.parseLong(expirationTimeAttr);
    }

    return mFactory.createSegmentNode(name, retainAfterStop, migrateSubjects, migrateFrom, priority, maxInstances, expirationTime);
  }

  /**
   * Parses the specified stop element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseStopElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    return mFactory.createStopNode();
  }

  /**
   * Parses the specified time element and returns the matching model node.
   * This method is intended to be called by {@link PDLParser#doParseDocumentNode}.
   *
   * @param pParent
   *   parent of the node created by this method
   * @return
   *   the {@link #atg.ui.seqeditor.model.SequenceableNode} created by
   *   this method
   */
  protected SequenceableNode parseTimeElement(
    Element           pElement,
    SequenceableNode  pParent)
  {
    boolean recurring = pElement.getAttribute("recurring").equals("true"); //$NON-NLS-1$ //$NON-NLS-2$

    return mFactory.createTimeNode(recurring);
  }
}

// end of PDLParser.java
