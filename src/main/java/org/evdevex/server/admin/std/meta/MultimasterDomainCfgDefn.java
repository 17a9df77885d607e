/*
 * Defines the configuration schema for a replication domain and exposes it through typed client
 * and server views. A single shared instance is built when the class loads. Static blocks each
 * build one property definition with its default, unit, range or options, and register it on that
 * instance; the last block attaches the "replication" tag. Client code wraps a ManagedObject in
 * MultimasterDomainCfgClientImpl, whose getters and setters read and write values keyed by those
 * definitions, and whose commit() hands the work back to that object. Server code wraps a
 * ServerManagedObject in MultimasterDomainCfgServerImpl, which only reads values and forwards
 * change-listener registration.
 */
package org.evdevex.server.admin.std.meta;

import java.util.Collection;
import java.util.SortedSet;

import org.evdevex.server.admin.DNPropertyDefinition;
import org.evdevex.server.admin.DefinedDefaultBehaviorProvider;
import org.evdevex.server.admin.DurationPropertyDefinition;
import org.evdevex.server.admin.IntegerPropertyDefinition;
import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.PropertyIsReadOnlyException;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.PropertyProvider;
import org.evdevex.server.admin.StringPropertyDefinition;
import org.evdevex.server.admin.Tag;
import org.evdevex.server.admin.UndefinedDefaultBehaviorProvider;
import org.evdevex.server.admin.client.AuthorizationException;
import org.evdevex.server.admin.client.CommunicationException;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.client.MissingMandatoryPropertiesException;
import org.evdevex.server.admin.client.OperationRejectedException;
import org.evdevex.server.admin.server.ConfigurationChangeListener;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.admin.std.client.MultimasterDomainCfgClient;
import org.evdevex.server.admin.std.server.MultimasterDomainCfg;
import org.evdevex.server.types.DN;

/**
 * A class for querying the Multimaster Domain managed object
 * definition meta information.
 * <p>
 * Multimaster replication configuration properties
 */
public final class MultimasterDomainCfgDefn extends ManagedObjectDefinition<MultimasterDomainCfgClient, MultimasterDomainCfg> {

  // Private constructor.
  private MultimasterDomainCfgDefn() {
    // The constructor is private, so the INSTANCE field below is the only object of this class.
    // Every getter, static block and nested implementation refers to that one object, named
    // "multimaster-domain".
    super("multimaster-domain", null);
  }



  // The singleton configuration definition instance.
  private static final MultimasterDomainCfgDefn INSTANCE = new MultimasterDomainCfgDefn();



  // The "heartbeat-interval" property definition.
  private static final DurationPropertyDefinition PD_HEARTBEAT_INTERVAL;



  // The "max-receive-delay" property definition.
  private static final DurationPropertyDefinition PD_MAX_RECEIVE_DELAY;



  // The "max-receive-queue" property definition.
  private static final IntegerPropertyDefinition PD_MAX_RECEIVE_QUEUE;



  // The "max-send-delay" property definition.
  private static final DurationPropertyDefinition PD_MAX_SEND_DELAY;



  // The "max-send-queue" property definition.
  private static final IntegerPropertyDefinition PD_MAX_SEND_QUEUE;



  // The "replication-dn" property definition.
  private static final DNPropertyDefinition PD_REPLICATION_DN;



  // The "replication-server" property definition.
  private static final StringPropertyDefinition PD_REPLICATION_SERVER;



  // The "server-id" property definition.
  private static final IntegerPropertyDefinition PD_SERVER_ID;



  // The "window-size" property definition.
  private static final IntegerPropertyDefinition PD_WINDOW_SIZE;



  // Build the "heartbeat-interval" property definition.
  static {
      // Static initializers run in source order, so INSTANCE already exists when this block passes
      // it to createBuilder and registerPropertyDefinition. Moving the INSTANCE field below these
      // blocks would leave it null here.
      DurationPropertyDefinition.Builder builder = DurationPropertyDefinition.createBuilder(INSTANCE, "heartbeat-interval");
      // The default carries its own unit, 1000ms, while the lower limit "100" below is unitless
      // and read in the base unit ms. That gives a floor of 100 milliseconds.
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Long>("1000ms"));
      // Unlimited is turned off, so only a finite duration is accepted for the heartbeat.
      builder.setAllowUnlimited(false);
      builder.setBaseUnit("ms");
      builder.setLowerLimit("100");
      // Each PD_ field is static final, so it must be assigned exactly once, here in its own
      // block, before it is registered. Every later getter returns this same object.
      PD_HEARTBEAT_INTERVAL = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_HEARTBEAT_INTERVAL);
  }



  // Build the "max-receive-delay" property definition.
  static {
      DurationPropertyDefinition.Builder builder = DurationPropertyDefinition.createBuilder(INSTANCE, "max-receive-delay");
      // Delays are held in seconds with a default of 0s. The range 0 to 2147483647 caps them at
      // the largest Java int, even though the values are Long.
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Long>("0s"));
      builder.setAllowUnlimited(false);
      builder.setBaseUnit("s");
      builder.setUpperLimit("2147483647");
      builder.setLowerLimit("0");
      PD_MAX_RECEIVE_DELAY = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_MAX_RECEIVE_DELAY);
  }



  // Build the "max-receive-queue" property definition.
  static {
      IntegerPropertyDefinition.Builder builder = IntegerPropertyDefinition.createBuilder(INSTANCE, "max-receive-queue");
      // Unlike the delay properties, this queue size has no upper or lower limit set; only the
      // default of 0 is given.
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Integer>("0"));
      PD_MAX_RECEIVE_QUEUE = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_MAX_RECEIVE_QUEUE);
  }



  // Build the "max-send-delay" property definition.
  static {
      // Same shape as max-receive-delay: seconds, default 0s, range 0 to 2147483647. Changing one
      // without the other makes the send and receive sides differ.
      DurationPropertyDefinition.Builder builder = DurationPropertyDefinition.createBuilder(INSTANCE, "max-send-delay");
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Long>("0s"));
      builder.setAllowUnlimited(false);
      builder.setBaseUnit("s");
      builder.setUpperLimit("2147483647");
      builder.setLowerLimit("0");
      PD_MAX_SEND_DELAY = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_MAX_SEND_DELAY);
  }



  // Build the "max-send-queue" property definition.
  static {
      IntegerPropertyDefinition.Builder builder = IntegerPropertyDefinition.createBuilder(INSTANCE, "max-send-queue");
      // Mirrors max-receive-queue: a default of 0 and no limits.
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Integer>("0"));
      PD_MAX_SEND_QUEUE = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_MAX_SEND_QUEUE);
  }



  // Build the "replication-dn" property definition.
  static {
      DNPropertyDefinition.Builder builder = DNPropertyDefinition.createBuilder(INSTANCE, "replication-dn");
      // READ_ONLY plus MANDATORY, with an undefined default, means no value is supplied
      // automatically. The client setter for this property declares PropertyIsReadOnlyException.
      builder.setOption(PropertyOption.READ_ONLY);
      builder.setOption(PropertyOption.MANDATORY);
      builder.setDefaultBehaviorProvider(new UndefinedDefaultBehaviorProvider<DN>());
      PD_REPLICATION_DN = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_REPLICATION_DN);
  }



  // Build the "replication-server" property definition.
  static {
      StringPropertyDefinition.Builder builder = StringPropertyDefinition.createBuilder(INSTANCE, "replication-server");
      // MULTI_VALUED makes this the one property handled as a collection. Both views use
      // getPropertyValues and setPropertyValues for it, rather than the single-value calls.
      builder.setOption(PropertyOption.MULTI_VALUED);
      builder.setOption(PropertyOption.MANDATORY);
      builder.setDefaultBehaviorProvider(new UndefinedDefaultBehaviorProvider<String>());
      // Each value must fit .+:[0-9]+, and HOST:PORT is the usage text shown for it. For example,
      // host1:8989 fits, since .+ takes host1 and then the colon and the digits 8989 follow; host1
      // with no port does not fit. Because .+ also matches colons, a value like a:b:1 fits as
      // well.
      builder.setPattern(".+:[0-9]+", "HOST:PORT");
      PD_REPLICATION_SERVER = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_REPLICATION_SERVER);
  }



  // Build the "server-id" property definition.
  static {
      IntegerPropertyDefinition.Builder builder = IntegerPropertyDefinition.createBuilder(INSTANCE, "server-id");
      // Read-only and mandatory like replication-dn, and bounded 1 to 65535, so 0 and 65536 are
      // out of range. These integer limits are passed as ints, whereas the duration limits above
      // are passed as strings.
      builder.setOption(PropertyOption.READ_ONLY);
      builder.setOption(PropertyOption.MANDATORY);
      builder.setDefaultBehaviorProvider(new UndefinedDefaultBehaviorProvider<Integer>());
      builder.setUpperLimit(65535);
      builder.setLowerLimit(1);
      PD_SERVER_ID = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_SERVER_ID);
  }



  // Build the "window-size" property definition.
  static {
      IntegerPropertyDefinition.Builder builder = IntegerPropertyDefinition.createBuilder(INSTANCE, "window-size");
      // A default of 100, with no limits set.
      builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider<Integer>("100"));
      PD_WINDOW_SIZE = builder.getInstance();
      INSTANCE.registerPropertyDefinition(PD_WINDOW_SIZE);
  }



  // Register the tags associated with this managed object definition.
  static {
      // Attaches the "replication" tag to the shared definition. Being last in the source, this
      // block runs after every property has been registered.
      INSTANCE.registerTag(Tag.valueOf("replication"));
  }

  /**
   * Get the MultimasterDomainCfg configuration definition
   * singleton.
   *
   * @return Returns the MultimasterDomainCfg configuration definition
   * singleton.
   */
  public static MultimasterDomainCfgDefn getInstance() {
    // Calling any static method completes class initialization first, so the returned instance
    // already holds every property definition and the tag.
    return INSTANCE;
  }



  /**
   * {@inheritDoc}
   */
  @Override
  public MultimasterDomainCfgClient createClientConfiguration(ManagedObject<? extends MultimasterDomainCfgClient> impl) {
    // Each call wraps the given managed object in a new client view. The view holds no values of
    // its own and forwards every read, write and commit to impl.
    return new MultimasterDomainCfgClientImpl(impl);
  }



  /**
   * {@inheritDoc}
   */
  @Override
  public MultimasterDomainCfg createServerConfiguration(ServerManagedObject<? extends MultimasterDomainCfg> impl) {
    // Each call wraps the given server managed object in a new read-only view that forwards reads
    // and listener calls to impl.
    return new MultimasterDomainCfgServerImpl(impl);
  }



  /**
   * {@inheritDoc}
   */
  @Override
  public Class<MultimasterDomainCfg> getServerConfigurationClass() {
    // Returns the server interface type, which is the type that createServerConfiguration's result
    // implements.
    return MultimasterDomainCfg.class;
  }



  /**
   * Get the "heartbeat-interval" property definition.
   * @return Returns the "heartbeat-interval" property definition.
   */
  public DurationPropertyDefinition getHeartbeatIntervalPropertyDefinition() {
    // Each of these getters returns the static field its static block built and registered. Both
    // nested views fetch definitions through these getters, so they key values by the identical
    // objects.
    return PD_HEARTBEAT_INTERVAL;
  }



  /**
   * Get the "max-receive-delay" property definition.
   * @return Returns the "max-receive-delay" property definition.
   */
  public DurationPropertyDefinition getMaxReceiveDelayPropertyDefinition() {
    return PD_MAX_RECEIVE_DELAY;
  }



  /**
   * Get the "max-receive-queue" property definition.
   * @return Returns the "max-receive-queue" property definition.
   */
  public IntegerPropertyDefinition getMaxReceiveQueuePropertyDefinition() {
    return PD_MAX_RECEIVE_QUEUE;
  }



  /**
   * Get the "max-send-delay" property definition.
   * @return Returns the "max-send-delay" property definition.
   */
  public DurationPropertyDefinition getMaxSendDelayPropertyDefinition() {
    return PD_MAX_SEND_DELAY;
  }



  /**
   * Get the "max-send-queue" property definition.
   * @return Returns the "max-send-queue" property definition.
   */
  public IntegerPropertyDefinition getMaxSendQueuePropertyDefinition() {
    return PD_MAX_SEND_QUEUE;
  }



  /**
   * Get the "replication-dn" property definition.
   * @return Returns the "replication-dn" property definition.
   */
  public DNPropertyDefinition getReplicationDNPropertyDefinition() {
    return PD_REPLICATION_DN;
  }



  /**
   * Get the "replication-server" property definition.
   * <p>
   * Values take the form HOST:PORT.
   * @return Returns the "replication-server" property definition.
   */
  public StringPropertyDefinition getReplicationServerPropertyDefinition() {
    return PD_REPLICATION_SERVER;
  }



  /**
   * Get the "server-id" property definition.
   * @return Returns the "server-id" property definition.
   */
  public IntegerPropertyDefinition getServerIdPropertyDefinition() {
    return PD_SERVER_ID;
  }



  /**
   * Get the "window-size" property definition.
   * @return Returns the "window-size" property definition.
   */
  public IntegerPropertyDefinition getWindowSizePropertyDefinition() {
    return PD_WINDOW_SIZE;
  }



  /**
   * Client implementation backed by a managed object.
   */
  private static class MultimasterDomainCfgClientImpl implements MultimasterDomainCfgClient {

    // The underlying managed object.
    private ManagedObject<? extends MultimasterDomainCfgClient> impl;



    // Private constructor.
    private MultimasterDomainCfgClientImpl(ManagedObject<? extends MultimasterDomainCfgClient> impl) {
      // Keeps the managed object that this view reads from and writes to; nothing in this class
      // reassigns it after construction.
      this.impl = impl;
    }



    /**
     * {@inheritDoc}
     */
    public long getHeartbeatInterval() {
      // The property value comes back boxed and is unboxed into long on return. The other
      // primitive getters in both views work the same way.
      return impl.getPropertyValue(INSTANCE.getHeartbeatIntervalPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setHeartbeatInterval(Long value) {
      // The setters pass the boxed value straight through and do no checking of their own. Any
      // range or unit check belongs to the managed object and the definition's limits.
      impl.setPropertyValue(INSTANCE.getHeartbeatIntervalPropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public long getMaxReceiveDelay() {
      return impl.getPropertyValue(INSTANCE.getMaxReceiveDelayPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setMaxReceiveDelay(Long value) {
      impl.setPropertyValue(INSTANCE.getMaxReceiveDelayPropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public int getMaxReceiveQueue() {
      return impl.getPropertyValue(INSTANCE.getMaxReceiveQueuePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setMaxReceiveQueue(Integer value) {
      impl.setPropertyValue(INSTANCE.getMaxReceiveQueuePropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public long getMaxSendDelay() {
      return impl.getPropertyValue(INSTANCE.getMaxSendDelayPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setMaxSendDelay(Long value) {
      impl.setPropertyValue(INSTANCE.getMaxSendDelayPropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public int getMaxSendQueue() {
      return impl.getPropertyValue(INSTANCE.getMaxSendQueuePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setMaxSendQueue(Integer value) {
      impl.setPropertyValue(INSTANCE.getMaxSendQueuePropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public DN getReplicationDN() {
      return impl.getPropertyValue(INSTANCE.getReplicationDNPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setReplicationDN(DN value) throws PropertyIsReadOnlyException {
      // Declares PropertyIsReadOnlyException to match the READ_ONLY option on replication-dn; the
      // body only forwards to impl.
      impl.setPropertyValue(INSTANCE.getReplicationDNPropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public SortedSet<String> getReplicationServer() {
      // Because the property is multi-valued, this returns a SortedSet from getPropertyValues
      // rather than a single value.
      return impl.getPropertyValues(INSTANCE.getReplicationServerPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setReplicationServer(Collection<String> values) {
      // Passes the whole collection to setPropertyValues in one call; each value is subject to the
      // HOST:PORT pattern on the definition.
      impl.setPropertyValues(INSTANCE.getReplicationServerPropertyDefinition(), values);
    }



    /**
     * {@inheritDoc}
     */
    public Integer getServerId() {
      // Unlike the server view, which returns int, this getter returns Integer, so no unboxing
      // happens here.
      return impl.getPropertyValue(INSTANCE.getServerIdPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setServerId(int value) throws PropertyIsReadOnlyException {
      // The int argument is boxed for setPropertyValue. Like setReplicationDN, this setter
      // declares PropertyIsReadOnlyException, because server-id is READ_ONLY.
      impl.setPropertyValue(INSTANCE.getServerIdPropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public int getWindowSize() {
      return impl.getPropertyValue(INSTANCE.getWindowSizePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public void setWindowSize(Integer value) {
      impl.setPropertyValue(INSTANCE.getWindowSizePropertyDefinition(), value);
    }



    /**
     * {@inheritDoc}
     */
    public ManagedObjectDefinition<? extends MultimasterDomainCfgClient, ? extends MultimasterDomainCfg>
        definition() {
      // Both views report the shared singleton as their definition, whatever managed object they
      // wrap.
      return INSTANCE;
    }



    /**
     * {@inheritDoc}
     */
    public PropertyProvider properties() {
      // The wrapped managed object itself serves as the property provider, so callers see the same
      // values these getters read.
      return impl;
    }



    /**
     * {@inheritDoc}
     */
    public void commit() throws ManagedObjectAlreadyExistsException, MissingMandatoryPropertiesException,
        ConcurrentModificationException, OperationRejectedException, AuthorizationException, CommunicationException {
      // Delegates to the managed object, and passes the declared exceptions from impl.commit()
      // through unchanged.
      impl.commit();
    }

  }



  /**
   * Server implementation backed by a server managed object.
   */
  private static class MultimasterDomainCfgServerImpl implements MultimasterDomainCfg {

    // The underlying managed object.
    private ServerManagedObject<? extends MultimasterDomainCfg> impl;



    // Private constructor.
    private MultimasterDomainCfgServerImpl(ServerManagedObject<? extends MultimasterDomainCfg> impl) {
      // The server view has no setters; it only reads values and manages listeners on the wrapped
      // object.
      this.impl = impl;
    }



    /**
     * {@inheritDoc}
     */
    public void addChangeListener(ConfigurationChangeListener<MultimasterDomainCfg> listener) {
      // Listener registration and removal are forwarded to the server managed object; this view
      // keeps no listener list of its own.
      impl.registerChangeListener(listener);
    }



    /**
     * {@inheritDoc}
     */
    public void removeChangeListener(ConfigurationChangeListener<MultimasterDomainCfg> listener) {
      impl.deregisterChangeListener(listener);
    }



    /**
     * {@inheritDoc}
     */
    public long getHeartbeatInterval() {
      return impl.getPropertyValue(INSTANCE.getHeartbeatIntervalPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public long getMaxReceiveDelay() {
      return impl.getPropertyValue(INSTANCE.getMaxReceiveDelayPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public int getMaxReceiveQueue() {
      return impl.getPropertyValue(INSTANCE.getMaxReceiveQueuePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public long getMaxSendDelay() {
      return impl.getPropertyValue(INSTANCE.getMaxSendDelayPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public int getMaxSendQueue() {
      return impl.getPropertyValue(INSTANCE.getMaxSendQueuePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public DN getReplicationDN() {
      return impl.getPropertyValue(INSTANCE.getReplicationDNPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public SortedSet<String> getReplicationServer() {
      // Like the client view, this reads the multi-valued replication-server property as a
      // SortedSet.
      return impl.getPropertyValues(INSTANCE.getReplicationServerPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public int getServerId() {
      // Returns int, unboxing the stored value, whereas the client view's getServerId returns
      // Integer.
      return impl.getPropertyValue(INSTANCE.getServerIdPropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public int getWindowSize() {
      return impl.getPropertyValue(INSTANCE.getWindowSizePropertyDefinition());
    }



    /**
     * {@inheritDoc}
     */
    public ManagedObjectDefinition<? extends MultimasterDomainCfgClient, ? extends MultimasterDomainCfg>
        definition() {
      return INSTANCE;
    }



    /**
     * {@inheritDoc}
     */
    public PropertyProvider properties() {
      return impl;
    }



    /**
     * {@inheritDoc}
     */
    public DN dn() {
      // The entry's DN comes from the server managed object itself, not from the replication-dn
      // property.
      return impl.getDN();
    }

  }

}
