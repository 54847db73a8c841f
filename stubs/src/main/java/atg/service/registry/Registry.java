// Stand-in for the platform class atg.service.registry.Registry: a folder of XML documents read and stored as items.
package atg.service.registry;

import atg.nucleus.GenericService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Holds documents as files under a folder; a document's path in the registry (its ID) is
 * "/" followed by its path relative to the folder, e.g. /promos/Welcome.sdl.
 * <p>
 * getItem returns the raw bytes of a document, or, when an item translator is configured,
 * the object the translator makes of the parsed document. getDescriptors describes every
 * document under a folder through the meta translator (a SimpleDOMDescriptor when there is
 * none); listItems wraps those descriptors through the tree object factory. putItem stores
 * bytes, a Document, or an item turned into a document by the item translator.
 */
public class Registry extends GenericService
{
  File mFolder;
  MetaDocumentTranslator mMetaTranslator;
  DocumentTranslator mItemTranslator;
  RegistryTreeObjectFactory mTreeObjectFactory;

  /** The folder holding the documents. */
  public File getFolder() {
    return mFolder;
  }

  /** Sets the folder holding the documents. */
  public void setFolder(File pFolder) {
    mFolder = pFolder;
  }

  /** Makes the descriptors of documents; null for SimpleDOMDescriptors. */
  public MetaDocumentTranslator getMetaTranslator() {
    return mMetaTranslator;
  }

  /** Sets the meta translator. */
  public void setMetaTranslator(MetaDocumentTranslator pMetaTranslator) {
    mMetaTranslator = pMetaTranslator;
  }

  /** Turns documents into items and back; null to hand out raw bytes. */
  public DocumentTranslator getItemTranslator() {
    return mItemTranslator;
  }

  /** Sets the item translator. */
  public void setItemTranslator(DocumentTranslator pItemTranslator) {
    mItemTranslator = pItemTranslator;
  }

  /** Makes the tree objects of listItems; null for plain RegistryTreeObjects. */
  public RegistryTreeObjectFactory getTreeObjectFactory() {
    return mTreeObjectFactory;
  }

  /** Sets the tree object factory. */
  public void setTreeObjectFactory(RegistryTreeObjectFactory pTreeObjectFactory) {
    mTreeObjectFactory = pTreeObjectFactory;
  }

  //-------------------------------------
  // Items

  /**
   * The item at a path: the translated document, or its bytes if there is no item
   * translator; null if there is no such document.
   */
  public Object getItem(String pPath) throws RegistryException {
    return getItem(pPath, mItemTranslator);
  }

  /**
   * The item at a path as the given translator makes it of the parsed document, or its bytes
   * if the translator is null; null if there is no such document.
   */
  public Object getItem(String pPath, DocumentTranslator pTranslator) throws RegistryException {
    File file = getFile(pPath);
    if (!file.isFile())
      return null;
    if (isLoggingDebug())
      logDebug("Reading " + file);
    try {
      byte[] bytes = Files.readAllBytes(file.toPath());
      if (pTranslator == null)
        return bytes;
      return pTranslator.fromDocument(parse(bytes), getID(pPath));
    }
    catch (RegistryException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new RegistryException("Cannot read " + pPath + " of " + getAbsoluteName(), exc);
    }
  }

  /**
   * Stores an item at a path, creating folders as needed: byte arrays as they are, a
   * Document as XML, any other item as the document the item translator fills.
   */
  public void putItem(String pPath, Object pItem) throws RegistryException {
    File file = getFile(pPath);
    try {
      byte[] bytes;
      if (pItem instanceof byte[])
        bytes = (byte[]) pItem;
      else {
        Document document;
        if (pItem instanceof Document)
          document = (Document) pItem;
        else {
          if (mItemTranslator == null)
            throw new IllegalStateException("no itemTranslator to store a " + pItem.getClass().getName());
          document = newBuilder().newDocument();
          mItemTranslator.toDocument(pItem, document, getID(pPath));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        bytes = out.toByteArray();
      }
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), bytes);
      if (isLoggingDebug())
        logDebug("Stored " + file);
    }
    catch (RegistryException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new RegistryException("Cannot store " + pPath + " in " + getAbsoluteName(), exc);
    }
  }

  /** Removes the document at a path; true if there was one. */
  public boolean removeItem(String pPath) {
    File file = getFile(pPath);
    if (isLoggingDebug())
      logDebug("Removing " + file);
    return file.isFile() && file.delete();
  }

  /** True if the registry has a folder at a path. */
  public boolean isDirectory(String pPath) {
    return getFile(pPath).isDirectory();
  }

  /** Makes a folder at a path, with its parent folders; true if it was made. */
  public boolean addDirectory(String pPath) {
    if (isLoggingDebug())
      logDebug("Making folder " + getFile(pPath));
    return getFile(pPath).mkdirs();
  }

  //-------------------------------------
  // Descriptors

  /** The descriptors of all documents under a folder and its subfolders, in path order. */
  public Descriptor[] getDescriptors(String pFolder) throws RegistryException {
    List<Descriptor> descriptors = new ArrayList<>();
    addDescriptors(getFile(pFolder), getID(pFolder), descriptors);
    return descriptors.toArray(new Descriptor[0]);
  }

  /** The tree objects of all documents under a folder and its subfolders, in path order. */
  public RegistryTreeObject[] listItems(String pFolder) throws RegistryException {
    Descriptor[] descriptors = getDescriptors(pFolder);
    RegistryTreeObject[] objects = new RegistryTreeObject[descriptors.length];
    for (int i = 0; i < objects.length; i++) {
      objects[i] = (mTreeObjectFactory == null) ? new RegistryTreeObject(descriptors[i])
        : mTreeObjectFactory.createObject(descriptors[i]);
    }
    return objects;
  }

  /** Adds the descriptors of the documents under a folder. */
  void addDescriptors(File pFolder, String pID, List<Descriptor> pDescriptors) throws RegistryException {
    File[] files = pFolder.listFiles();
    if (files == null)
      return;
    Arrays.sort(files);
    String prefix = pID.endsWith("/") ? pID : pID + "/";
    for (File file : files) {
      String id = prefix + file.getName();
      if (file.isDirectory())
        addDescriptors(file, id, pDescriptors);
      else {
        try {
          Document document = parse(Files.readAllBytes(file.toPath()));
          pDescriptors.add(mMetaTranslator == null ? new SimpleDOMDescriptor(id, document)
                           : mMetaTranslator.fromDocument(document, id));
        }
        catch (Exception exc) {
          throw new RegistryException("Cannot describe " + id + " of " + getAbsoluteName(), exc);
        }
      }
    }
  }

  //-------------------------------------
  // Files

  /** The registry path of a name, starting with '/'. */
  String getID(String pPath) {
    return pPath.startsWith("/") ? pPath : "/" + pPath;
  }

  /** The file of a registry path. */
  File getFile(String pPath) {
    return new File(mFolder, getID(pPath).substring(1));
  }

  /** Parses XML without loading external DTDs. */
  Document parse(byte[] pBytes) throws Exception {
    return newBuilder().parse(new ByteArrayInputStream(pBytes));
  }

  /** A new document builder that does not load external DTDs. */
  DocumentBuilder newBuilder() throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return factory.newDocumentBuilder();
  }
}
