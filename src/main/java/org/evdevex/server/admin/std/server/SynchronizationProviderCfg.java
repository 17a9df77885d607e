package org.evdevex.server.admin.std.server;

import org.evdevex.server.admin.Configuration;
import org.evdevex.server.admin.server.ConfigurationChangeListener;

/**
 * The server view of a synchronization provider.
 */
public interface SynchronizationProviderCfg extends Configuration {

  /** Registers a listener of changes to this synchronization provider. */
  void addChangeListener(ConfigurationChangeListener<SynchronizationProviderCfg> listener);

  /** Deregisters a listener of changes to this synchronization provider. */
  void removeChangeListener(ConfigurationChangeListener<SynchronizationProviderCfg> listener);

  /** Gets the "enabled" property. */
  boolean isEnabled();
}
