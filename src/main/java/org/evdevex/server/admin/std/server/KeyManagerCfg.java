package org.evdevex.server.admin.std.server;

import org.evdevex.server.admin.Configuration;

/**
 * The server view of a key manager.
 */
public interface KeyManagerCfg extends Configuration {
}
