package org.evdevex.server.admin.std.server;

import java.util.SortedSet;

import org.evdevex.server.admin.Configuration;
import org.evdevex.server.admin.server.ConfigurationChangeListener;
import org.evdevex.server.types.DN;

/**
 * The server view of a multimaster domain.
 */
public interface MultimasterDomainCfg extends Configuration {

  /** Registers a listener of changes to this domain. */
  void addChangeListener(ConfigurationChangeListener<MultimasterDomainCfg> listener);

  /** Deregisters a listener of changes to this domain. */
  void removeChangeListener(ConfigurationChangeListener<MultimasterDomainCfg> listener);

  /** Gets the "heartbeat-interval" property, in milliseconds. */
  long getHeartbeatInterval();

  /** Gets the "max-receive-delay" property, in seconds. */
  long getMaxReceiveDelay();

  /** Gets the "max-receive-queue" property. */
  int getMaxReceiveQueue();

  /** Gets the "max-send-delay" property, in seconds. */
  long getMaxSendDelay();

  /** Gets the "max-send-queue" property. */
  int getMaxSendQueue();

  /** Gets the "replication-dn" property. */
  DN getReplicationDN();

  /** Gets the "replication-server" property: HOST:PORT values. */
  SortedSet<String> getReplicationServer();

  /** Gets the "server-id" property. */
  int getServerId();

  /** Gets the "window-size" property. */
  int getWindowSize();
}
