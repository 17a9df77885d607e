package org.evdevex.server.admin.server;

import java.util.List;

import org.evdevex.server.admin.Configuration;

/**
 * Asked before and told after a child is added to a relation.
 */
public interface ConfigurationAddListener<T extends Configuration> {

  /** Tells whether the new child is acceptable, else adds reasons. */
  boolean isConfigurationAddAcceptable(T configuration, List<String> unacceptableReasons);

  /** Told that the child is added. */
  void applyConfigurationAdd(T configuration);
}
