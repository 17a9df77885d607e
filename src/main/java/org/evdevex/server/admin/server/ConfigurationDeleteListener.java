package org.evdevex.server.admin.server;

import java.util.List;

import org.evdevex.server.admin.Configuration;

/**
 * Asked before and told after a child is removed from a relation.
 */
public interface ConfigurationDeleteListener<T extends Configuration> {

  /** Tells whether the child may be removed, else adds reasons. */
  boolean isConfigurationDeleteAcceptable(T configuration, List<String> unacceptableReasons);

  /** Told that the child is removed. */
  void applyConfigurationDelete(T configuration);
}
