package org.evdevex.server.admin.std.client;

import org.evdevex.server.admin.ConfigurationClient;

/**
 * The client view of a synchronization provider.
 */
public interface SynchronizationProviderCfgClient extends ConfigurationClient {

  /** Gets the "enabled" property. */
  Boolean isEnabled();

  /** Sets the "enabled" property. */
  void setEnabled(boolean value);
}
