package org.evdevex.server.admin.std.client;

import org.evdevex.server.admin.ConfigurationClient;

/**
 * The client view of a replication server.
 */
public interface ReplicationServerCfgClient extends ConfigurationClient {
}
