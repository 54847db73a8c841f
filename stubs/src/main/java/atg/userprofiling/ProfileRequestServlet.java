// Stand-in for the platform class atg.userprofiling.ProfileRequestServlet: the pipeline servlet that gives each request its profile.
package atg.userprofiling;

import atg.servlet.pipeline.InsertableServletImpl;

/**
 * Binds the profile to each request (the console does this here); keeps whether anonymous
 * profiles are stored.
 */
public class ProfileRequestServlet extends InsertableServletImpl
{
  boolean mPersistentAnonymousProfiles;

  /** True if the profiles of anonymous users are stored in the repository. */
  public boolean isPersistentAnonymousProfiles() {
    return mPersistentAnonymousProfiles;
  }
}
