// Stand-in for the platform's repository components: a mutable repository held in memory, defined by an XML file.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A MutableRepository that keeps its items in memory. Its item types come from the XML
 * definition file named by the definitionFile property (several comma-separated files are
 * merged in order): a path in the configuration layers (found with Nucleus.findConfigFile), or
 * else a file system path, or else a class path resource. Format:
 * <pre>
 * &lt;repository name="ProfileAdapterRepository"&gt;
 *   &lt;item-descriptor name="user" default="true" id-property="id" display-property="login"&gt;
 *     &lt;property name="login" data-type="string" required="true"/&gt;
 *     &lt;property name="age" data-type="int" default="0"/&gt;
 *     &lt;property name="lastActivity" data-type="timestamp"/&gt;
 *     &lt;property name="homeAddress" item-type="contactInfo"/&gt;
 *     &lt;property name="interests" data-type="set" component-data-type="string"/&gt;
 *     &lt;property name="scenarioInstances" data-type="set" component-item-type="individualScenario"/&gt;
 *     &lt;property name="gender" data-type="enumerated" default="unknown"&gt;
 *       &lt;option value="unknown" code="0"/&gt; &lt;option value="female" code="1"/&gt;
 *     &lt;/property&gt;
 *   &lt;/item-descriptor&gt;
 *   &lt;add-item item-descriptor="user" id="u1"&gt;&lt;set-property name="login" value="joe"/&gt;&lt;/add-item&gt;
 * &lt;/repository&gt;
 * </pre>
 * Changes are stored at once (there are no transactions): getItem and getItemForUpdate return
 * the same item object, and setPropertyValue on it changes the stored item. New ids are
 * increasing numbers.
 */
public class SimpleRepository extends GenericService implements MutableRepository
{
  String mDefinitionFile;
  String mRepositoryName;

  final Object mLock = new Object();
  final Map<String, SimpleItemDescriptor> mDescriptors = new LinkedHashMap<>();
  final Map<String, SimpleRepositoryView> mViews = new LinkedHashMap<>();
  final Map<String, Map<String, SimpleRepositoryItem>> mItems = new LinkedHashMap<>();
  String mDefaultDescriptorName;
  /**
   * New ids in this stub come from this one counter, which is shared by every item type and skips
   * ids the type already holds (see createItem), rather than from an id generator as in the
   * platform's repositories.
   */
  long mNextId = 100001;
  boolean mLoaded;

  /** Creates a repository with no item types; set definitionFile before use. */
  public SimpleRepository() {
  }

  //-------------------------------------
  // Properties

  /** The definition file(s), comma-separated. */
  public String getDefinitionFile() {
    return mDefinitionFile;
  }

  public void setDefinitionFile(String pDefinitionFile) {
    mDefinitionFile = pDefinitionFile;
  }

  /**
   * The repository name: the property if set, else the definition file's name attribute, else
   * the component name.
   */
  public String getRepositoryName() {
    if (mRepositoryName != null)
      return mRepositoryName;
    return getName();
  }

  public void setRepositoryName(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  //-------------------------------------
  // Start

  /** Loads the definition file. */
  public void doStartService() throws ServiceException {
    try {
      ensureLoaded();
    }
    catch (RepositoryException exc) {
      throw new ServiceException("cannot load repository definition " + mDefinitionFile + ": " + exc.getMessage(), exc);
    }
  }

  /** Loads the definition files once, if they are set. */
  void ensureLoaded() throws RepositoryException {
    synchronized (mLock) {
      if (mLoaded || mDefinitionFile == null)
        return;
      mLoaded = true;
      // Each comma-separated path opens just one file, the first one found in the configuration
      // layers, then the file system, then the class path. Definition files of the same path in
      // several configuration layers are not combined, as the platform's XML file combination
      // would do.
      for (String path : mDefinitionFile.split(",")) {
        if (path.trim().isEmpty())
          continue;
        try (InputStream in = openDefinition(path.trim())) {
          loadDefinition(in, path.trim());
        }
        catch (IOException exc) {
          throw new RepositoryException("cannot read repository definition " + path + ": " + exc, exc);
        }
      }
    }
  }

  /** Opens a definition file: configuration layers, then file system, then class path. */
  InputStream openDefinition(String pPath) throws IOException, RepositoryException {
    Nucleus nucleus = getNucleus() != null ? getNucleus() : Nucleus.getGlobalNucleus();
    if (nucleus != null) {
      File file = nucleus.findConfigFile(pPath);
      if (file != null && file.isFile())
        return new FileInputStream(file);
    }
    File file = new File(pPath);
    if (file.isFile())
      return new FileInputStream(file);
    InputStream in = SimpleRepository.class.getClassLoader().getResourceAsStream(pPath.startsWith("/") ? pPath.substring(1) : pPath);
    if (in != null)
      return in;
    throw new RepositoryException("repository definition file " + pPath + " not found in the configuration layers, the file system or the class path");
  }

  /**
   * Reads item types (and initial items) from a definition document. Item types already
   * defined get the new properties added; the document's name attribute names the repository
   * unless repositoryName is set.
   */
  public void loadDefinition(InputStream pIn, String pSourceName) throws RepositoryException {
    Document document;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      factory.setNamespaceAware(false);
      try {
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      catch (Exception exc) {
        // parser without that feature
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.parse(pIn, pSourceName);
    }
    catch (Exception exc) {
      throw new RepositoryException("cannot parse repository definition " + pSourceName + ": " + exc.getMessage(), exc);
    }
    Element root = document.getDocumentElement();
    synchronized (mLock) {
      mLoaded = true;
      if (mRepositoryName == null && root.hasAttribute("name"))
        mRepositoryName = root.getAttribute("name");

      for (Element element : children(root, "item-descriptor"))
        defineItemDescriptor(element);

      // every referenced item type of this repository must exist
      for (SimpleItemDescriptor descriptor : mDescriptors.values()) {
        for (DynamicPropertyDescriptor pd : descriptor.getPropertyDescriptors()) {
          SimplePropertyDescriptor spd = (SimplePropertyDescriptor) pd;
          if (spd.mItemRepositoryPath != null)
            continue;
          String type = spd.mItemTypeName != null ? spd.mItemTypeName : spd.mComponentItemTypeName;
          if (type != null && !mDescriptors.containsKey(type))
            throw new RepositoryException("property " + descriptor.getItemDescriptorName() + "." + spd.getName()
                                          + " refers to unknown item type " + type + " (" + pSourceName + ")");
        }
      }

      List<Element> addItems = children(root, "add-item");
      List<SimpleRepositoryItem> added = new ArrayList<>();
      for (Element element : addItems)
        added.add(addInitialItem(element, false));
      // item references are set once all initial items exist
      for (int i = 0; i < addItems.size(); i++)
        setInitialProperties(added.get(i), addItems.get(i), true);
    }
  }

  void defineItemDescriptor(Element pElement) throws RepositoryException {
    String name = attribute(pElement, "name");
    if (name == null)
      throw new RepositoryException("item-descriptor without a name");
    SimpleItemDescriptor descriptor = mDescriptors.get(name);
    if (descriptor == null) {
      descriptor = new SimpleItemDescriptor(name, this, attribute(pElement, "id-property"));
      mDescriptors.put(name, descriptor);
      mItems.put(name, new LinkedHashMap<>());
      mViews.put(name, new SimpleRepositoryView(this, descriptor));
      // A super-type here only copies the parent's properties (without its id property) and its
      // display property at the moment of definition. Sub-type items are stored in their own map,
      // so getItem with the parent type does not find them, unlike the platform's item type
      // inheritance, where the parent type also covers its sub-types.
      String superType = attribute(pElement, "super-type");
      if (superType != null) {
        SimpleItemDescriptor parent = mDescriptors.get(superType);
        if (parent == null)
          throw new RepositoryException("item-descriptor " + name + ": super-type " + superType + " must be defined first");
        for (DynamicPropertyDescriptor pd : parent.getPropertyDescriptors())
          if (!pd.getName().equals(parent.getIdPropertyName()))
            descriptor.addPropertyDescriptor(copyProperty((SimplePropertyDescriptor) pd));
        descriptor.setDisplayPropertyName(parent.getDisplayPropertyName());
      }
    }
    if ("true".equalsIgnoreCase(attribute(pElement, "default")) || mDefaultDescriptorName == null)
      mDefaultDescriptorName = name;
    if (attribute(pElement, "display-property") != null)
      descriptor.setDisplayPropertyName(attribute(pElement, "display-property"));
    if (attribute(pElement, "display-name") != null)
      descriptor.getBeanDescriptor().setDisplayName(attribute(pElement, "display-name"));

    NodeList properties = pElement.getElementsByTagName("property");
    for (int i = 0; i < properties.getLength(); i++)
      descriptor.addPropertyDescriptor(defineProperty((Element) properties.item(i), descriptor));
  }

  SimplePropertyDescriptor copyProperty(SimplePropertyDescriptor pProperty) {
    SimplePropertyDescriptor copy = new SimplePropertyDescriptor(pProperty.getName());
    copy.mKind = pProperty.mKind;
    copy.mValueClass = pProperty.mValueClass;
    copy.mItemTypeName = pProperty.mItemTypeName;
    copy.mComponentItemTypeName = pProperty.mComponentItemTypeName;
    copy.mItemRepositoryPath = pProperty.mItemRepositoryPath;
    copy.mOwnerRepository = this;
    copy.setDataTypeName(pProperty.getDataTypeName());
    copy.setPropertyType(pProperty.getPropertyType());
    copy.setComponentPropertyType(pProperty.getComponentPropertyType());
    copy.setQueryable(pProperty.isQueryable());
    copy.setRequired(pProperty.isRequired());
    copy.setReadable(pProperty.isReadable());
    copy.setWritable(pProperty.isWritable());
    copy.setDefaultValue(pProperty.getDefaultValue());
    copy.setOptions(pProperty.getOptionValues(), pProperty.getOptionCodes());
    copy.setDisplayName(pProperty.getDisplayName());
    return copy;
  }

  SimplePropertyDescriptor defineProperty(Element pElement, SimpleItemDescriptor pDescriptor) throws RepositoryException {
    String name = attribute(pElement, "name");
    if (name == null)
      throw new RepositoryException("property without a name in item-descriptor " + pDescriptor.getItemDescriptorName());
    if (name.equals(pDescriptor.getIdPropertyName()))
      throw new RepositoryException("property " + name + " of " + pDescriptor.getItemDescriptorName() + " is the id property and is always defined");
    SimplePropertyDescriptor pd = new SimplePropertyDescriptor(name);
    pd.mOwnerRepository = this;
    pd.setItemDescriptor(pDescriptor);
    pd.configure(attribute(pElement, "data-type"), attribute(pElement, "item-type"),
                 attribute(pElement, "component-item-type"), attribute(pElement, "component-data-type"),
                 attribute(pElement, "java-type"), attribute(pElement, "repository"));

    List<Element> options = children(pElement, "option");
    if (!options.isEmpty()) {
      String[] values = new String[options.size()];
      int[] codes = new int[options.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = attribute(options.get(i), "value");
        String code = attribute(options.get(i), "code");
        try {
          codes[i] = code == null ? i : Integer.parseInt(code.trim());
        }
        catch (NumberFormatException exc) {
          throw new RepositoryException("option code " + code + " of property " + name + " is not an int");
        }
      }
      pd.setOptions(values, codes);
    }
    else if ("enumerated".equals(pd.getDataTypeName()))
      throw new RepositoryException("enumerated property " + name + " has no option elements");

    for (Element attribute : children(pElement, "attribute"))
      pd.setValue(attribute(attribute, "name"), attribute(attribute, "value"));

    pd.setQueryable(!"false".equalsIgnoreCase(attribute(pElement, "queryable")));
    pd.setWritable(!"false".equalsIgnoreCase(attribute(pElement, "writable")));
    pd.setReadable(!"false".equalsIgnoreCase(attribute(pElement, "readable")));
    pd.setRequired("true".equalsIgnoreCase(attribute(pElement, "required")));
    pd.setExpert("true".equalsIgnoreCase(attribute(pElement, "expert")));
    pd.setHidden("true".equalsIgnoreCase(attribute(pElement, "hidden")));
    if (attribute(pElement, "display-name") != null)
      pd.setDisplayName(attribute(pElement, "display-name"));
    if (attribute(pElement, "description") != null)
      pd.setShortDescription(attribute(pElement, "description"));
    String defaultText = attribute(pElement, "default");
    if (defaultText != null) {
      if (pd.holdsItems())
        throw new RepositoryException("item property " + name + " cannot have a default");
      try {
        pd.setDefaultValue(pd.fromText(defaultText));
      }
      catch (IllegalArgumentException exc) {
        throw new RepositoryException("default of property " + name + ": " + exc.getMessage(), exc);
      }
    }
    return pd;
  }

  SimpleRepositoryItem addInitialItem(Element pElement, boolean pReferences) throws RepositoryException {
    String type = attribute(pElement, "item-descriptor");
    if (type == null)
      type = mDefaultDescriptorName;
    MutableRepositoryItem item = createItem(attribute(pElement, "id"), type);
    setInitialProperties((SimpleRepositoryItem) item, pElement, false);
    addItem(item);
    return (SimpleRepositoryItem) item;
  }

  /** Sets the set-property values of an add-item: plain values, or (pReferences) item references by id. */
  void setInitialProperties(SimpleRepositoryItem pItem, Element pElement, boolean pReferences) throws RepositoryException {
    for (Element set : children(pElement, "set-property")) {
      String name = attribute(set, "name");
      String value = attribute(set, "value");
      if (value == null)
        value = set.getTextContent().trim();
      SimplePropertyDescriptor pd = pItem.mDescriptor.getSimplePropertyDescriptor(name);
      if (pd == null)
        throw new RepositoryException("add-item " + pItem + ": no property " + name);
      if (pd.holdsItems() != pReferences)
        continue;
      try {
        if (!pReferences) {
          pItem.setPropertyValue(name, pd.fromText(value));
          continue;
        }
        RepositoryItemDescriptor target = pd.getPropertyItemDescriptor() != null ? pd.getPropertyItemDescriptor() : pd.getComponentItemDescriptor();
        if (target == null)
          throw new RepositoryException("add-item " + pItem + ": item type of property " + name + " not found");
        List<Object> items = new ArrayList<>();
        for (String id : SimplePropertyDescriptor.splitList(value)) {
          RepositoryItem referenced = target.getRepository().getItem(id, target.getItemDescriptorName());
          if (referenced == null)
            throw new RepositoryException("add-item " + pItem + ": no " + target.getItemDescriptorName() + " item with id " + id);
          items.add(referenced);
        }
        if (pd.getKind() == SimplePropertyDescriptor.Kind.ITEM)
          pItem.setPropertyValue(name, items.isEmpty() ? null : items.get(0));
        else
          pItem.setPropertyValue(name, items);
      }
      catch (IllegalArgumentException exc) {
        throw new RepositoryException("add-item " + pItem + ", property " + name + ": " + exc.getMessage(), exc);
      }
    }
  }

  static String attribute(Element pElement, String pName) {
    return pElement.hasAttribute(pName) ? pElement.getAttribute(pName) : null;
  }

  static List<Element> children(Element pElement, String pTag) {
    List<Element> list = new ArrayList<>();
    for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling())
      if (node instanceof Element && ((Element) node).getTagName().equals(pTag))
        list.add((Element) node);
    return list;
  }

  //-------------------------------------
  // Repository

  SimpleItemDescriptor descriptor(String pName) throws RepositoryException {
    ensureLoaded();
    synchronized (mLock) {
      SimpleItemDescriptor descriptor = mDescriptors.get(pName == null ? mDefaultDescriptorName : pName);
      if (descriptor == null)
        throw new RepositoryException("repository " + getRepositoryName() + " has no item type " + pName);
      return descriptor;
    }
  }

  public RepositoryItem getItem(String pId) throws RepositoryException {
    return getItem(pId, null);
  }

  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    SimpleItemDescriptor descriptor = descriptor(pDescriptorName);
    if (pId == null)
      return null;
    synchronized (mLock) {
      return mItems.get(descriptor.getItemDescriptorName()).get(pId);
    }
  }

  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName) throws RepositoryException {
    if (pIds == null)
      return null;
    RepositoryItem[] items = new RepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItem(pIds[i], pDescriptorName);
    return items;
  }

  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    if (pName == null)
      throw new RepositoryException("null item type name");
    return descriptor(pName);
  }

  public String[] getItemDescriptorNames() {
    try {
      ensureLoaded();
    }
    catch (RepositoryException exc) {
      throw new IllegalStateException(exc.getMessage(), exc);
    }
    synchronized (mLock) {
      return mDescriptors.keySet().toArray(new String[0]);
    }
  }

  public RepositoryView getView(String pName) throws RepositoryException {
    if (pName == null)
      throw new RepositoryException("null view name");
    SimpleItemDescriptor descriptor = descriptor(pName);
    synchronized (mLock) {
      return mViews.get(descriptor.getItemDescriptorName());
    }
  }

  public String[] getViewNames() {
    return getItemDescriptorNames();
  }

  public String getDefaultViewName() {
    try {
      ensureLoaded();
    }
    catch (RepositoryException exc) {
      throw new IllegalStateException(exc.getMessage(), exc);
    }
    synchronized (mLock) {
      return mDefaultDescriptorName;
    }
  }

  //-------------------------------------
  // MutableRepository

  public MutableRepositoryItem createItem(String pDescriptorName) throws RepositoryException {
    return createItem(null, pDescriptorName);
  }

  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    SimpleItemDescriptor descriptor = descriptor(pDescriptorName);
    synchronized (mLock) {
      String id = pId;
      if (id == null) {
        Map<String, SimpleRepositoryItem> items = mItems.get(descriptor.getItemDescriptorName());
        do {
          id = String.valueOf(mNextId++);
        } while (items.containsKey(id));
      }
      return new SimpleRepositoryItem(this, descriptor, id);
    }
  }

  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    SimpleRepositoryItem item = own(pItem);
    synchronized (mLock) {
      if (!item.mTransient || item.mRemoved)
        throw new RepositoryException("item " + item + " is already in the repository" + (item.mRemoved ? " (removed)" : ""));
      if (item.mId == null)
        item.mId = createItem(item.mDescriptor.getItemDescriptorName()).getRepositoryId();
      Map<String, SimpleRepositoryItem> items = mItems.get(item.mDescriptor.getItemDescriptorName());
      if (items.containsKey(item.mId))
        throw new RepositoryException("repository " + getRepositoryName() + " already has an item " + item);
      items.put(item.mId, item);
      item.mTransient = false;
      return item;
    }
  }

  public RepositoryItem addItem(MutableRepositoryItem pItem, String pDescriptorName) throws RepositoryException {
    SimpleRepositoryItem item = own(pItem);
    if (pDescriptorName != null && !pDescriptorName.equals(item.mDescriptor.getItemDescriptorName()))
      throw new RepositoryException("item " + item + " is not of item type " + pDescriptorName);
    return addItem(pItem);
  }

  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName) throws RepositoryException {
    return (MutableRepositoryItem) getItem(pId, pDescriptorName);
  }

  /** Checks the item: it must be a stored item of this repository (its changes are already stored). */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    SimpleRepositoryItem item = own(pItem);
    if (item.mRemoved)
      throw new RepositoryException("item " + item + " has been removed");
    if (item.mTransient)
      throw new RepositoryException("item " + item + " has not been added to the repository (use addItem)");
  }

  /** Removes the item, if there is one; the removed item becomes transient and isRemoved. */
  public void removeItem(String pId, String pDescriptorName) throws RepositoryException {
    SimpleItemDescriptor descriptor = descriptor(pDescriptorName);
    synchronized (mLock) {
      SimpleRepositoryItem item = mItems.get(descriptor.getItemDescriptorName()).remove(pId);
      if (item != null) {
        item.mRemoved = true;
        item.mTransient = true;
      }
    }
  }

  SimpleRepositoryItem own(MutableRepositoryItem pItem) throws RepositoryException {
    if (!(pItem instanceof SimpleRepositoryItem) || ((SimpleRepositoryItem) pItem).mRepository != this)
      throw new RepositoryException("item " + pItem + " does not belong to repository " + getRepositoryName());
    return (SimpleRepositoryItem) pItem;
  }

  /** The stored items of a type, in the order added. */
  List<RepositoryItem> snapshot(String pDescriptorName) {
    synchronized (mLock) {
      Collection<SimpleRepositoryItem> items = mItems.get(pDescriptorName).values();
      return new ArrayList<>(items);
    }
  }

  public String toString() {
    return "SimpleRepository[" + getRepositoryName() + "]";
  }
}
