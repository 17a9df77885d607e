package org.evdevex.server.admin.std.server;

import org.evdevex.server.admin.server.ConfigurationAddListener;
import org.evdevex.server.admin.server.ConfigurationChangeListener;
import org.evdevex.server.admin.server.ConfigurationDeleteListener;
import org.evdevex.server.config.ConfigException;

/**
 * The server view of a multimaster synchronization provider.
 */
public interface MultimasterSynchronizationProviderCfg extends SynchronizationProviderCfg {

  /** Registers a listener of changes to this provider. */
  void addMultimasterChangeListener(ConfigurationChangeListener<MultimasterSynchronizationProviderCfg> listener);

  /** Deregisters a listener of changes to this provider. */
  void removeMultimasterChangeListener(ConfigurationChangeListener<MultimasterSynchronizationProviderCfg> listener);

  /** Gets the "java-implementation-class" property. */
  String getJavaImplementationClass();

  /** Lists the names of the multimaster domains. */
  String[] listMultimasterDomains();

  /** Gets the named multimaster domain. */
  MultimasterDomainCfg getMultimasterDomain(String name) throws ConfigException;

  /** Registers a listener of multimaster domains added. */
  void addMultimasterDomainAddListener(ConfigurationAddListener<MultimasterDomainCfg> listener)
      throws ConfigException;

  /** Deregisters a listener of multimaster domains added. */
  void removeMultimasterDomainAddListener(ConfigurationAddListener<MultimasterDomainCfg> listener);

  /** Registers a listener of multimaster domains removed. */
  void addMultimasterDomainDeleteListener(ConfigurationDeleteListener<MultimasterDomainCfg> listener)
      throws ConfigException;

  /** Deregisters a listener of multimaster domains removed. */
  void removeMultimasterDomainDeleteListener(ConfigurationDeleteListener<MultimasterDomainCfg> listener);

  /** Tells whether there is a replication server. */
  boolean hasReplicationServer();

  /** Gets the replication server. */
  ReplicationServerCfg getReplicationServer() throws ConfigException;

  /** Registers a listener of the replication server added. */
  void addReplicationServerAddListener(ConfigurationAddListener<ReplicationServerCfg> listener)
      throws ConfigException;

  /** Deregisters a listener of the replication server added. */
  void removeReplicationServerAddListener(ConfigurationAddListener<ReplicationServerCfg> listener);

  /** Registers a listener of the replication server removed. */
  void addReplicationServerDeleteListener(ConfigurationDeleteListener<ReplicationServerCfg> listener)
      throws ConfigException;

  /** Deregisters a listener of the replication server removed. */
  void removeReplicationServerDeleteListener(ConfigurationDeleteListener<ReplicationServerCfg> listener);
}
