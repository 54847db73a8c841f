// Stand-in for the platform interface atg.userprofiling.email.ParameterProcessor: supplies one template parameter per recipient.
package atg.userprofiling.email;

import atg.repository.RepositoryItem;

/**
 * Computes the value of one template parameter for each recipient of a mailing.
 */
public interface ParameterProcessor
{
  /** The name of the template parameter. */
  public String getParameterName();

  /** The parameter's value for a recipient profile. */
  public Object getParameterValue(RepositoryItem pRecipient);

  /** The parameter's value for a recipient given only by e-mail address. */
  public Object getParameterValue(String pRecipient);
}
