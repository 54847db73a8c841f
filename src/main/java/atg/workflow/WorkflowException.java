/*
 * An exception type for workflow failures, declared by the task queries of WorkflowManager; each
 * constructor passes its message, root cause or both to the ContainerException constructor with
 * the same arguments.
 */
package atg.workflow;

import atg.core.exception.ContainerException;

/**
 * An exeption that can be thrown by the workflow subsystem.
 */
public class WorkflowException extends ContainerException {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowException.java#3 $$Change: 1174377 $";

    public WorkflowException() {
        super();
    }

    public WorkflowException(String pString) {
        super(pString);
    }

    public WorkflowException(Throwable pRootCause) {
        super(pRootCause);
    }

    /**
     * Use this form when wrapping a lower-level failure, so that both the workflow context message
     * and the original cause are kept.
     */
    public WorkflowException(String pString, Throwable pRootCause) {
        super(pString, pRootCause);
    }
}
