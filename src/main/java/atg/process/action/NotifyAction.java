package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;

import java.util.Map;
import java.util.ResourceBundle;

/**
 * Superclass for all notifications...centralizes recipient logic.
 */
public abstract class NotifyAction extends ActionImpl {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/NotifyAction.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //
  // Metadata Message Strings
  //
  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
      LangLicense.getLicensedDefault());


  //-------------------------------------
  //
  // constants
  //
  //-------------------------------------

  /** Name of recipientAddress parameter. */
  public static final String PARAM_RECIPIENT_ADDRESS = "recipientAddress";
  /** Name of recipientAddresses parameter. */
  public static final String PARAM_RECIPIENT_ADDRESSES = "recipientAddresses";
  /** Name of recipientId parameter. */
  public static final String PARAM_RECIPIENT_ID = "recipientId";
  /** Name of recipientIds parameter. */
  public static final String PARAM_RECIPIENT_IDS = "recipientIds";
  /** Name of recipient parameter. */
  public static final String PARAM_RECIPIENT = "recipient";
  /** Name of recipients parameter. */
  public static final String PARAM_RECIPIENTS = "recipients";
  /** Name of site parameter. */
  public static final String PARAM_SITE = "site";

  /**
   * Returns either the values of the recipientAddresses parameter, or a single-element array
   * containing the value of the recipientAddress parameter. If neither parameter is set, returns
   * null.
   */
  public String[] getRecipientAddresses(ProcessExecutionContext pContext)
      throws ProcessException {
    // The plural parameter wins. The singular one is read only when the plural evaluates to null,
    // so if both are set the single address is ignored. An empty array is returned as is.
    String[] addresses = (String[]) getParameterValue(PARAM_RECIPIENT_ADDRESSES, pContext);
    if (addresses == null) {
      String address = (String) getParameterValue(PARAM_RECIPIENT_ADDRESS, pContext);
      if (address != null) {
        // Wrapped so callers always get an array. Null comes back only when neither parameter
        // yields a value.
        addresses = new String[] { address };
      }
    }
    return addresses;
  }

  /**
   * Returns either the values of the recipientIds parameter, or a single-element array containing
   * the value of the recipientId parameter. If neither parameter is set, returns null.
   */
  public String[] getRecipientIds(ProcessExecutionContext pContext) throws ProcessException {
    // Same precedence as for addresses: recipientIds is read first, and recipientId only when it
    // is null.
    String[] ids = (String[]) getParameterValue(PARAM_RECIPIENT_IDS, pContext);
    if (ids == null) {
      String id = (String) getParameterValue(PARAM_RECIPIENT_ID, pContext);
      if (id != null) {
        ids = new String[] { id };
      }
    }
    return ids;
  }

  /**
   * Returns either the values of the recipients parameter, or a single-element array containing
   * the value of the recipient parameter. If neither parameter is set, returns null.
   */
  public RepositoryItem[] getRecipients(ProcessExecutionContext pContext) throws ProcessException {
    // Same precedence: recipients is read first, and recipient only when it is null.
    RepositoryItem[] items = (RepositoryItem[]) getParameterValue(PARAM_RECIPIENTS, pContext);
    if (items == null) {
      RepositoryItem item = (RepositoryItem) getParameterValue(PARAM_RECIPIENT, pContext);
      if (item != null) {
        items = new RepositoryItem[] { item };
      }
    }
    return items;
  }

  //-------------------------------------
  //
  // Initializing and executing
  //
  //-------------------------------------
  /**
   * Store the parameters of this action.
   * Recipients may be given as one or more e-mail addresses, repository ids, or recipient
   * repository items. The variants that use plural parameter names allow the caller to specify
   * multiple values. At least one recipient parameter must be given.
   */
  public void initialize(Map pParameters) throws ProcessException {
    // Each recipient parameter is optional on its own. The check below requires at least one of
    // the six.
    storeOptionalParameter(pParameters, PARAM_RECIPIENT_ADDRESS, String.class);
    storeOptionalParameter(pParameters, PARAM_RECIPIENT_ADDRESSES, String[].class);
    storeOptionalParameter(pParameters, PARAM_RECIPIENT_ID, String.class);
    storeOptionalParameter(pParameters, PARAM_RECIPIENT_IDS, String[].class);
    storeOptionalParameter(pParameters, PARAM_RECIPIENT, RepositoryItem.class);
    storeOptionalParameter(pParameters, PARAM_RECIPIENTS, RepositoryItem[].class);
    // Site takes no type class and does not count toward the recipient check.
    storeOptionalParameter(pParameters, PARAM_SITE, null);
    // check that some parameter was filled...
    if ((getParameterExpression(PARAM_RECIPIENT_ADDRESS) == null)
        && (getParameterExpression(PARAM_RECIPIENT_ADDRESSES) == null)
        && (getParameterExpression(PARAM_RECIPIENT_ID) == null)
        && (getParameterExpression(PARAM_RECIPIENT_IDS) == null)
        && (getParameterExpression(PARAM_RECIPIENT) == null)
        && (getParameterExpression(PARAM_RECIPIENTS) == null)) {
      // This tests whether an expression was stored, not its value. An action with none fails when
      // built, but an expression that evaluates to null at run time still passes here, and the
      // getters then return null.
      throw new ProcessException(ResourceUtils.getMsgResource("notifyActionNoAddressOrIdOrRecipient",
              MY_RESOURCE_NAME, sResourceBundle));
    }
  }
}
