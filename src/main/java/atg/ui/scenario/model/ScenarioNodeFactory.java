/*
 * Builds the nodes of a scenario model in place of the plain process versions. Segment creation
 * returns a ScenarioSegmentNode filled from the arguments. The expression-node hook returns a
 * ScenarioExpressionNode. createPeopleNode runs that hook for a "condition" node whose construct
 * is the task grammar's "people-element", and SDLParser calls it when it meets that construct. The
 * task given to the constructor supplies both the grammar and the task for new nodes.
 */
package atg.ui.scenario.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.task.ProcessTaskContext;

import java.util.List;

/**
 * This class is a factory for creating instances of sequenceable nodes for
 * constructing a scenario model.
 * 
 * 
 */

public class ScenarioNodeFactory extends ProcessNodeFactory {
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/ScenarioNodeFactory.java#4 $$Change: 1179550 $";

  // -------------------------------------

  public ScenarioNodeFactory(ProcessTaskContext pTask) {
    super(pTask);
  }

  // -------------------------------------

  public SegmentNode createSegmentNode(String pName,
                                       boolean pRetainAfterStop,
                                       boolean pMigrateSubjects,
                                       List pMigrateFrom,
                                       int pPriority,
                                       long pMaxInstances,
                                       long pExpirationTime) {
    // The scenario subclass is needed because people-element validation in ScenarioExpressionNode
    // only records a profile-type expression when the parent is a ScenarioSegmentNode.
    ScenarioSegmentNode segmentNode = new ScenarioSegmentNode();
    segmentNode.setSegmentName(pName);
    segmentNode.setRetainAfterStop(pRetainAfterStop);
    segmentNode.setMigrateSubjects(pMigrateSubjects);
    // A null list skips the setter and keeps the node's own default.
    if (pMigrateFrom != null)
      segmentNode.setMigrateFrom(pMigrateFrom);

    // Scheduling settings
    segmentNode.setPriority(pPriority);
    // Values are stored without range checks, so zero or negative values pass through unchanged.
    segmentNode.setMaxInstances(pMaxInstances);
    segmentNode.setExpirationTime(pExpirationTime);

    return segmentNode;
  }

  // -------------------------------------

  protected ProcessExpressionNode createProcessExpressionNode(ProcessTaskContext pTask,
                                                              String pElementType,
                                                              Construct pConstruct) {
    return new ScenarioExpressionNode(pTask, pElementType, pConstruct);
  }

  // -------------------------------------

  public ProcessExpressionNode createPeopleNode() {
    // The node goes through the overridable hook, so a subclass that overrides it also changes
    // people nodes. The construct is looked up in the current task's grammar by name.
    ProcessExpressionNode expressionNode = createProcessExpressionNode(getTask(),
                                                                       "condition",
                                                                       getTask().getGrammar().getConstruct("people-element"));
    // The construct name is also stored on the node itself, not only in the construct passed
    // above.
    expressionNode.setConstructName("people-element");
    return expressionNode;
  }

}
