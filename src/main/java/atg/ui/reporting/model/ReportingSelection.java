package atg.ui.reporting.model;

import atg.ui.common.model.ProjectModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * A <code>ReportingSelection</code> object is a <code>Transferable</code> object that is used to represent 
 * objects selected for drag-n-drop or cut/copy/paste operations.  This can be used for all 
 * <code>ReportingTreeObject</code> objects in the system: queries, templates, reports, or folders.  
 *
 * <p><b>Note:</b> This class maintains references to one or more selected <code>ReportingTreeObject</code> objects in the system, 
 * which is interpreted to mean that those objects are considered selected until this transferable
 * object is destroyed.  
 *
 * <p>$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingSelection.java#3 $</p>
 */
public class ReportingSelection 
  implements Transferable, Serializable
{

  //-------------------------------------
  // class-level members
  //-------------------------------------
  static final long serialVersionUID = -5265892352536602063L;

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingSelection.java#3 $$Change: 1174377 $";

  /** Flavor that represents the serialized Java object */
  public static final DataFlavor selectionFlavor = 
    new DataFlavor(ReportingSelection.class, "Dynamo Reporting Objects") ;

  // internal integer representations of the data flavors
  static final int STRING               = 0;
  /**
   * These values are indexes into mFlavors, and getTransferData relies on them. Reordering
   * mFlavors without updating these constants makes the wrong data come back for a flavor.
   */
  static final int PLAIN_TEXT           = 1;
  static final int REPORTING_SELECTION = 2;

  //---------------------------------------
  // member variables
  //---------------------------------------
  
  /** The object represented by this transferable */
  ReportingTreeObject[] mObjects;

  /** List of all transferable data flavors for user in drag and drop and cut/copy/paste operations */
  DataFlavor[] mFlavors =
  {
    DataFlavor.stringFlavor,
    DataFlavor.plainTextFlavor,
    selectionFlavor,
  };

  /** 
   * Used to determine whether the object is escrowed or not.  Objects are considered
   * escrowed in the reporting system if they are currently selected. 
   */
  boolean mEscrowed;

  /** Model to which this selection is associated or null. */
  transient ProjectModel mModel;


  //---------------------------------------
  // methods
  //---------------------------------------

  /**
   * Constructor for this object.
   *
   * @param pModel the model with which the objects are associated.
   * @param pObjects the ReportingTreeObject instance that this transferable represents
   * @param pEscrowed <code>true</code> if this selection should be held during the life of 
   *        this transferable object; held selections are not editable or deletable
   *        in the user interface
   */
  public ReportingSelection(ProjectModel pModel, ReportingTreeObject[] pObjects, boolean pEscrowed) 
  {
    super();

    // store this selected object
    mModel = pModel;
    // The caller's array is stored without copying, and getObjects returns this same array.
    // Changes made through either are visible to both.
    mObjects = pObjects;

    // escrow this object if requested
    mEscrowed = pEscrowed;
    if(mEscrowed)
    {
      // setEscrowed is called from the constructor. A subclass override therefore runs before that
      // subclass's own fields are initialized.
      setEscrowed(true);
    }
  }

  /**
   * Returns an array of DataFlavor objects indicating the flavors the
   * data can be provided in.  The drag-n-drop enabled components need 
   * this information in order to determine how to handle the data represented 
   * by this object.  For this transferable, the following data flavors are supported:
   * <ul>
   * <li> stringFlavor - the data is one or more objects, delimited by commas
   * <li> plainTextFlavor - the same text, as a reader
   * <li> selectionFlavor - this selection object itself
   * </ul>
   *
   * @return and array containing all supported data flavors for this transferable object
   */
  public synchronized DataFlavor[] getTransferDataFlavors() 
  {
    // The internal array itself is returned, so a caller that changes it also changes what
    // isDataFlavorSupported and getTransferData compare against.
    return mFlavors;
  }

  /**
   * Returns whether the requested flavor is supported by this
   * object.
   *
   * @param flavor the requested flavor for the data
   * @return true if DataFlavor is supported, false otherwise.
   */
  public boolean isDataFlavorSupported(DataFlavor flavor) 
  {
    for(int i = 0; i < mFlavors.length; i++)
    {
      if(flavor.equals(mFlavors[i]))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the data in the requested flavor: the comma-delimited pathnames as a
   * String or a reader, or this selection object itself.
   *
   * @param pFlavor the requested flavor for the data
   * @return an Object which represents the data to be transferred.  
   * @exception IOException if the data is no longer available in the correct flavor.
   * @exception UnsupportedFlavorException if the data transfer requested is not supported 
   */
  public synchronized Object getTransferData(DataFlavor pFlavor)
    throws UnsupportedFlavorException, IOException
  {
    // handle strings
    if(pFlavor.equals(mFlavors[STRING]))
    {
      return toString();
    }
    // handle plain text
    else if(pFlavor.equals(mFlavors[PLAIN_TEXT]))
    {
      return new StringReader(toString());
    }
    else if(pFlavor.equals(mFlavors[REPORTING_SELECTION]))
    {
      // Returns this selection object itself, not a copy, so the receiver shares mObjects and the
      // escrow state.
      return this;
    }
    // probably never get here, but for completeness...
    else
    {
      throw new UnsupportedFlavorException(pFlavor);
    }
  }

  //------------------------------------------------------------
  // ReportingSelection methods
  //------------------------------------------------------------

  /**
   * Return the objects represented by this selection object.
   *
   * @return an array of ReportingTreeObjects
   */
  public ReportingTreeObject[] getObjects()
  {
    return mObjects;
  }

  /**
   * Return the flag indicating whether this selection is escrowed or not.
   *
   * @return <code>true</code> if this selection is held during the life of 
   *         this transferable object; held selections are not editable or deletable
   *         in the user interface
   */
  public boolean isEscrowed()
  {
    return mEscrowed;
  }

  /**
   * Remove this transferable from escrow if it is currently escrowed.
   */
  public void releaseFromEscrow()
  {
    if(mEscrowed)
    {
      // The hook runs before the flag is cleared, so it still sees isEscrowed() as true. Calling
      // this again does nothing.
      setEscrowed(false);
      mEscrowed = false;
    }
  }

  /**
   * Return a string representation of this object.
   *
   * @return the comma-delimited pathnames of the selected objects.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // For example, objects with pathnames /a and /b give "/a,/b". An empty array gives "".
    // mObjects must not be null.
    for(int i = 0; i < mObjects.length; i++)
    {
      // Delimit with a comma
      if(i > 0)
      {
        sb.append(',');
      }

      // Get the pathname
      sb.append(mObjects[i].getPathname());
    }

    return sb.toString();
  }
  
  /**
   * Hook for changing the escrow state of the selected objects; does nothing here.
   * 
   * @param pEscrow the requested escrow state
   */
  void setEscrowed(boolean pEscrow)
  {
  }
}
