package atg.scenario.definition;

import atg.process.ProcessException;
import atg.process.definition.PDLParser;
import atg.process.definition.Process;
import atg.process.definition.Segment;

import org.w3c.dom.Element;

/**
 * The definition parser of the scenario manager: reads scenario documents, whose root element
 * is either scenario or process, and whose segments may ask with migrate-users that their
 * people move to a new version of the scenario.
 */
public class SDLParser
  extends PDLParser
{
  protected boolean isProcessElement(Element pElement) {
    return pElement.getTagName().equals("scenario") || super.isProcessElement(pElement);
  }

  protected Segment parseSegment(Element pElement, Process pProcess)
    throws ProcessException
  {
    Segment segment = super.parseSegment(pElement, pProcess);
    if (pElement.getAttribute("migrate-users").equals("true"))
      segment.setMigrateSubjects(true);
    return segment;
  }
}
