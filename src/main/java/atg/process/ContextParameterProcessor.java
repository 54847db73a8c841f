/*
 * Supplies the "context" parameter for email templates. Each call builds a new process execution
 * context from the stored individual flag, the message type and a detached copy of the individual
 * instance, and adds the mailing subject when it is given as a repository item.
 */
package atg.process;

import atg.adapter.faux.FauxRepositoryItem;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.userprofiling.email.ParameterProcessor;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ContextParameterProcessor implements Serializable, ParameterProcessor {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/ContextParameterProcessor.java#3 $$Change: 1174377 $";

  public static final String CONTEXT_PARAM_NAME = "context";

  boolean mIndividual;
  String mMessageType;
  RepositoryItem mIndividualInstanceCopy; 
  static Set sItemDescriptorNamesToExclude ;

  /**
   * Constructor.
   */
  public ContextParameterProcessor(RepositoryItem pIndividualInstance, boolean pIndividual, String pMessageType){
    //create the faux repositoryItem

    try
    {
      // Copies the instance into a FauxRepositoryItem, passing the item descriptor names to
      // exclude. On a RepositoryException the original item is kept instead, and the error is
      // logged only if a global Nucleus exists.
      mIndividualInstanceCopy = new FauxRepositoryItem(pIndividualInstance, 5,
          getItemDescriptorNamesToExclude(pIndividualInstance.getRepository().getRepositoryName()));
    }
    catch (RepositoryException exc)
    {
      if (Nucleus.getGlobalNucleus() != null)
        Nucleus.getGlobalNucleus().logError("Failed to create a FauxRepositoryItem, continuing...", exc);
      mIndividualInstanceCopy = pIndividualInstance;
    } 

    mMessageType = pMessageType;
    mIndividual = pIndividual;
  }

  /**
   * The set is shared by all instances and only ever grows: after processors are built for
   * repositories A and B, it holds both "A.mailing" and "B.mailing". The method is synchronized so
   * that creating the set and adding to it happen one call at a time.
   */
  private static synchronized Set getItemDescriptorNamesToExclude(String pRepositoryName)
  {
    if (sItemDescriptorNamesToExclude == null){
      sItemDescriptorNamesToExclude = new HashSet();
    }
    sItemDescriptorNamesToExclude.add(pRepositoryName + "." + "mailing");
    return sItemDescriptorNamesToExclude;
  }

  public String getParameterName() {
    return CONTEXT_PARAM_NAME;
  }

  /**
   * Returns the parameter value given a subject.
   * 
   * @param pSubject subject that is the source of the mailing.
   * @return parameter value.
   */
  public Object getParameterValue(RepositoryItem pSubject){ 
    return new ProcessExecutionContextImpl(mIndividual, mIndividualInstanceCopy, pSubject, mMessageType, null, null, null, null, null);
  }
  
  /**
   * A String subject is not passed on, so this context always carries a null subject item.
   */
  public Object getParameterValue(String pSubject) {  
    return new ProcessExecutionContextImpl(mIndividual, mIndividualInstanceCopy, null, mMessageType, null, null, null, null, null);
  }
}
