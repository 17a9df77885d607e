package org.evdevex.server.admin.std.client;

import org.evdevex.server.admin.ConfigurationClient;

/**
 * The client view of a key manager.
 */
public interface KeyManagerCfgClient extends ConfigurationClient {
}
