package atg.ui.process.model;

import atg.ui.process.common.ProcessConstants;
import atg.ui.process.common.ProcessResources;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.TraversalInfo;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;

/**
 * A node that specifies the probability weight of a fork branch.
 * <p>
 * ProbabilityWeightNodes currently may only be children of randomized
 * fork branches, and moreover only at child index 0 of such branches.
 */
public class ProbabilityWeightNode
  extends SequenceableNodeImpl
{
  /**
   * The class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/ProbabilityWeightNode.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

// ---------------------------------------------------------------------------
//  Constants

  /**
   * The icon for all ProbabilityWeightNodes.
   */
  public static final Icon ICON =
    (Icon)ProcessConstants.PROCESS_ICONS.getElement("ProbabilityWeightIcon"); //$NON-NLS-1$

// ---------------------------------------------------------------------------
//  Member varaibles

  /*
   * The probability weight.
   */
  private float mProbabilityWeight = 0f;

  /**
   * The sum of all the probability weights for this node's peer branches.
   */
  private float mTotalWeight = 1f;

  /**
   * True if the default/apportioned weight has been overridden by the author.
   */
  private boolean mFixed;

// ---------------------------------------------------------------------------
//  Public methods

  /**
   * Sets this node's probability weight.
   *
   * @param pProbabilityWeight the probability weight
   */
  public void setProbabilityWeight(float pProbabilityWeight)
  {
    mProbabilityWeight = pProbabilityWeight;
  }

  /**
   * Gets this node's probability weight.
   *
   * @return this node's probability
   */
  public float getProbabilityWeight()
  {
    return mProbabilityWeight;
  }

  /**
   * Sets the sum of all the probability weights for this node's peer
   * branches.
   *
   * @param pTotalWeight the total weight
   */
  public void setTotalWeight(float pTotalWeight)
  {
    mTotalWeight = pTotalWeight;
  }

  /**
   * Returns the sum of all the probability weights for this node's
   * peer branches.
   *
   * @return the total weight
   */
  public float getTotalWeight()
  {
    return mTotalWeight;
  }

  /**
   * Returns the normalized weight for this node (the ratio of this node's
   * probability weight to the sum of all the probability weights for this
   * node's peer branches).
   *
   * @return this node's normalized weight
   */
  public float getNormalizedWeight()
  {
    // A total of 0 reads as weight 0 rather than dividing by zero. For example, 0.2 of a total of
    // 0.8 gives 0.25.
    if (mTotalWeight > 0f) {
      return mProbabilityWeight / mTotalWeight;
    } else {
      return 0f;
    }
  }

  /**
   * Declares whether this node's probability weight was author-specified.
   *
   * @param pFixed true if the weight was author-specified instead of
   * inferred from the available weight and sibling fixed weights
   */
  public void setFixed(boolean pFixed)
  {
    mFixed = pFixed;
  }

  /**
   * Indicates whether this node's probability weight was author-specified.
   *
   * @return true if this node's weight was author-specified instead of inferred
   * from the available weight and sibling fixed weights
   */
  public boolean isFixed()
  {
    return mFixed;
  }

// ---------------------------------------------------------------------------
//  Overrides of SequenceableNode methods

  /**
   * Returns this node's icon.
   *
   * @return this node's icon
   */
  public Icon getIcon()
  {
    return ICON;
  }

  /**
   * Returns this ProbabilityWeightNode's name.
   *
   * @return this ProbabilityWeightNode's name
   */
  public String getDisplayName()
  {
    // If the total weight is about 1, we should display the result as a
    // percentage.
    if (mTotalWeight >= 1f - 5e-5f && mTotalWeight <= 1f + 5e-5f) {
      // The tolerance of ±5e-5 absorbs float rounding in the summed total. Here the weight is a
      // fraction of 1, which the percent formatter scales by 100.
      NumberFormat  nf = NumberFormat.getPercentInstance();
      // Decide the number of fractional digits we want to see in this
      // percentage value.
      // mProbabilityWeight is a fraction. If the corresponding percentage is
      // at least 1, we should only show two digits in the percentage;
      // otherwise, we should show 4 digits.
      if (mProbabilityWeight >= 1e-2f) {
        // For example, 0.125 displays as "12.5%", while 0.00005 falls below the 1e-2 threshold and
        // gets four digits: "0.005%".
        nf.setMaximumFractionDigits(2);
      } else {
        nf.setMaximumFractionDigits(4);
      }
      return nf.format(mProbabilityWeight);
    } else {
      // When the total is not 1, both values are shown scaled by 100. For example, weight 0.3 of
      // total 1.2 displays as "30/120".
      NumberFormat  nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(4);
      return
        nf.format(100f * mProbabilityWeight) + '/' +
          nf.format(100f * mTotalWeight);
    }
  }

// ---------------------------------------------------------------------------
//  Overrides of SequenceableNodeImpl methods

  /**
   * Performs node-level validation.
   *
   * @param pTraversalInfo node-specific traversal info
   *
   * @return a possibly null collection of exceptions that occured
   * during validation
   *
   * @see #validate
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    Collection  exceptions = super.doValidate(pTraversalInfo);
    // Validation assumes this node sits inside a branch that itself has a parent.
    SequenceableNode parent = (SequenceableNode)getParent();
    SequenceableNode grandParent = (SequenceableNode)parent.getParent();
    Exception   exception = null;

    // Rule: the node must sit in a branch of a randomized fork, and at child index 0 of that
    // branch.
    if (!(grandParent instanceof ForkNode)) {
      exception = new Exception(ProcessResources.getString("weightNotInRandomFork")); //$NON-NLS-1$
    } else {
      if (!((ProcessForkNode)grandParent).isRandomized()) {
        exception = new Exception(ProcessResources.getString("weightNotInRandomFork")); //$NON-NLS-1$
      } else {
        if (parent.getIndex(this) != 0) {
          exception = new Exception(ProcessResources.getString("weightNotFirstElement")); //$NON-NLS-1$
        }
      }
    }
    if (exception != null) {
      // super may return null. A collection is created only when there is something to report.
      if (exceptions == null) {
        exceptions = new Vector();
      }
      exceptions.add(exception);
    }

    return exceptions;
  }
}

// end of ProbabilityWeightNode.java
