package org.evdevex.server.admin.std.client;

import java.util.Collection;

import org.evdevex.server.admin.DefaultBehaviorException;
import org.evdevex.server.admin.DefinitionDecodingException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.ManagedObjectNotFoundException;
import org.evdevex.server.admin.client.AuthorizationException;
import org.evdevex.server.admin.client.CommunicationException;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.ManagedObjectDecodingException;
import org.evdevex.server.admin.client.OperationRejectedException;

/**
 * The client view of a multimaster synchronization provider.
 */
public interface MultimasterSynchronizationProviderCfgClient extends SynchronizationProviderCfgClient {

  /** Gets the "java-implementation-class" property. */
  String getJavaImplementationClass();

  /** Sets the "java-implementation-class" property. */
  void setJavaImplementationClass(String value);

  /** Lists the names of the multimaster domains. */
  String[] listMultimasterDomains() throws ConcurrentModificationException, AuthorizationException,
      CommunicationException;

  /** Gets the named multimaster domain. */
  MultimasterDomainCfgClient getMultimasterDomain(String name) throws DefinitionDecodingException,
      ManagedObjectDecodingException, ManagedObjectNotFoundException, ConcurrentModificationException,
      AuthorizationException, CommunicationException;

  /** Creates a new multimaster domain, which is added on commit. */
  <M extends MultimasterDomainCfgClient> M createMultimasterDomain(ManagedObjectDefinition<M, ?> d, String name,
      Collection<DefaultBehaviorException> exceptions);

  /** Removes the named multimaster domain. */
  void removeMultimasterDomain(String name) throws ManagedObjectNotFoundException,
      ConcurrentModificationException, OperationRejectedException, AuthorizationException,
      CommunicationException;

  /** Tells whether there is a replication server. */
  boolean hasReplicationServer() throws ConcurrentModificationException, AuthorizationException,
      CommunicationException;

  /** Gets the replication server. */
  ReplicationServerCfgClient getReplicationServer() throws DefinitionDecodingException,
      ManagedObjectDecodingException, ManagedObjectNotFoundException, ConcurrentModificationException,
      AuthorizationException, CommunicationException;

  /** Creates a new replication server, which is added on commit. */
  <M extends ReplicationServerCfgClient> M createReplicationServer(ManagedObjectDefinition<M, ?> d,
      Collection<DefaultBehaviorException> exceptions);

  /** Removes the replication server. */
  void removeReplicationServer() throws ManagedObjectNotFoundException, ConcurrentModificationException,
      OperationRejectedException, AuthorizationException, CommunicationException;
}
