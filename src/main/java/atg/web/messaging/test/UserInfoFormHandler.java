/*
 * Holds the values submitted by a user-information form as bean properties: text fields as
 * strings, date of birth as a Date, credits as an int, and money fields as floats. The string
 * getters for the non-text values give those values a printable form. The form framework stores
 * each field through its setter. handleUpdateUserInfo then hands the success and error URLs to the
 * inherited checkFormRedirect. beforeSet accepts every request. Two more handlers throw on every
 * call, showing how a servlet exception and an unchecked exception leave a form submission.
 */
package atg.web.messaging.test;

import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.text.DateFormat;
import java.util.Date;

import javax.servlet.ServletException;

/**
 *
 *  A FormHandler used to handle the UserInfoForm.  This FormHandler contains
 *  properties that correspond to the various text fields in the form.
 *
 */

public class UserInfoFormHandler 
  extends GenericFormHandler
{
  //---------------------------------------------------------------------------
  // class variables
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/web/messaging/test/UserInfoFormHandler.java#3 $$Change: 1174377 $";
  
  //----------------------------------------
  // ErrorURL property
  //----------------------------------------

  /** to hold an error URL for the handler. */
  private String mErrorURL = null;

  /** 
   *  The URL to redirect to if an error has occurred
   *  @beaninfo description: The URL to redirect to if an error has occurred
   */
  public void setErrorURL(String pErrorURL) {
    // Stored exactly as given, null included. handleUpdateUserInfo passes it on unchanged as the
    // error destination.
    mErrorURL = pErrorURL;
  }

  /** 
   *  The URL to redirect to if an error has occurred
   */
  public String getErrorURL() { return mErrorURL; }

  //----------------------------------------
  // SuccessURL property
  //----------------------------------------

  /** to hold a success URL for the handler. */
  private String mSuccessURL = null;

  /** 
   *  The URL to redirect to on success
   *  @beaninfo description: The URL to redirect to on success
   */
  public void setSuccessURL(String pSuccessURL) {
    // Stored exactly as given, null included. handleUpdateUserInfo passes it on unchanged as the
    // success destination.
    mSuccessURL = pSuccessURL;
  }

  /** 
   *  The URL to redirect to on success
   */
  public String getSuccessURL() { return mSuccessURL; }

  //----------------------------------------
  // "firstName" constraint
  //----------------------------------------

  private String mFirstName = null;
  /**
   * No trimming or format check is done here or in any other setter, so empty strings and nulls
   * are kept as they arrive.
   */
  public void setFirstName(String pFirstName) {
    mFirstName = pFirstName;
  }
  public String getFirstName() { return mFirstName; }

  //----------------------------------------
  // "lastName" constraint
  //----------------------------------------

  private String mLastName = null;
  public void setLastName(String pLastName) {
    mLastName = pLastName;
  }
  public String getLastName() { return mLastName; }

  //----------------------------------------
  // "emailAddress" constraint
  //----------------------------------------

  private String mEmailAddress = null;
  public void setEmailAddress(String pEmailAddress) {
    mEmailAddress = pEmailAddress;
  }
  public String getEmailAddress() { return mEmailAddress; }

  //----------------------------------------
  // "taxIdNumber" constraint
  //----------------------------------------

  private String mTaxIdNumber = null;
  /**
   * The tax id is held as plain text like the other string fields, with no check of its digits or
   * length.
   */
  public void setTaxIdNumber(String pTaxIdNumber) {
    mTaxIdNumber = pTaxIdNumber;
  }
  public String getTaxIdNumber() { return mTaxIdNumber; }

  //----------------------------------------
  // "dateOfBirth" constraint
  //----------------------------------------

  private Date mDateOfBirth = null;
  /**
   * Keeps the caller's Date reference itself, so later changes to that Date object show through
   * this handler.
   */
  public void setDateOfBirth(Date pDateOfBirth) {
    mDateOfBirth = pDateOfBirth;
  }
  /**
   * Returns the stored reference, not a new Date, so a caller that mutates it changes the
   * handler's value.
   */
  public Date getDateOfBirth() { return mDateOfBirth; }
  public String getDateOfBirthAsString() {
    // A fresh formatter is fetched on each call, so no DateFormat instance, which is not
    // thread-safe, is shared between requests. Its default style and locale decide the text, so
    // the same date prints differently under different JVM locales.
    return DateFormat.getDateInstance().format(mDateOfBirth);
  }

  //----------------------------------------
  // "creditsPerYear" constraint
  //----------------------------------------

  private int mCreditsPerYear;
  /**
   * Until set, this field keeps the int default of 0, so the string getter gives "0" for a form
   * that never sent it.
   */
  public void setCreditsPerYear(int pCreditsPerYear) {
    mCreditsPerYear = pCreditsPerYear;
  }
  public int getCreditsPerYear() { return mCreditsPerYear; }
  public String getCreditsPerYearAsString() {
    // Gives plain decimal digits with a leading minus for negatives, e.g. 12 becomes "12" and -3
    // becomes "-3".
    return Integer.toString(mCreditsPerYear);
  }

  //----------------------------------------
  // "maxCredit" constraint
  //----------------------------------------

  private float mMaxCredit;
  /**
   * Until set, this field keeps the float default of 0.0, and the string getter gives "0.0".
   */
  public void setMaxCredit(float pMaxCredit) {
    mMaxCredit = pMaxCredit;
  }
  public float getMaxCredit() { return mMaxCredit; }
  public String getMaxCreditAsString() {
    // Float.toString prints the shortest decimal that reads back to the same float. For example,
    // 1500f becomes "1500.0", 1500.5f becomes "1500.5", and 1.0E7f becomes "1.0E7", since values
    // of ten million or more switch to exponent form.
    return Float.toString(mMaxCredit);
  }
  
  //----------------------------------------
  // "addressType" constraint
  //----------------------------------------
  
  private String mAddressType;
  /**
   * Address type and selected address are held as free text. Nothing here ties the selected
   * address to the address fields below.
   */
  public void setAddressType(String pAddressType) {
    mAddressType = pAddressType;
  }
  public String getAddressType() { return mAddressType; }
  
  //----------------------------------------
  // "selectedAddress" constraint
  //----------------------------------------
  
  private String mSelectedAddress;
  public void setSelectedAddress(String pSelectedAddress) {
    mSelectedAddress = pSelectedAddress;
  }
  public String getSelectedAddress() { return mSelectedAddress; }
  
  //----------------------------------------
  // "address" constraint
  //----------------------------------------
  
  private String mAddress;
  public void setAddress(String pAddress) {
    mAddress = pAddress;
  }
  public String getAddress() { return mAddress; }
  
    //----------------------------------------
  // "city" constraint
  //----------------------------------------
  
  private String mCity;
  public void setCity(String pCity) {
    mCity = pCity;
  }
  public String getCity() { return mCity; }
  
    //----------------------------------------
  // "state" constraint
  //----------------------------------------
  
  private String mState;
  public void setState(String pState) {
    mState = pState;
  }
  public String getState() { return mState; }

  //----------------------------------------
  // "postalCode" constraint
  //----------------------------------------

  private String mPostalCode = null;
  public void setPostalCode(String pPostalCode) {
    mPostalCode = pPostalCode;
  }
  public String getPostalCode() { return mPostalCode; }

  //----------------------------------------
  // "subTotal1" constraint
  //----------------------------------------

  private float mSubTotal1;
  /**
   * Each subtotal is stored on its own. Nothing in this class adds them up or compares them with
   * totalAmount.
   */
  public void setSubTotal1(float pSubTotal1) {
    mSubTotal1 = pSubTotal1;
  }
  public float getSubTotal1() { return mSubTotal1; }
  public String getSubTotal1AsString() {
    // Same Float.toString rules as maxCredit, e.g. 19.99f prints as "19.99".
    return Float.toString(mSubTotal1);
  }

  //----------------------------------------
  // "subTotal2" constraint
  //----------------------------------------

  private float mSubTotal2;
  public void setSubTotal2(float pSubTotal2) {
    mSubTotal2 = pSubTotal2;
  }
  public float getSubTotal2() { return mSubTotal2; }
  public String getSubTotal2AsString() {
    return Float.toString(mSubTotal2);
  }

  //----------------------------------------
  // "subTotal3" constraint
  //----------------------------------------

  private float mSubTotal3;
  public void setSubTotal3(float pSubTotal3) {
    mSubTotal3 = pSubTotal3;
  }
  public float getSubTotal3() { return mSubTotal3; }
  public String getSubTotal3AsString() {
    return Float.toString(mSubTotal3);
  }

  //----------------------------------------
  // "totalAmount" constraint
  //----------------------------------------

  private float mTotalAmount;
  /**
   * Holds whatever the form sends. It is not derived from subTotal1 to subTotal3, so it can
   * disagree with their sum.
   */
  public void setTotalAmount(float pTotalAmount) {
    mTotalAmount = pTotalAmount;
  }
  public float getTotalAmount() { return mTotalAmount; }
  public String getTotalAmountAsString() {
    // Same Float.toString rules as the other float fields, e.g. 0.1f prints as "0.1".
    return Float.toString(mTotalAmount);
  }
	  
  //----------------------------------------
  // "comments" constraint
  //----------------------------------------
  
  private String mComments;
  /**
   * Comments are kept as one unbounded string with no length limit applied here.
   */
  public void setComments(String pComments) {
    mComments = pComments;
  }
  public String getComments() { return mComments; }

  //----------------------------------------
  // beforeSet
  //----------------------------------------

  /**
   * Default behavior: Always return true
   */
  public boolean beforeSet(DynamoHttpServletRequest request,
                           DynamoHttpServletResponse response)
    throws DropletFormException
  {
    // Returns true for every request, whatever it holds, so no precondition is placed on the
    // request before values are set.
    return true;
    }

  //----------------------------------------
  // updateUserInfo
  //----------------------------------------
  public boolean handleUpdateUserInfo(DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse)
    throws Exception
  {
    // Returns checkFormRedirect's boolean as its own result. Both URLs are passed even when unset,
    // so their null handling is left to the inherited method.
    return checkFormRedirect(mSuccessURL, mErrorURL, pRequest, pResponse);
  }
  
  
    //----------------------------------------
  // throwServletException
  //----------------------------------------
  public boolean handleThrowServletException(DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse)
    throws Exception
  {
    // Throws on every call and never returns normally. A fresh ServletException with no message or
    // cause reaches the caller, which is why the method declares Exception.
    throw new ServletException();

  }
  
    //----------------------------------------
  // throwNullPointerException
  //----------------------------------------
  public boolean handleThrowNullPointerException(DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse)
    throws Exception
  {
    // Throws a new NullPointerException on every call, with no message. It is unchecked, so it
    // would escape even without the throws clause.
    throw new NullPointerException();

  }
  
}
