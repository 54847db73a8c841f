/*
 * Parses an XML scenario definition by extending the process definition parser with
 * scenario-specific handling. A "scenario" root element is parsed as a process element. A
 * condition whose construct attribute is "people-element" becomes a people node from the factory.
 * A segment element marked migrate-users="true" gets migrate-subjects switched on. All other
 * elements and constructs go to the superclass. The factory given to the constructor must be a
 * ScenarioNodeFactory, because people-node creation casts to it.
 */
package atg.ui.scenario.model;

import atg.ui.process.model.PDLParser;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.model.SequenceableNode;

import org.w3c.dom.Element;

/**
 * This class parses an XML document that represents a scenario definition.
 * 
 * 
 */

public class SDLParser extends PDLParser {
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/SDLParser.java#3 $$Change: 1174377 $";

  // -------------------------------------

  public SDLParser(ProcessNodeFactory pFactory, Object pProgressBarOwner) {
    super(pFactory, pProgressBarOwner);
  }

  // -------------------------------------

  /**
   * Handles the root scenario element and passes all other elements to the super class.
   */
  protected SequenceableNode doParseDocumentNode(Element pElement, SequenceableNode pParent) {
    String tagName = pElement.getNodeName();

    // The tag match is case-sensitive, so "Scenario" falls through to the superclass.
    if (tagName.equals("scenario"))
      return parseProcessElement(pElement, pParent);
    else
      return super.doParseDocumentNode(pElement, pParent);
  }

  // -------------------------------------

  protected SequenceableNode parseConditionElement(Element pElement, SequenceableNode pParent) {
    String construct = pElement
        .getAttribute("construct");
    // A DOM Element returns an empty string for a missing attribute, so an absent construct does
    // not fail here and simply reaches the superclass.
    if (construct.equals("people-element")) {
      // The element's attributes and children are not read here, and the parent is not passed on.
      return parsePeopleElement();
    } else
      return super.parseConditionElement(pElement, pParent);
  }

  // -------------------------------------

  protected SequenceableNode parseSegmentElement(Element pElement, SequenceableNode pParent) {
    SegmentNode segmentNode = (SegmentNode) super.parseSegmentElement(pElement, pParent);

    // Only the exact value "true" has an effect; any other value or a missing attribute leaves the
    // superclass's setting unchanged instead of forcing it to false.
    if (pElement.getAttribute("migrate-users").equals(
        "true")) {
      segmentNode.setMigrateSubjects(true);
    }

    return segmentNode;
  }

  // -------------------------------------

  //-------------------------------------
  /**
   * Get the ScenarioNodeFactory
   */
  public final ScenarioNodeFactory getScenarioNodeFactory() {
    // This throws ClassCastException when the parser was built with a plain ProcessNodeFactory.
    return (ScenarioNodeFactory) getNodeFactory();
  }

  // -------------------------------------

  protected SequenceableNode parsePeopleElement() {
    return getScenarioNodeFactory().createPeopleNode();
  }
}
