// Stand-in for the platform class atg.ui.component.model.ComponentConfigInfo: what a component's configuration says.
package atg.ui.component.model;

import atg.nucleus.ConfigurationState;

import java.io.Serializable;

/**
 * The configuration of a component: its configured property values.
 */
public class ComponentConfigInfo implements Serializable
{
  ConfigurationState mState;

  /** Creates the information of a configuration state. */
  public ComponentConfigInfo(ConfigurationState pState) {
    mState = pState;
  }

  /** The configured class, scope, description and property values. */
  public ConfigurationState getState() {
    return mState;
  }
}
