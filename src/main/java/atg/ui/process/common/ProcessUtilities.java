package atg.ui.process.common;

import atg.ui.process.model.PDLBuilder;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.model.SequenceableNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Helpers of the process editor classes.
 */
public class ProcessUtilities
{
  /**
   * Returns the segment an expression node is in, or null if it is in none.
   */
  public static SegmentNode getSegmentNode(ProcessExpressionNode pNode)
  {
    for (TreeNode node = pNode.getParent(); node != null; node = node.getParent()) {
      if (node instanceof SegmentNode)
        return (SegmentNode) node;
    }
    return null;
  }

  /**
   * Parses a definition document without loading its external DTD.
   */
  public static Document parseDocument(byte[] pBytes)
    throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(pBytes));
  }

  /**
   * Writes a process model as a definition document with the builder's document type.
   */
  public static byte[] buildDocument(PDLBuilder pBuilder, SequenceableNode pRoot)
  {
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      document.appendChild(pBuilder.buildDocumentNode(document, document, pRoot));
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, pBuilder.getDocTypeSystemId());
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      transformer.transform(new DOMSource(document), new StreamResult(out));
      return out.toByteArray();
    }
    catch (Exception exc) {
      throw new IllegalStateException(exc);
    }
  }
}
