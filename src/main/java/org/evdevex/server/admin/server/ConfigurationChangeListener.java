package org.evdevex.server.admin.server;

import java.util.List;

import org.evdevex.server.admin.Configuration;

/**
 * Asked before and told after a change to a managed object.
 */
public interface ConfigurationChangeListener<T extends Configuration> {

  /** Tells whether the new values are acceptable, else adds reasons. */
  boolean isConfigurationChangeAcceptable(T configuration, List<String> unacceptableReasons);

  /** Told that the change is made, with the new values. */
  void applyConfigurationChange(T configuration);
}
