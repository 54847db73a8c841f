package atg.ui.scenario.expression;

import atg.reporting.dataset.DatasetDescriptor;
import atg.service.registry.Descriptor;
import atg.ui.expreditor.targeting.RegistryItemChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.scenario.model.ScenarioExpressionNode;
import atg.ui.scenario.task.ScenarioTaskContext;

import java.util.Arrays;
import java.util.List;

/**
 * A RegistryItemChoiceExpression that will evaluate Datasets
 * for validity. It will also choose from only those
 * Datasets that are in use by the ScenarioExpressionNode.
 */
public class DatasetChoiceExpression extends RegistryItemChoiceExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/DatasetChoiceExpression.java#3 $$Change: 1174377 $";

  // Location of Datasets in tree
  static String DATASET_REGISTRY = "/atg/registry/Datasets";
  
  //-------------------------------------
  
  /**
   * Constructor
   */
  public DatasetChoiceExpression()
  {
  }
  
  //-------------------------------------
  // overridden methods
  //-------------------------------------

  /**
   * Returns true unless there is a current event type and the given
   * Descriptor is a DatasetDescriptor that does not accept JMS events
   * of that type.
   */
  protected boolean validateItem(Descriptor d)
  {
    // Without an event type every descriptor is valid. With one, a DatasetDescriptor must accept
    // JMS events of that type.
    ProcessExpressionContext ctx =
      (ProcessExpressionContext)getContext();
    String eventType = ctx.getEventScope().getEventType();
    
    if(eventType == null)
    {
      return true;
    }
    else if(d instanceof DatasetDescriptor) {
      DatasetDescriptor dd = (DatasetDescriptor)d;
      return dd.isAccepting("jms", eventType);
    }
    
    // Not a DatasetDescriptor, so who knows.
    return true;
  }
  
  /**
   * Return a List of only those Datasets that are
   * actually part of the project found inside the
   * ScenarioExpressionNode.
   */
  protected List getItemList()
  {
    ProcessExpressionContext exprCtx =
      (ProcessExpressionContext)getContext();
    // The expression node must be a ScenarioExpressionNode whose task is a ScenarioTaskContext, or
    // these casts throw ClassCastException.
    ScenarioExpressionNode node =
      (ScenarioExpressionNode)exprCtx.getProcessExpressionNode();
    ScenarioTaskContext ctx =
      (ScenarioTaskContext)node.getTask();
    // The list from Arrays.asList is fixed-size, so callers cannot add or remove items from it.
    return Arrays.asList(ctx.getDatasets());
  }

  /**
   * Return a Descriptor for the Dataset of the given name that is
   * in use in the ScenarioExpressionNode.
   */
  protected Descriptor getItem(String pName)
  {
    ProcessExpressionContext exprCtx =
      (ProcessExpressionContext)getContext();
    ScenarioExpressionNode node =
      (ScenarioExpressionNode)exprCtx.getProcessExpressionNode();
    ScenarioTaskContext ctx =
      (ScenarioTaskContext)node.getTask();
    // Looks up the name in the same task context that getItemList lists from, so both see the same
    // datasets.
    return ctx.getDataset(pName);
  }
}


//-------------------------------------
// end of DatasetChoiceExpression
//-------------------------------------
