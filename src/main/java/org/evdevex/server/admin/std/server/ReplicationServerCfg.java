package org.evdevex.server.admin.std.server;

import org.evdevex.server.admin.Configuration;

/**
 * The server view of a replication server.
 */
public interface ReplicationServerCfg extends Configuration {
}
