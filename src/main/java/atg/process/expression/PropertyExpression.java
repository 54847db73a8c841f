package atg.process.expression;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessUtils;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This abstract class implements functionality that is
 * common across expressions that retrieve the value of
 * a nested property.
 *
 *
 */

public abstract
class PropertyExpression
  implements Expression
{
  //-------------------------------------
  /**
   * Class version string.
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/expression/PropertyExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Resource name; relative to page unit
   *
   */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once when the class initializes, using the licensed default locale; if the bundle
   * cannot be found, class initialization fails and no expression of this type can be created.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle( MY_RESOURCE_NAME, LangLicense.getLicensedDefault () );

  //-------------------------------------
  // member variables

  //-------------------------------------
  /**
   * The property names. The last name is for a property
   * in a repository item or a bean or a repository item that
   * this expression gets or sets a value for.
   * All the proceding properties are for beans or repository items
   * that are values for the preceeding property
   *
   */
  String[] mPropertyNames;

  //-------------------------------------
  /**
   * The full property path, joining all the property names
   * with a ".".
   *
   */
  String mPropertyPath;

  //-------------------------------------
  /**
   * The hashcode.
   *
   */
  int mHashCode = -1;


  //-------------------------------------
  // constructors
  //-------------------------------------
  /**
   * Constructs an PropertyExpression expression.
   *
   */
  public PropertyExpression ()
  {
  } // end of constructor


  //-------------------------------------
  /**
   * Constructs an PropertyExpression expression.
   *
   * @param pPropertyNames the names of the nested bean properties;
   * the last name is for a main bean or repository item this
   * expression is setting, and the other names are for
   * the beans or repository items in between the main
   * bean or repository item and the bean or repository item
   * on which this expression is setting that main bean or
   * repository item.
   */
  public PropertyExpression (String[] pPropertyNames)
  {
    // Goes through the setter so the cached path starts out cleared.
    setPropertyNames(pPropertyNames);
  } // end of constructor


  //-------------------------------------
  // property methods
  //-------------------------------------
  /**
   * Returns the property names for this expression.
   * The names are in order--the argument has every
   * name in this expression. The first names are for
   * beans or repository items that are values for later property names.
   * All the property names together represent
   * a bean property path from a process execution context or the
   * runtime process instance where the last property is for a
   * property in the bean whose value this expression gets or sets.
   * For example, the property names may be {"recipientPrincipal", "lastName"},
   * in which case the value of the expression would be get from
   * (or set to) the "lastName" property in the bean whose value
   * is the "recipientPrincipal" property in the bean that is
   * the pipeline parameter property given to the process.
   *
   * @return the property names.
   */
  public String[] getPropertyNames ()
  {
    // The array itself is returned, not a copy. Changing its elements afterwards leaves any cached
    // path stale, since only setPropertyNames clears it.
    return mPropertyNames;
  } // end of getPropertyNames()


  //-------------------------------------
  /**
   * Sets the property names for this expression.
   * The names are in order--the argument has every
   * name in this expression. The first names are for
   * beans or repository items that are values for later property names.
   * All the property names together represent
   * a bean property path from a process execution context or the
   * runtime process instance where the last property is for a
   * property in the bean whose value this expression gets or sets.
   * For example, the property names may be {"recipientPrincipal", "lastName"},
   * in which case the value of the expression would be get from
   * (or set to) the "lastName" property in the bean whose value
   * is the "recipientPrincipal" property in the bean that is
   * the pipeline parameter property given to the process.
   *
   * @param pPropertyNames the property names.
   */
  public void setPropertyNames (String[] pPropertyNames)
  {
    mPropertyNames = pPropertyNames;
    // getPropertyPath builds the path lazily, so it must be reset whenever the names change.
    mPropertyPath = null; // clear out value; just in case
    mHashCode = -1;
  } // end of setPropertyNames()


  //-------------------------------------
  /**
   * Returns the property path which is a concatenation of all the
   * property names in this expression, with . inbetween each.
   * Returns null if the property names are null or empty.
   *
   * @return the property path of this expression.
   */
  public String getPropertyPath ()
  {
    // A null result is not cached, so an empty names array is re-examined on every call. For
    // {"recipientPrincipal", "lastName"} the cached path is "recipientPrincipal.lastName".
    if (mPropertyPath == null && mPropertyNames != null)
      mPropertyPath = getPropertyPathSegment(0, -1);
    
    return mPropertyPath;
  } // end of getPropertyPath()


 //-------------------------------------
  /**
   * Returns a segment of the property path which is a concatenation of
   * some of the property names in this expression, with . inbetween each.
   * Returns null if the specified segment is empty (or invalid). Note
   * that this method always returns a new string segment; it does not
   * cache any value.
   *
   * @param pStartIndex the index of the first property name to use
   * in joining the path segment (inclusive).
   * @param pEndIndex the index of the last property name to use
   * in joining the path segment (exclusive). If this index is
   * beyond the index of the last name in the path, it is considered
   * to be inclusive of the last name in the property path.
   */
  public String getPropertyPathSegment (int pStartIndex, int pEndIndex)
  {
    // A start index at or past the end yields null rather than an exception. This includes any
    // start on an empty array.
    if (mPropertyNames == null || (! (mPropertyNames.length > pStartIndex)))
      return null;

    // -1 and any end beyond the array both mean "through the last name". For names {"a","b","c"},
    // (0, -1) gives "a.b.c", (1, 2) gives "b" and (2, 9) gives "c".
    if (pEndIndex == -1 || pEndIndex > mPropertyNames.length)
      pEndIndex = mPropertyNames.length;

    // Also covers start == end, which is an empty range.
    if (pEndIndex <= pStartIndex)
      return null;

    int numSegments = pEndIndex - pStartIndex;
    // This is only an initial capacity: 18 chars for one or two names, otherwise 9 per name, so 4
    // names reserve 36. The buffer grows if the names are longer.
    StringBuffer buf =
      new StringBuffer(numSegments < 3 ? 18 : 9 * numSegments );

    // Every name but the last is followed by a separator, so the result never ends with '.'.
    for (int i = pStartIndex; i < pEndIndex - 1; i++) {
      buf.append(mPropertyNames[i]);
      buf.append('.');
    }

    buf.append(mPropertyNames[pEndIndex - 1]);

    return buf.toString();
  } // end of getPropertyPathSegment ()


  //-------------------------------------
  // utility methods
  //-------------------------------------------------------------------------------
  /**
   * Prepends a string to the beginning of a bean property path.
   * For example, prependToPath ("x", null) 	 is "x"
   *          prependToPath ("", "r.s")	 is ".r.s"
   *          prependToPath ("x", "r.s")       is "x.r.s"
   *          prependToPath ("x", "")          is "x."
   *          prependToPath ("x", ".")         is "x.."
   *
   * @param pPrependString the string to prepend (assumed to be a single bean property name),
   * may be null (in which case this method returns pPath).
   * @param pPath the bean property path to prepend the name to, may be null
   * (in which case this method returns pPrependString).
   *
   * @return the new bean property path with pPrependString prepended to pPath
   */
  // assumes pPrependString is a single path property name
  static String prependToPath (String pPrependString, String pPath)
  {
    // Used to build query paths such as "subject." plus a path. With a null path the prefix alone
    // is returned, e.g. "subject".
    if (pPrependString == null)
      return pPath;
    else if (pPath == null)
      return pPrependString;
    else
      return pPrependString + '.' + pPath;
  } // end of prependToPath (String pPath, String pAppendString)


  //-------------------------------------------------------------------------------
  /**
   * Appends a string to the end of a bean property path.
   * For example, appendToPath ("x", null) 	 is "x"
   *          appendToPath ("", "r.s")	 is ".r.s"
   *          appendToPath ("x", "r.s")       is "x.r.s"
   *          appendToPath ("x", "")          is "x."
   *          appendToPath ("x", ".")         is "x.."
   *
   * @param pPath the bean property path to append the name to, may be null
   * (in which case this method returns pAppendString).
   * @param pAppendString the string to append (assumed to be a single bean property name),
   * may be null (in which case this method returns pPath).
   *
   * @return the new bean property path with pAppendString appended to pPath
   **/
  // assumes pAppendstring is a single path property name
  static String appendToPath (String pPath, String pAppendString)
  {
    // Builds the informational bean path one name at a time: null, then "a", then "a.b".
    if (pAppendString == null)
      return pPath;
    else if (pPath == null)
      return pAppendString;
    else
      return pPath + '.' + pAppendString;
  } // end of appendToPath (String pPath, String pAppendString)


  //-------------------------------------------------------------------------------
  /**
   * Removes parts of a bean property path from the start or end of the path.
   * The last remaining property name is never removed.
   *
   * @param pStartCount the number of property names to remove from the beginning
   * of the path.
   * @param pEndCount the number of property names to remove from the end
   * of the path.
   * @param pPath the bean property path to remove the names from
   * @return the modified string

   * For example, removeFromPath (1, 0, "one.two.three") is "two.three"
   *              removeFromPath (0, 1, "one.two.three") is "one.two"
   *              removeFromPath (1, 1, "one.two.three") is "two"
   *              removeFromPath (3, 3, "one.two.three") is "three"
   */
  static String removeFromPath (int pStartCount, int pEndCount, String pPath)
  {
    // pPath must be non-null whenever either count is positive. With both counts zero it is
    // returned unchanged, null included.
    String path = pPath;

    for (int i = 0; i < pStartCount; i++) {
      int period = path.indexOf('.');

      // Trimming stops once no '.' remains, or when '.' is the last character, so the final name
      // survives. (3, 3, "one.two.three") trims to "two.three", then "three", then does nothing.
      if (period != -1 && period < path.length() - 1)
        path = path.substring(period + 1);
    }

    for (int i = 0; i < pEndCount; i++) {
      int period = path.lastIndexOf('.');

      // Each pass drops everything from the last '.' on; a path with no '.' is left whole.
      if (period != -1)
        path = path.substring(0, period);
    }

    return path;
  } // end of removeFromPath (int pStartCount, int pEndCount, String pPath)


  //-------------------------------------
  // these "protected" methods should only be called
  // by subclasses that implement modifying values
  //-------------------------------------
  /**
   * Modifies the value of the given repository item.
   *
   * @param pItem the item whose value this expression is modifying.
   * @param pOperator the operator applied when modifying the expression value.
   * @param pModifierValue the value being applied to the expression value.
   *
   */
  void modifyValue (RepositoryItem pItem, int pOperator, Object pModifierValue)
    throws ProcessException
  {
    // if the item is transient, then we don't want to try to get the
    // item from the repository.
    boolean transientItem = pItem.isTransient();
    // Stays null for a transient item. It is only read on the save path below, which transient
    // items skip.
    MutableRepository repository = null;
    MutableRepositoryItem item;

    // A transient item is changed in place and is never fetched for update or saved.
    if (transientItem)
      item = (MutableRepositoryItem) pItem;
    else {
      try {
        // A non-transient item is checked out so that changes go to a writable copy. That copy is
        // saved below only if something changed.
        repository = getMutableRepository(pItem.getRepository ());
        item =
          repository.getItemForUpdate(pItem.getRepositoryId (),
            pItem.getItemDescriptor ().getItemDescriptorName ());
      }
      catch (RepositoryException e) {
        Object []args = { pItem.getRepositoryId () };
        throw new ProcessException
          (
           ResourceUtils.getMsgResource("propertyExpressionCantGetItemForUpdate",
             MY_RESOURCE_NAME, sResourceBundle, args),
           e
           );
      }
    }

    // call a recursive method that does nested updates:
    boolean modified =
      modifyValueLoop(item, pOperator, pModifierValue, 0,
        getPropertyNames (), transientItem);

    // Nested items are saved inside modifyValueLoop. This step saves only the top-level item,
    // after its nested changes are done.
    if (modified && ! transientItem) {
      try {
        ProcessUtils.updateItem(item, repository);
      }
      catch (RepositoryException e) {
        Object []args = { item.getRepositoryId () };
        throw new ProcessException
          (
           ResourceUtils.getMsgResource("propertyExpressionCantUpdateItem",
                                        MY_RESOURCE_NAME, sResourceBundle, args),
           e
           );
      }
    }
  } // end of modifyValue ()


  //-------------------------------------
  /**
   * Modifies the value identified by the path of property names from
   * the argument in the given item.
   * The first name in the path is applied to the item, the next
   * name is applied to the result of the first name (which must
   * be a bean or repository item), and so on until the last
   * name in the path is applied to the bean or repository item 
   * which is the value of the previous property.
   * The last property must be for a simple property (ie., not nested),
   * which is the value that is modified by the operator and modifier
   * value.
   *
   * @param pItem the item whose value this expression is modifying
   * @param pOperator the operator applied when modifying the expression value.
   * @param pModifierValue the value being applied to the expression value.
   * @param pPropertyIndex the index of the property to apply to the item
   * next.
   * @param pPropertyNames the property names.
   * @param pTransientItem true if the pItem parameter need not be checked
   * out of the database (ie., it is a transient item).
   *
   */
  // assumes pItem is updatable (ie., it is in the repository)
  // and can be checked out of the database (a dirty operation)
  boolean modifyValueLoop (MutableRepositoryItem pItem, int pOperator,
    Object pModifierValue, int pPropertyIndex, String[] pPropertyNames, boolean pTransientItem)
      throws ProcessException
  {
    // step through the property names, starting with the current
    // property index. Intermediate bean values must not be null.
    // A repository item found along the path is checked out and
    // handled recursively; a missing repository item value is created.
    // At the end of the path apply the operator and modifier value
    // to the value of the last property and set the value back.
    int propertyIndex = pPropertyIndex;
    // pPropertyIndex must be within the array; an empty array fails here.
    String propertyName = pPropertyNames[propertyIndex];
    RepositoryItemDescriptor subItemDescriptor = null;

    // the property must belong to this item's descriptor
    DynamicPropertyDescriptor propertyDescriptor;

    try {
      propertyDescriptor =
        pItem.getItemDescriptor ().
        getPropertyDescriptor(propertyName);
    }
    catch (RepositoryException e) {
      throw new ProcessException(e);
    }

    // A property unknown to the item's descriptor is an error. A found descriptor is then cast to
    // RepositoryPropertyDescriptor, so item descriptors must hand out that type.
    if (propertyDescriptor == null) {
      Object []args = { propertyName, pItem.getRepositoryId () };

      throw new ProcessException(ResourceUtils.getMsgResource("propertyExpressionInvalidProperty",
          MY_RESOURCE_NAME, sResourceBundle, args));
    }

    // if the property is a repository property, we might need its property
    // item descriptor later should it be null and then we need to create
    // a new repository item

    subItemDescriptor = ((RepositoryPropertyDescriptor)propertyDescriptor).getPropertyItemDescriptor();

    // subItemDescriptor is non-null only when the current property refers to repository items.
    // That decides which branch below handles the rest of the path.
    Object bean = pItem;
    String beanPath = null; // just for informational messages (errors)
    int numBeanProperties = pPropertyNames.length - 1;

    // Walks plain bean values until the last name or a repository item is reached. The loop is not
    // entered for the last name, so a one-name path goes straight to the base case with the item
    // itself as the bean.
    if (propertyIndex < numBeanProperties && subItemDescriptor == null) {
      do {
        try {
          bean = DynamicBeans.getPropertyValue(bean, propertyName);
          beanPath = appendToPath (beanPath, propertyName);
        }
        catch (PropertyNotFoundException e) {
          throw new ProcessException(e);
        }

        // Intermediate beans are never created here. A null along a bean path is an error naming
        // the path walked so far.
        if (bean == null) {
          Object []args = { beanPath, pItem.getRepositoryId () };

          throw new ProcessException
            (
             ResourceUtils.getMsgResource("propertyExpressionBeanPathResolvedToNull",
               MY_RESOURCE_NAME, sResourceBundle, args)
             );
        }

        // An item reached through a bean is handled by a recursive call starting at the next name,
        // and this call returns that result directly.
        if (bean instanceof RepositoryItem) {
          // since the item whose value we're modifying is an item
          // in the repository, it must also be checked out of the repository.
          // The parent item gets checked-out to get the repository item
          // but we DO need to check out this RepositoryItem 'cuz we're
          // hacking the value directly (as opposed to when the property
          // is not a RepositoryItem and we're just getting it from a parent
          // RepositoryItem).
          RepositoryItem item = (RepositoryItem) bean;
          MutableRepository repository = null;
          MutableRepositoryItem subItem;

          // if the parent item is transient, then we don't have
          // to grab the bean (item) from the repository, we already have it
          if (pItem.isTransient())
            subItem = (MutableRepositoryItem) item;
          else {
            try {
              repository = getMutableRepository(item.getRepository ());
              subItem =
                repository.getItemForUpdate(item.getRepositoryId (),
                  item.getItemDescriptor ().getItemDescriptorName ());
            }
            catch (RepositoryException e) {
              Object []args = { item.getRepositoryId () };
              throw new ProcessException
                (
                 ResourceUtils.getMsgResource("propertyExpressionCantGetItemForUpdate",
                   MY_RESOURCE_NAME, sResourceBundle, args),
                 e
                 );
            }
          }

          // modify the value of the item in the parent item,
          // and modify the current item (already checked-out).
          boolean modified =
            modifyValueLoop(subItem, pOperator, 
              pModifierValue, propertyIndex + 1,
              pPropertyNames, pTransientItem);

          // Whether to save follows pTransientItem, the flag from the top-level item, not this
          // sub-item's own state.
          if (modified && ! pTransientItem) {
            try {
              ProcessUtils.updateItem(subItem, repository);
            }
            catch (RepositoryException e) {
              Object []args = { subItem.getRepositoryId () };
              throw new ProcessException
                (
                 ResourceUtils.getMsgResource("propertyExpressionCantUpdateItem",
                   MY_RESOURCE_NAME, sResourceBundle, args),
                 e
                 );
            }
          }

          return modified;
        }

        // When the loop exits, propertyName is the last name and bean holds the object that owns
        // it.
        propertyIndex++;
        propertyName = pPropertyNames[propertyIndex];
      } while (propertyIndex < numBeanProperties);
    }

    // Reached for the last name, whether its owner is a bean or the item itself. A last name that
    // refers to repository items is also set here as a whole value rather than descended into.
    if (propertyIndex == numBeanProperties) {
      // we have a bean that is not a RepositoryItem, so
      // determine if the property in it has a property
      // descriptor so that we can modify it and set it
      // back in the bean

      try {
        propertyDescriptor = DynamicBeans.getPropertyDescriptor(bean, propertyName);
      }
      catch (IntrospectionException e) {
        throw new ProcessException(e);
      }

      // A Map has no descriptor for its keys, so one is built from the path. beanPath is null when
      // the owner is the item itself.
      if (propertyDescriptor == null && bean instanceof Map) {
        // ok, be a little forgiving here...assume that a
        // Map contains objects with Object values, and then
        // fall thru to the case below where we assume this value is
        // a property in a bean wherein we can set its value
        propertyDescriptor =
          ExpressionUtils.getPropertyDescriptorForMapProperty(pItem, beanPath, propertyName);
      }

      if (propertyDescriptor == null) {
        Object []args = { beanPath, pItem.getRepositoryId () };

        throw new ProcessException(ResourceUtils.getMsgResource("propertyExpressionInvalidProperty",
          MY_RESOURCE_NAME, sResourceBundle, args));
      }

      // Returns false when the value did not change, which lets every caller up the chain skip its
      // save.
      return modifyValueBaseCase(bean, pOperator, pModifierValue,
          propertyName, propertyDescriptor);
    }
    // otherwise, we have some sort of repository property
    else if (subItemDescriptor != null) {
      // get the value from the parent item--might be null
      // since this is a repository property
      RepositoryItem existingItem = (RepositoryItem) pItem.getPropertyValue(propertyName);
      boolean modified = false;

      MutableRepository repository = null;
      boolean newSubItem = false;

      MutableRepositoryItem subItem;

      // A missing referenced item is created and attached before its properties are set, so the
      // rest of the path has something to descend into.
      if (existingItem == null) {
        try {
          repository = getMutableRepository(subItemDescriptor.getRepository ());
          subItem =
            repository.createItem(subItemDescriptor.getItemDescriptorName ());
          
          pItem.setPropertyValue(propertyName, subItem);

          // value changed for the item, so the parent
          // should save it out and indicate that the item
          // was updated; the new item is added to the
          // repository after its property values are set.
          newSubItem = true;
        }
        catch (RepositoryException e) {
          Object []args = { subItemDescriptor.getItemDescriptorName () };
          throw new ProcessException
            (
             ResourceUtils.getMsgResource("propertyExpressionCantCreateItem",
               MY_RESOURCE_NAME, sResourceBundle, args),
             e
             );
        }
      }
      else {
        // A transient parent hands over its referenced item as is. Otherwise the item is checked
        // out like the top-level one.
        if (pItem.isTransient())
          subItem = (MutableRepositoryItem) existingItem;
        else {
          try {
            repository = getMutableRepository(subItemDescriptor.getRepository ());
            subItem =
              repository.getItemForUpdate(existingItem.getRepositoryId (),
                subItemDescriptor.getItemDescriptorName ());
          }
          catch (RepositoryException e) {
            Object []args = { existingItem.getRepositoryId () };
            throw new ProcessException
              (
               ResourceUtils.getMsgResource("propertyExpressionCantGetItemForUpdate",
               MY_RESOURCE_NAME, sResourceBundle, args),
               e
               );
          }
        }
      }

      modified =
        modifyValueLoop(subItem, pOperator,
          pModifierValue, propertyIndex+1, pPropertyNames, pTransientItem);

      // Attaching a new item changed the parent, even if the nested call reports no change.
      modified = modified || newSubItem;

      if (modified && ! pTransientItem) {
        // The new item is added only after the recursive call has set its properties. A transient
        // top-level item never adds it.
        if (newSubItem) {
          try {
            repository.addItem(subItem);
          }
          catch (RepositoryException e) {
            Object []args = { subItem.getRepositoryId () };
            throw new ProcessException
              (
               ResourceUtils.getMsgResource("propertyExpressionCantAddItem",
                 MY_RESOURCE_NAME, sResourceBundle, args),
               e
               );
          }
        }
        else {
          try {
            ProcessUtils.updateItem(subItem, repository);
          }
          catch (RepositoryException e) {
            Object []args = { subItem.getRepositoryId () };
            throw new ProcessException
              (
               ResourceUtils.getMsgResource("propertyExpressionCantUpdateItem",
                 MY_RESOURCE_NAME, sResourceBundle, args),
               e
               );
          }
        }
      }

      return modified;
    }

    return false;
  } // end of modifyValueLoop ()

  //-------------------------------------
  /**
   * Applies the operator and modifier value to the value of the
   * given property in the given bean and sets the result back
   * in the bean.
   *
   * @param pBean The bean to set the property value on
   * @param pOperator the operator applied when modifying the expression value.
   * @param pModifierValue the value being applied to the expression value.
   * @param pPropertyName The property to set the value of
   * @param pPropertyDescriptor The descriptor of the property to set
   * @return true if the value was set; false if it was not modified.
   */
  boolean modifyValueBaseCase (Object pBean,
    int pOperator, Object pModifierValue,
    String pPropertyName,
    DynamicPropertyDescriptor pPropertyDescriptor)
      throws ProcessException
  {
    Object currentValue;

    try {
      currentValue = DynamicBeans.getPropertyValue(pBean, pPropertyName);
    }
    catch (PropertyNotFoundException e) {
      Object []args = { pPropertyName, pBean.toString () };
      throw new ProcessException
        (
         ResourceUtils.getMsgResource("propertyExpressionInvalidProperty",
           MY_RESOURCE_NAME, sResourceBundle, args),
         e
         );
    }

    // getPropertyPath() passes the whole path, not just the last name.
    Object modifiedValue =
      ExpressionUtils.calculateModifiedValue(currentValue,
        pModifierValue, pOperator, pPropertyDescriptor, getPropertyPath ());

    // Compared by reference. String literals are interned, so this matches only when
    // calculateModifiedValue returns that same literal, not an equal copy.
    if (modifiedValue == "__not_modified")
      return false; // no update needed, no error happened

    try {
      DynamicBeans.setPropertyValue(pBean, pPropertyName, modifiedValue);
    }
    catch (PropertyNotFoundException e) {
      Object []args = { pPropertyName, pBean.toString () };
      throw new ProcessException
        (
         ResourceUtils.getMsgResource("propertyExpressionInvalidProperty",
           MY_RESOURCE_NAME, sResourceBundle, args),
         e
         );
    }

    // Only the bean is changed here; saving the owning item is left to the callers.
    return true; // item may need to be updated
  } // end of modifyValueBaseCase ()


  static MutableRepository getMutableRepository (Repository pRepository)
    throws ProcessException
  {
    // Accepts only a MutableRepository. Anything else, including null, is an error whose message
    // argument is always "null".
    if (pRepository == null || ! (pRepository instanceof MutableRepository)) {
      Object []args = { "null" };
      
      throw new ProcessException
        (
         ResourceUtils.getMsgResource("propertyExpressionInvalidRepository",
           MY_RESOURCE_NAME, sResourceBundle, args)
         );
    }
   
    return (MutableRepository) pRepository;
  } // end of getMutableRepository ()


  //-------------------------------------
  // Object methods
  //-------------------------------------
  /**
   * Determines if this object is equal to the given object.
   *
   * @return true if the object is equal; false otherwise.
   */
  public boolean equals (Object pObject)
  {
    if (pObject == null)
      return false;

    if (pObject == this)
      return true;

    // Accepts this object's runtime class or a subclass of it, then compares property paths only.
    // Two expressions whose paths are both null are equal.
    if (! (getClass ().isInstance(pObject)))
      return false;

    PropertyExpression other = (PropertyExpression) pObject;

    String path = getPropertyPath ();
    String otherPath = other.getPropertyPath ();

    if (path == null && otherPath == null)
      return true;
    else if (path == null || otherPath == null)
      return false;
    else
      return path.equals(otherPath);
  } // end of equals(Object pObject)


  //-------------------------------------
  /**
   * Returns this class' hashcode.
   *
   */
  public int hashCode ()
  {
    // -1 marks "not yet computed". A toString hash that happens to be -1 is simply recomputed on
    // each call; otherwise the value is computed once and kept.
    if (mHashCode == -1)
      mHashCode = toString ().hashCode ();

    return mHashCode;
  } // end of hashCode ()

} // end of class
