package atg.ui.process.model;

import atg.ui.common.DevUndoableCommand;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 *  This class represents the root node of a process.  Children of this node
 *  are segments.  This node also holds other information about the process.
 */
public class ProcessRootNode extends SequenceableNodeImpl{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProcessRootNode.java#4 $$Change: 1179550 $";

  /** *********** MEMBERS ********************************** */

  /** The context. */
  private ProcessTaskContext mTask;
  /** The name of the process. */
  private String mProcessName;
  /** The time of the last modification to this process. */
  private long mModificationTime = -1;
  /** The time of the last modification to the original process. */
  private long mOriginalModificationTime = -1;
  /** The time the process was created. */
  private long mCreationTime = -1;
  /** The author of this process. */
  private String mAuthor;

  /** Indicates that this process cannot be modified. */
  private boolean mReadonly = false;

  /** The maximum number of instances that can run in this process. */
  private long mMaxInstances = -1;
  /** The expiration time of this process. */
  private long mExpirationTime = -1;

  /** Indicates that this process should be inherited. */
  private boolean mInherit = false;
  /** **************** CONSTRUCTORS *********************** */

  /**
   *  Constructs a root node.
   * 
   *  @param pTask The context in which this process is being constructed.
   */

  public ProcessRootNode (
    ProcessTaskContext pTask)
  {
    mTask = pTask;
  }

  /** **************** PROPERTY METHODS ********************* */

  /**
   *  Sets the process' name.
   * 
   *  @param pProcessName The process' new name.
   */
  public void setProcessName (
    String pProcessName)
  {
    mProcessName = pProcessName;
  }

  /**
   *  Returns the process' name.
   * 
   *  @return The name of the process.
   */
  public String getProcessName ()
  {
    return mProcessName;
  }

  /**
   *  Sets this process' modification time.
   * 
   *  @param pModificationTime This process' new modification time.
   */
  public void setModificationTime (
    long pModificationTime)
  {
    mModificationTime = pModificationTime;
  }

  /**
   *  Get this process' last modification time.
   * 
   *  @return The last modification time of this process.
   */
  public long getModificationTime ()
  {
    return mModificationTime;
  }

  /**
   *  Sets the original process' modification time.
   * 
   *  @param pOriginalModificationTime The new modification time of the 
   *    original process.
   */
  public void setOriginalModificationTime (
    long pOriginalModificationTime)
  {
    mOriginalModificationTime = pOriginalModificationTime;
  }

  /**
   *  Gets the original process' modification time.
   * 
   *  @return The last modification time of the original process.
   */
  public long getOriginalModificationTime ()
  {
    return mOriginalModificationTime;
  }

  /**
   *  Sets the time that this process was created.
   * 
   *  @param pCreationTime The creation time of the process.
   */
  public void setCreationTime (
    long pCreationTime)
  {
    mCreationTime = pCreationTime;
  }

  /**
   *  Returns the time that this process was created.
   * 
   *  @return The creation time of the process.
   */
  public long getCreationTime ()
  {
    return mCreationTime;
  }

  /**
   *  Sets the creator of this process.
   * 
   *  @param pAuthor The creator of the process.
   */
  public void setAuthor (
    String pAuthor)
  {
    mAuthor = pAuthor;
  }

  /**
   *  Returns the creator of this process.
   * 
   *  @return The creator of the process.
   */
  public String getAuthor ()
  {
    return mAuthor;
  }

  /**
   *  Sets whether this process can be modified.
   * 
   *  @param pReadonly Whether this process can be modified.
   */
  public void setReadonly (
    boolean pReadonly)
  {
    mReadonly = pReadonly;
  }

  /**
   *  Returns whether this process can be modified.
   * 
   *  @return Whether this process can be modified.
   */
  public boolean isReadonly ()
  {
    return mReadonly;
  }

  /**
   *  Sets whether this process should be inherited.
   * 
   *  @param pInherit Whether this process should be inherited.
   */
  public void setInherit (
    boolean pInherit)
  {
    mInherit = pInherit;
  }

  /**
   *  Returns whether this process should be inherited.
   * 
   *  @return Whether this process should be inherited.
   */
  public boolean isInherit ()
  {
    return mInherit;
  }

  /**
   *  Gets the maximum number of instances that this process can 
   *  be instantiated to.
   * 
   *  @return The maximum number of instances that this process can be
   *    instantiated to.
   */
  public long getMaxInstances()
  {
    return mMaxInstances;
  }

  /**
   *  Sets the maximum number of instances that this process can 
   *  be instantiated to.
   * 
   *  @param pMaxInstances The maximum number of instances that this process can be
   *    instantiated to.
   */
  public void setMaxInstances (
    long pMaxInstances)
  {
    mMaxInstances = pMaxInstances;
  }

  /**
   *  Returns the expiration time of this process.
   * 
   *  @return The expiration time of the process.
   */
  public long getExpirationTime ()
  {
    return mExpirationTime;
  }

  /**
   *  Sets the expiration time of this process.
   * 
   *  @param pExpirationTime The expiration time of the process.
   */
  public void setExpirationTime(
    long pExpirationTime)
  {
    mExpirationTime = pExpirationTime;
  }

  /** **************** METHODS ********************* */

  /**
   *  Indicates whether this root contains a segment with the specified name.
   * 
   *  @param pName A segment name.
   *  @return True if this root contains a segment with the given name.
   */
  public boolean hasSegment (
    String pName)
  {
    int numChildren = getChildCount();

    for (int i = 0; i < numChildren; i++)
    {
      SegmentNode child = (SegmentNode)getChildAt(i);
      // Every child is cast to SegmentNode. The name comparison is exact and case-sensitive.
      if (child.getSegmentName().equals (pName))
        return true;
    }

    return false;
  }

  /**
   *  Generates a unique segment name, using the suggested name.
   * 
   *  @param pDefault A default base name for the segment.
   *  @return A segment name.
   */
  public String getUniqueSegmentName (
    String pDefault)
  {
    return getUniqueSegmentName (pDefault, null, 0);
  }

  /**
   *  Generates a unique segment name, using the suggested name, that also
   *  differs from the names of the first segments of a batch being added.
   * 
   *  @param pDefault A default base name for the segment.
   *  @param pBatch The batch of segments being added, or null.
   *  @param pCount The number of leading batch entries to check.
   *  @return A segment name.
   */
  private String getUniqueSegmentName (
    String pDefault,
    SequenceableNode[] pBatch,
    int pCount)
  {
    // A null suggestion falls back to the default segment name from the task's resources.
    if (pDefault == null)
      pDefault = mTask.getResourceString ("defaultSegmentName");

    String segmentName = pDefault;
    String root = pDefault;
    // A name ending in " 1" is treated as the first of a series: a taken "Foo 1" yields "Foo 2",
    // not "Foo 1 2". A free name is returned unchanged, suffix and all.
    if (pDefault.endsWith (" 1"))
      root = pDefault.substring (0, pDefault.length() - 2);

    // Numbering starts at 2 and climbs until free. With "Foo" and "Foo 2" taken, the result is
    // "Foo 3".
    int suffix = 2;
    while (hasSegment (segmentName) || hasBatchSegment (pBatch, pCount, segmentName))
      segmentName = root + ' ' + suffix++;

    return segmentName;
  }

  /**
   *  Indicates whether one of the first pCount batch segments has the given name.
   */
  private boolean hasBatchSegment (
    SequenceableNode[] pBatch,
    int pCount,
    String pName)
  {
    for (int j = 0; j < pCount; j++)
    {
      if (((SegmentNode)pBatch[j]).getSegmentName().equals (pName))
        return true;
    }
    return false;
  }

  /**
   *  Creates a new segment with a unique name.
   * 
   *  @return A new segment node.
   */
  private SegmentNode createSegmentNode ()
  {
    // The factory's default name is replaced by a unique one before the segment is returned.
    SegmentNode segment = mTask.getNodeFactory().createSegmentNode();
    segment.setSegmentName (getUniqueSegmentName (null));
    return segment;
  }

  /**
   *  Returns the placeholder variable references in this process.  
   * 
   *  @return A list of placeholder variable references.
   */
  public List getPlaceholders()
  {
    List placeholders = new ArrayList();
    for (int i = 0; i < getChildCount(); i++)
    {
      SegmentNode segment = (SegmentNode)getChildAt(i);
      List savedSegmentPlaceholders = segment.getPlaceholders();
      // Segments not yet validated have no placeholder list and are skipped. The result is never
      // null but may be empty.
      if (savedSegmentPlaceholders != null)
      {
        placeholders.addAll (savedSegmentPlaceholders);
      }
    }

    return placeholders;
  }
  /**
   *  Indicates whether this process or any of its segments is invalid.
   * 
   *  @return Whether this process is invalid.
   */
  public boolean isInvalid()
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      // One invalid child makes the whole process invalid. The root's own state is checked only
      // after all children pass.
      if (((SequenceableNode)getChildAt(i)).isInvalid())
        return true;
    }
    return super.isInvalid();
  }

  /**
   *  Adds nodes to this process.  Branches are converted
   *  to segments.  All other Sequenceables are placed
   *  in a new segment.  Segments are renamed to unique names
   *  before being added to the process.
   * 
   *  @param pNodes A list of nodes to add.
   *  @param pIndex The index in this root at which to add the nodes.
   *  @param pEditor The editor in which to add the nodes.
   *  @param pCommandName The name of the command, used for all of the
   *    internal operations.
   *  @param pSelect Whether the new nodes should be in a selected state.
   *  @return An edit which will undo/redo this command, or a CompoundEdit
   *    if more than one command is involved.
   */
  public UndoableEdit add (
    SequenceableNode[] pNodes,
    int pIndex,
    SequenceEditor pEditor,
    String pCommandName,
    boolean pSelect)
  {
    // segments can be added without restriction

    if (pNodes[0] instanceof SegmentNode)
    {
      // The type of pNodes[0] picks the path for the whole array, and every element is cast to
      // that type. An empty array fails on pNodes[0].
      for (int i = 0; i < pNodes.length; i++)
      {
        SegmentNode segment = (SegmentNode)pNodes[i];
        // Each incoming segment is renamed against the segments already in this root before
        // insertion.
        segment.setSegmentName (getUniqueSegmentName (segment.getSegmentName(), pNodes, i));
      }

      return super.add (pNodes, pIndex, pEditor, pCommandName, pSelect);
    }
    // branches need to be converted to segments first
    else if (pNodes[0] instanceof BranchNode)
    {
      // One compound edit covers every branch conversion plus the final insertion, so a single
      // undo reverts them all.
      CompoundEdit edit = new CompoundEdit();

      for (int i = 0; i < pNodes.length; i++)
      {
        // create segment
        BranchNode branch = (BranchNode)pNodes[i];
        // Declared final so the Runnables below can capture it.
        final SegmentNode segment = createSegmentNode();
        segment.setSegmentName (getUniqueSegmentName (null, pNodes, i));

        // copy any children of the branch
        final SequenceableNode[] nodes = new SequenceableNode[branch.getChildCount()];
        for (int j = 0; j < nodes.length; j++)
        {
          nodes[j] = (SequenceableNode)branch.getChildAt (j);
        }

        //move nodes into segment
        Runnable redo = new Runnable()
        {
          public void run()
          {
            for (int j = 0; j < nodes.length; j++)
            {
              segment.add (nodes[j]);
            }
          }
        };

        Runnable undo = new Runnable()
        {
          public void run()
          {
            for (int j = 0; j < nodes.length; j++)
            {
              branch.add (nodes[j]);
            }
          }
        };

        // Redo is run here once so the segment holds the branch's children before it is inserted
        // below.
        redo.run();

        edit.addEdit (new DevUndoableCommand (pCommandName, redo, undo));

        // The caller's array is overwritten in place with the new segments.
        pNodes[i] = segment;
      }

      // The segments are inserted only after all conversions, as one step at pIndex.
      edit.addEdit (super.add (pNodes, pIndex, pEditor, pCommandName, pSelect));
      // A CompoundEdit cannot be undone until end() is called.
      edit.end();

      return edit;
    }
    // all other sequenceables get put in a new segment
    else
    {
      // Any other nodes go into one new segment, whatever their count. The segment itself is added
      // unselected; only the moved nodes, placed at index 0 of the segment, follow pSelect.
      CompoundEdit edit = new CompoundEdit();

      // create the segment
      SegmentNode segment = createSegmentNode();

      //undoable
      edit.addEdit (super.add (new SegmentNode[]
                               {segment}, pIndex, pEditor, pCommandName, false));

      // add the nodes to the new segment
      //undoable
      edit.addEdit (segment.add (pNodes, 0, pEditor, pCommandName, pSelect));

      edit.end();

      return edit;
    }
  }

  /**
   *<p>
   * Repairs this process node by adding a default segment if the process
   * is empty.
   *</p>
   * 
   *  @param pEditor The editor in which this process resides.
   *  @param pCommandName The name of the repair.
   *  @return An edit which will undo/redo this repair.
   */
  public UndoableEdit repair (
    SequenceEditor pEditor,
    String pCommandName)
  {
    if (getChildCount() == 0)
    {
      // An empty process gets one uniquely named default segment through add, so the repair is
      // undoable like any insertion. A non-empty process is left to the base repair.
      return add (new SequenceableNode[]
                  {createSegmentNode()}, 0, pEditor, pCommandName, false);
    }
    return super.repair (pEditor, pCommandName);
  }

  /**
   *  Validates this process node.  Each segment is validated in
   *  a new scope as part of this routine. 
   * 
   *  @param pTraversalInfo The context stack.
   * 
   *  @return A collection of {@link atg.ui.seqeditor.model.ValidationException ValidationExceptions}
   *     if the Node is invalid; Null otherwise.
   */
  protected Collection doValidate (
    TraversalInfo pTraversalInfo)
  {
    Collection exceptions = super.doValidate (pTraversalInfo);

    for (int i = 0; i < getChildCount(); i++)
    {
      SequenceableNode child = (SequenceableNode)getChildAt(i);

      // Each segment is validated against a scope from mTask.createScope() rather than
      // pTraversalInfo, so the root's traversal state is not passed down.
      child.validate (mTask.createScope());

      Collection childExceptions = child.getValidationExceptions();

      if (childExceptions != null)
      {
        // The result stays null when neither the root nor any segment reports a problem. A Vector
        // is created only for the first child exception.
        if (exceptions == null)
          exceptions = new Vector();

        exceptions.addAll (childExceptions);
      }

    }

    return exceptions;
  }
}
