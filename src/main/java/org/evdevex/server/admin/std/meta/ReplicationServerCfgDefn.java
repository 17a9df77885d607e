/*
 * Defines the "replication-server" managed object as one shared definition and builds its two
 * views. createClientConfiguration and createServerConfiguration each wrap the given managed
 * object in a small adapter that reports this singleton as its definition and hands property reads
 * to the wrapped object. ServerManagedObject.getConfiguration calls createServerConfiguration on
 * every call, so each call yields a new adapter over the same object.
 */
package org.evdevex.server.admin.std.meta;

import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.PropertyProvider;
import org.evdevex.server.admin.client.AuthorizationException;
import org.evdevex.server.admin.client.CommunicationException;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.client.MissingMandatoryPropertiesException;
import org.evdevex.server.admin.client.OperationRejectedException;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.admin.std.client.ReplicationServerCfgClient;
import org.evdevex.server.admin.std.server.ReplicationServerCfg;
import org.evdevex.server.types.DN;

/**
 * Managed object definition meta information for the Replication Server.
 */
public final class ReplicationServerCfgDefn
    extends ManagedObjectDefinition<ReplicationServerCfgClient, ReplicationServerCfg> {

  // The singleton configuration definition instance.
  private static final ReplicationServerCfgDefn INSTANCE = new ReplicationServerCfgDefn();

  // Private constructor.
  private ReplicationServerCfgDefn() {
    super("replication-server", null);
  }

  /** Gets the Replication Server configuration definition singleton. */
  public static ReplicationServerCfgDefn getInstance() {
    // INSTANCE is built once in the static initializer, so every caller gets the same object, and
    // both adapters' definition() return it as well.
    return INSTANCE;
  }

  public ReplicationServerCfgClient createClientConfiguration(ManagedObject<? extends ReplicationServerCfgClient> impl) {
    // Each call makes a new adapter that keeps only a reference to impl and holds no state of its
    // own.
    return new ReplicationServerCfgClientImpl(impl);
  }

  public ReplicationServerCfg createServerConfiguration(ServerManagedObject<? extends ReplicationServerCfg> impl) {
    // ServerManagedObject calls this for every listener call in addChild, removeChild and
    // applyChange, so each listener receives a fresh adapter rather than one shared instance.
    return new ReplicationServerCfgServerImpl(impl);
  }

  public Class<ReplicationServerCfg> getServerConfigurationClass() {
    return ReplicationServerCfg.class;
  }

  // Client implementation class.
  private static class ReplicationServerCfgClientImpl implements ReplicationServerCfgClient {

    // The managed object implementation.
    private ManagedObject<? extends ReplicationServerCfgClient> impl;

    // Private constructor.
    private ReplicationServerCfgClientImpl(ManagedObject<? extends ReplicationServerCfgClient> impl) {
      this.impl = impl;
    }

    public ManagedObjectDefinition<? extends ReplicationServerCfgClient, ? extends ReplicationServerCfg> definition() {
      return INSTANCE;
    }

    public PropertyProvider properties() {
      // Property values are read through the wrapped object, which itself serves as the
      // PropertyProvider.
      return impl;
    }

    public void commit() throws ManagedObjectAlreadyExistsException, MissingMandatoryPropertiesException,
        ConcurrentModificationException, OperationRejectedException, AuthorizationException, CommunicationException {
      // The commit is passed straight to the wrapped object, which raises the checked exceptions
      // declared here.
      impl.commit();
    }
  }

  // Server implementation class.
  private static class ReplicationServerCfgServerImpl implements ReplicationServerCfg {

    // The managed object implementation.
    private ServerManagedObject<? extends ReplicationServerCfg> impl;

    // Private constructor.
    private ReplicationServerCfgServerImpl(ServerManagedObject<? extends ReplicationServerCfg> impl) {
      this.impl = impl;
    }

    public ManagedObjectDefinition<? extends ReplicationServerCfgClient, ? extends ReplicationServerCfg> definition() {
      return INSTANCE;
    }

    public PropertyProvider properties() {
      return impl;
    }

    public DN dn() {
      // The DN comes from the wrapped object, fixed when that object was loaded.
      return impl.getDN();
    }
  }
}
