package org.evdevex.server.admin.std.client;

import java.util.Collection;
import java.util.SortedSet;

import org.evdevex.server.admin.ConfigurationClient;
import org.evdevex.server.admin.PropertyIsReadOnlyException;
import org.evdevex.server.types.DN;

/**
 * The client view of a multimaster domain.
 */
public interface MultimasterDomainCfgClient extends ConfigurationClient {

  /** Gets the "heartbeat-interval" property, in milliseconds. */
  long getHeartbeatInterval();

  /** Sets the "heartbeat-interval" property. */
  void setHeartbeatInterval(Long value);

  /** Gets the "max-receive-delay" property, in seconds. */
  long getMaxReceiveDelay();

  /** Sets the "max-receive-delay" property. */
  void setMaxReceiveDelay(Long value);

  /** Gets the "max-receive-queue" property. */
  int getMaxReceiveQueue();

  /** Sets the "max-receive-queue" property. */
  void setMaxReceiveQueue(Integer value);

  /** Gets the "max-send-delay" property, in seconds. */
  long getMaxSendDelay();

  /** Sets the "max-send-delay" property. */
  void setMaxSendDelay(Long value);

  /** Gets the "max-send-queue" property. */
  int getMaxSendQueue();

  /** Sets the "max-send-queue" property. */
  void setMaxSendQueue(Integer value);

  /** Gets the "replication-dn" property. */
  DN getReplicationDN();

  /** Sets the "replication-dn" property of a new domain. */
  void setReplicationDN(DN value) throws PropertyIsReadOnlyException;

  /** Gets the "replication-server" property: HOST:PORT values. */
  SortedSet<String> getReplicationServer();

  /** Sets the "replication-server" property: HOST:PORT values. */
  void setReplicationServer(Collection<String> values);

  /** Gets the "server-id" property. */
  Integer getServerId();

  /** Sets the "server-id" property of a new domain. */
  void setServerId(int value) throws PropertyIsReadOnlyException;

  /** Gets the "window-size" property. */
  int getWindowSize();

  /** Sets the "window-size" property. */
  void setWindowSize(Integer value);
}
