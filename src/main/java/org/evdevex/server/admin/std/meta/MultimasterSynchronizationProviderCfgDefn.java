/*
 * Describes the configuration schema of a multimaster synchronization provider and gives typed
 * access to objects built from it. The schema has one class-name property, reuses the "enabled"
 * property of its parent synchronization-provider definition, and has two child relations:
 * "multimaster-domain" children looked up by name, and one unnamed "replication-server" child. The
 * static block builds each property and relation definition and registers it on the shared
 * INSTANCE. Two private nested classes wrap a generic managed object, one on the client side and
 * one on the server side. Every accessor looks up its property or relation through INSTANCE, so
 * both views depend on that registration having run.
 */
package org.evdevex.server.admin.std.meta;

import java.util.Collection;

import org.evdevex.server.admin.BooleanPropertyDefinition;
import org.evdevex.server.admin.ClassPropertyDefinition;
import org.evdevex.server.admin.DefaultBehaviorException;
import org.evdevex.server.admin.DefinedDefaultBehaviorProvider;
import org.evdevex.server.admin.DefinitionDecodingException;
import org.evdevex.server.admin.InstantiableRelationDefinition;
import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.ManagedObjectNotFoundException;
import org.evdevex.server.admin.OptionalRelationDefinition;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.PropertyProvider;
import org.evdevex.server.admin.Tag;
import org.evdevex.server.admin.client.AuthorizationException;
import org.evdevex.server.admin.client.CommunicationException;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.client.ManagedObjectDecodingException;
import org.evdevex.server.admin.client.MissingMandatoryPropertiesException;
import org.evdevex.server.admin.client.OperationRejectedException;
import org.evdevex.server.admin.server.ConfigurationAddListener;
import org.evdevex.server.admin.server.ConfigurationChangeListener;
import org.evdevex.server.admin.server.ConfigurationDeleteListener;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.admin.std.client.MultimasterDomainCfgClient;
import org.evdevex.server.admin.std.client.MultimasterSynchronizationProviderCfgClient;
import org.evdevex.server.admin.std.client.ReplicationServerCfgClient;
import org.evdevex.server.admin.std.server.MultimasterDomainCfg;
import org.evdevex.server.admin.std.server.MultimasterSynchronizationProviderCfg;
import org.evdevex.server.admin.std.server.ReplicationServerCfg;
import org.evdevex.server.admin.std.server.SynchronizationProviderCfg;
import org.evdevex.server.config.ConfigException;
import org.evdevex.server.types.DN;

/**
 * Only one instance exists, created at class load and exposed through getInstance(); the
 * constructor is private.
 */
public final class MultimasterSynchronizationProviderCfgDefn
  extends ManagedObjectDefinition<MultimasterSynchronizationProviderCfgClient, MultimasterSynchronizationProviderCfg> {

  // The singleton configuration definition instance.
  private static final MultimasterSynchronizationProviderCfgDefn INSTANCE =
       new MultimasterSynchronizationProviderCfgDefn();


  // The "java-implementation-class" property definition.
  private static final ClassPropertyDefinition PD_JAVA_IMPLEMENTATION_CLASS;


  // The "multimaster-domain" relation definition.
  private static final InstantiableRelationDefinition<MultimasterDomainCfgClient, MultimasterDomainCfg> RD_MULTIMASTER_DOMAINS;


  // The "replication-server" relation definition.
  private static final OptionalRelationDefinition<ReplicationServerCfgClient, ReplicationServerCfg> RD_REPLICATION_SERVER;


  static {
    // Initialize the "java-implementation-class" property definition.
    {
      // INSTANCE is declared above this static block, so Java initializes it first. If the
      // declaration moved below the block, these builder and register calls would receive null.
      ClassPropertyDefinition.Builder builder = ClassPropertyDefinition.createBuilder(INSTANCE, "java-implementation-class");
      // The property is both mandatory and given a default. The default supplies the replication
      // plugin class name as a String.
      builder.setOption(PropertyOption.MANDATORY);
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<String>("org.evdevex.server.replication.plugin.MultimasterReplication"));
      // Declares that the configured class must be an instance of the synchronization provider API
      // type.
      builder.addInstanceOf("org.evdevex.server.api.SynchronizationProvider");
      // The built definition is stored in the static final field before it is registered, so the
      // getter returns the same object that INSTANCE holds.
      PD_JAVA_IMPLEMENTATION_CLASS = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_JAVA_IMPLEMENTATION_CLASS);
    }

    // Initialize the "multimaster-domain" relation definition.
    RD_MULTIMASTER_DOMAINS = new InstantiableRelationDefinition<MultimasterDomainCfgClient, MultimasterDomainCfg>(INSTANCE, "multimaster-domain", "multimaster-domains", MultimasterDomainCfgDefn.getInstance());
    // Registration makes the relation part of INSTANCE, which the nested classes rely on when they
    // list, get, create or remove domains.
    INSTANCE.registerRelationDefinition(RD_MULTIMASTER_DOMAINS);

    // Initialize the "replication-server" relation definition.
    RD_REPLICATION_SERVER = new OptionalRelationDefinition<ReplicationServerCfgClient, ReplicationServerCfg>(INSTANCE, "replication-server", ReplicationServerCfgDefn.getInstance());
    INSTANCE.registerRelationDefinition(RD_REPLICATION_SERVER);

    // Attaches the "replication" tag to this definition.
    INSTANCE.registerTag(Tag.valueOf("replication"));
  }


  // Private constructor.
  private MultimasterSynchronizationProviderCfgDefn() {
    // Passes this definition's name and its parent definition. The inherited "enabled" property is
    // obtained from that parent.
    super("multimaster-synchronization-provider", SynchronizationProviderCfgDefn.getInstance());

  }


  /**
   * Returns the object built during class initialization.
   */
  static public MultimasterSynchronizationProviderCfgDefn getInstance() {
    return INSTANCE;
  }


  /**
   * Wraps the given client-side managed object in the typed client view.
   */
  public MultimasterSynchronizationProviderCfgClient createClientConfiguration(ManagedObject<? extends MultimasterSynchronizationProviderCfgClient> impl) {
    return new MultimasterSynchronizationProviderCfgClientImpl(impl);
  }


  /**
   * Wraps the given server-side managed object in the typed read-only view.
   */
  public MultimasterSynchronizationProviderCfg createServerConfiguration(
      ServerManagedObject<? extends MultimasterSynchronizationProviderCfg> impl) {
    return new MultimasterSynchronizationProviderCfgServerImpl(impl);
  }


  /**
   * Reports the server configuration interface that createServerConfiguration produces.
   */
  public Class<MultimasterSynchronizationProviderCfg> getServerConfigurationClass() {
    return MultimasterSynchronizationProviderCfg.class;
  }


  // Get the "enabled" property definition, inherited from the parent definition.
  public BooleanPropertyDefinition getEnabledPropertyDefinition() {
    // No new definition is created here. The parent's own "enabled" definition object is returned,
    // so both definitions refer to the same property.
    return SynchronizationProviderCfgDefn.getInstance().getEnabledPropertyDefinition();
  }


  /**
   * Get the "java-implementation-class" property definition.
   *
   * @return Returns the "java-implementation-class" property definition.
   */
  public ClassPropertyDefinition getJavaImplementationClassPropertyDefinition() {
    // Returns the definition built and registered in the static block.
    return PD_JAVA_IMPLEMENTATION_CLASS;
  }


  // Get the "multimaster-domain" instantiable relation definition.
  public InstantiableRelationDefinition<MultimasterDomainCfgClient, MultimasterDomainCfg> getMultimasterDomainsRelationDefinition() {
    // Both nested classes call this for every domain operation.
    return RD_MULTIMASTER_DOMAINS;
  }


  // Get the "replication-server" optional relation definition.
  public OptionalRelationDefinition<ReplicationServerCfgClient, ReplicationServerCfg> getReplicationServerRelationDefinition() {
    // Both nested classes call this for every replication-server operation.
    return RD_REPLICATION_SERVER;
  }


  // Client implementation class.
  private static class MultimasterSynchronizationProviderCfgClientImpl implements
      MultimasterSynchronizationProviderCfgClient {

    // The managed object implementation.
    private ManagedObject<? extends MultimasterSynchronizationProviderCfgClient> impl;

    // Private constructor.
    private MultimasterSynchronizationProviderCfgClientImpl(ManagedObject<? extends MultimasterSynchronizationProviderCfgClient> impl) {
      // Every getter, setter and child operation in this class delegates to this object.
      this.impl = impl;
    }


    /**
     * Returns the boxed Boolean that the managed object holds for the inherited property.
     */
    public Boolean isEnabled() {

      // Reads the value using the parent's property definition, obtained through INSTANCE.
      return impl.getPropertyValue(INSTANCE.getEnabledPropertyDefinition());
    }


    public void setEnabled(boolean value) {

      // The boolean is autoboxed and stored through the same definition that isEnabled reads.
      impl.setPropertyValue(INSTANCE.getEnabledPropertyDefinition(), value);
    }


    public String getJavaImplementationClass() {

      // Reads the class name as a String, using the property defined in the static block.
      return impl.getPropertyValue(INSTANCE.getJavaImplementationClassPropertyDefinition());
    }


    public void setJavaImplementationClass(String value) {

      // Sets the class name through the same definition that the getter reads.
      impl.setPropertyValue(INSTANCE.getJavaImplementationClassPropertyDefinition(), value);
    }

    /**
     * {@inheritDoc}
     */
    public String[] listMultimasterDomains() throws ConcurrentModificationException,
        AuthorizationException, CommunicationException {
      // Lists the names of the children under the domain relation.
      return impl.listChildren(INSTANCE.getMultimasterDomainsRelationDefinition());
    }

    /**
     * {@inheritDoc}
     */
    public MultimasterDomainCfgClient getMultimasterDomain(String name) throws DefinitionDecodingException,
        ManagedObjectDecodingException, ManagedObjectNotFoundException,
        ConcurrentModificationException, AuthorizationException, CommunicationException {
      // getChild looks up the named child under the domain relation, and getConfiguration turns it
      // into the typed client view. The declared exceptions cover a name that is not found and an
      // entry that cannot be decoded.
      return impl.getChild(INSTANCE.getMultimasterDomainsRelationDefinition(), name)
          .getConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    public <M extends MultimasterDomainCfgClient> M createMultimasterDomain(ManagedObjectDefinition<M, ?> d,
        String name, Collection<DefaultBehaviorException> exceptions) {
      // The definition d fixes the returned subtype M. The caller's exceptions collection is
      // handed on to createChild unchanged.
      return impl.createChild(INSTANCE.getMultimasterDomainsRelationDefinition(), d, name, exceptions).getConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    public void removeMultimasterDomain(String name) throws ManagedObjectNotFoundException,
        ConcurrentModificationException, OperationRejectedException, AuthorizationException,
        CommunicationException {
      // Removes the named domain child. Throws ManagedObjectNotFoundException if the name is
      // unknown, and OperationRejectedException if the removal is refused.
      impl.removeChild(INSTANCE.getMultimasterDomainsRelationDefinition(), name);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasReplicationServer() throws ConcurrentModificationException,
        AuthorizationException, CommunicationException {
      // Checks for the single replication-server child, so callers can test for it before
      // getReplicationServer.
      return impl.hasChild(INSTANCE.getReplicationServerRelationDefinition());
    }

    /**
     * {@inheritDoc}
     */
    public ReplicationServerCfgClient getReplicationServer() throws DefinitionDecodingException,
        ManagedObjectDecodingException, ManagedObjectNotFoundException,
        ConcurrentModificationException, AuthorizationException, CommunicationException {
      // Takes no name because the relation has at most one replication-server child.
      return impl.getChild(INSTANCE.getReplicationServerRelationDefinition())
          .getConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    public <M extends ReplicationServerCfgClient> M createReplicationServer(ManagedObjectDefinition<M, ?> d,
        Collection<DefaultBehaviorException> exceptions) {
      // The caller's exceptions collection is handed on to createChild, as with
      // createMultimasterDomain.
      return impl.createChild(INSTANCE.getReplicationServerRelationDefinition(), d, exceptions).getConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    public void removeReplicationServer() throws ManagedObjectNotFoundException,
        ConcurrentModificationException, OperationRejectedException, AuthorizationException,
        CommunicationException {
      // Removes the single child through the no-name overload of removeChild.
      impl.removeChild(INSTANCE.getReplicationServerRelationDefinition());
    }

    public ManagedObjectDefinition<? extends MultimasterSynchronizationProviderCfgClient, ? extends MultimasterSynchronizationProviderCfg> definition() {
      // Returns the shared definition, the same for every client view.
      return INSTANCE;
    }


    public PropertyProvider properties() {
      // The managed object itself serves as the property provider.
      return impl;
    }


    public void commit() throws ManagedObjectAlreadyExistsException,
        MissingMandatoryPropertiesException, ConcurrentModificationException,
        OperationRejectedException, AuthorizationException, CommunicationException {
      // Hands commit to the managed object. The declared exceptions include missing mandatory
      // properties and an object that already exists.
      impl.commit();
    }
  }

  // Server implementation class.
  private static class MultimasterSynchronizationProviderCfgServerImpl implements
      MultimasterSynchronizationProviderCfg {

    // The managed object implementation.
    private ServerManagedObject<? extends MultimasterSynchronizationProviderCfg> impl;

    // Private constructor.
    private MultimasterSynchronizationProviderCfgServerImpl(ServerManagedObject<? extends MultimasterSynchronizationProviderCfg> impl) {
      // This class only reads values and manages listeners. It has no setters and no commit.
      this.impl = impl;
    }


    public void addMultimasterChangeListener(ConfigurationChangeListener<MultimasterSynchronizationProviderCfg> listener) {
      // Registers with the managed object, just as addChangeListener does; only the listener's
      // type parameter differs.
      impl.registerChangeListener(listener);
    }


    public void removeMultimasterChangeListener(ConfigurationChangeListener<MultimasterSynchronizationProviderCfg> listener) {
      // Deregisters the change listener from the managed object.
      impl.deregisterChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void addChangeListener(
        ConfigurationChangeListener<SynchronizationProviderCfg> listener) {
      // Accepts listeners typed to the parent configuration interface and passes them to the same
      // registerChangeListener call.
      impl.registerChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeChangeListener(
        ConfigurationChangeListener<SynchronizationProviderCfg> listener) {
      // Passes the parent-typed listener to the same deregistration call as
      // removeMultimasterChangeListener.
      impl.deregisterChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEnabled() {

      // Unlike the client view, this returns a primitive boolean, so the stored value is unboxed.
      return impl.getPropertyValue(INSTANCE.getEnabledPropertyDefinition());
    }


    public String getJavaImplementationClass() {

      // Reads the class name through the same definition the client view uses.
      return impl.getPropertyValue(INSTANCE.getJavaImplementationClassPropertyDefinition());
    }


    public String[] listMultimasterDomains() {
      // Unlike the client version, this declares no checked exceptions.
      return impl.listChildren(INSTANCE.getMultimasterDomainsRelationDefinition());
    }


    public MultimasterDomainCfg getMultimasterDomain(String name) throws ConfigException {
      // Finds the named domain child and returns its typed server view. Declares ConfigException.
      return impl.getChild(INSTANCE.getMultimasterDomainsRelationDefinition(), name)
          .getConfiguration();
    }


    public void addMultimasterDomainAddListener(ConfigurationAddListener<MultimasterDomainCfg> listener)
        throws ConfigException {
      // Listens for domain children being added. Registering can throw ConfigException.
      impl.registerAddListener(INSTANCE.getMultimasterDomainsRelationDefinition(),
          listener);
    }


    public void removeMultimasterDomainAddListener(ConfigurationAddListener<MultimasterDomainCfg> listener) {
      // Removing an add listener declares no exception.
      impl.deregisterAddListener(INSTANCE.getMultimasterDomainsRelationDefinition(),
          listener);
    }


    public void addMultimasterDomainDeleteListener(ConfigurationDeleteListener<MultimasterDomainCfg> listener)
        throws ConfigException {
      // Listens for domain children being deleted. Registering can throw ConfigException, as with
      // the add listener.
      impl.registerDeleteListener(INSTANCE.getMultimasterDomainsRelationDefinition(),
          listener);
    }


    public void removeMultimasterDomainDeleteListener(ConfigurationDeleteListener<MultimasterDomainCfg> listener) {
      // Deregisters the domain delete listener; no exception is declared.
      impl.deregisterDeleteListener(INSTANCE.getMultimasterDomainsRelationDefinition(),
          listener);
    }


    public boolean hasReplicationServer() {
      // Checks for the single unnamed replication-server child.
      return impl.hasChild(INSTANCE.getReplicationServerRelationDefinition());
    }


    public ReplicationServerCfg getReplicationServer() throws ConfigException {
      // Returns the child's typed server view. Declares ConfigException.
      return impl.getChild(INSTANCE.getReplicationServerRelationDefinition())
          .getConfiguration();
    }


    public void addReplicationServerAddListener(ConfigurationAddListener<ReplicationServerCfg> listener)
        throws ConfigException {
      // Listens for the replication-server child being added. Registering can throw
      // ConfigException.
      impl.registerAddListener(INSTANCE.getReplicationServerRelationDefinition(),
          listener);
    }


    public void removeReplicationServerAddListener(ConfigurationAddListener<ReplicationServerCfg> listener) {
      // Deregisters the replication-server add listener; no exception is declared.
      impl.deregisterAddListener(INSTANCE.getReplicationServerRelationDefinition(),
          listener);
    }


    public void addReplicationServerDeleteListener(ConfigurationDeleteListener<ReplicationServerCfg> listener)
        throws ConfigException {
      // Listens for the replication-server child being deleted. Registering can throw
      // ConfigException.
      impl.registerDeleteListener(INSTANCE.getReplicationServerRelationDefinition(),
          listener);
    }


    public void removeReplicationServerDeleteListener(ConfigurationDeleteListener<ReplicationServerCfg> listener) {
      // Deregisters the replication-server delete listener; no exception is declared.
      impl.deregisterDeleteListener(INSTANCE.getReplicationServerRelationDefinition(),
          listener);
    }

    public ManagedObjectDefinition<? extends MultimasterSynchronizationProviderCfgClient, ? extends MultimasterSynchronizationProviderCfg> definition() {
      // Returns the same shared definition as the client view.
      return INSTANCE;
    }


    public PropertyProvider properties() {
      // The server managed object serves as the property provider.
      return impl;
    }


    public DN dn() {
      // Returns the distinguished name that the server managed object reports for this entry.
      return impl.getDN();
    }
  }
}
