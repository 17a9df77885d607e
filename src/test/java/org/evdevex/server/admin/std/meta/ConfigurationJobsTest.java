/*
 * Tests the configuration library through a replication provider's definitions, its server view
 * and its client view. Before each test, loadProvider builds a fresh server-side provider and a
 * client view over that same object, so a client commit shows up in the server view. Domains are
 * first built on the client with their mandatory values by newDomain and then committed. The
 * Recorder listener counts what it is asked and told, and it can refuse, which is how the tests
 * check the order of checks and applies and that a refused operation changes nothing.
 */
package org.evdevex.server.admin.std.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevex.server.admin.Configuration;
import org.evdevex.server.admin.DefaultBehaviorException;
import org.evdevex.server.admin.IllegalPropertyValueException;
import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectNotFoundException;
import org.evdevex.server.admin.PropertyDefinition;
import org.evdevex.server.admin.PropertyIsReadOnlyException;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.Tag;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.client.MissingMandatoryPropertiesException;
import org.evdevex.server.admin.client.OperationRejectedException;
import org.evdevex.server.admin.server.ConfigurationAddListener;
import org.evdevex.server.admin.server.ConfigurationChangeListener;
import org.evdevex.server.admin.server.ConfigurationDeleteListener;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.admin.std.client.MultimasterDomainCfgClient;
import org.evdevex.server.admin.std.client.MultimasterSynchronizationProviderCfgClient;
import org.evdevex.server.admin.std.server.MultimasterDomainCfg;
import org.evdevex.server.admin.std.server.MultimasterSynchronizationProviderCfg;
import org.evdevex.server.admin.std.server.ReplicationServerCfg;
import org.evdevex.server.admin.std.server.SynchronizationProviderCfg;
import org.evdevex.server.api.KeyManagerProvider;
import org.evdevex.server.config.ConfigException;
import org.evdevex.server.types.DN;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the library, through the meta files' client and server views.
 */
public class ConfigurationJobsTest {

  // The definitions of the provider and its domains.
  private static final MultimasterSynchronizationProviderCfgDefn PROVIDER =
      MultimasterSynchronizationProviderCfgDefn.getInstance();
  /**
   * The domain definition, passed when creating domains and queried directly in domainDefinition.
   */
  private static final MultimasterDomainCfgDefn DOMAIN = MultimasterDomainCfgDefn.getInstance();

  // A key manager implementation.
  public static class TestKeyManager implements KeyManagerProvider {
  }

  // Records what a listener is asked and told, answering no unless it accepts.
  private static class Recorder<T extends Configuration> implements ConfigurationChangeListener<T>,
      ConfigurationAddListener<T>, ConfigurationDeleteListener<T> {
    // Whether to accept, and the configurations asked about and told of.
    private boolean accept = true;
    /**
     * Every configuration offered to an acceptability check lands in asked, whether or not it is
     * accepted. Only configurations actually applied land in told, so the two lists differ once a
     * refusal happens.
     */
    private final List<T> asked = new ArrayList<T>(), told = new ArrayList<T>();

    /**
     * Shared by all three checks, so one Recorder registered as both add and delete listener
     * answers both alike. On refusal it adds the reason that changeListeners later finds in the
     * exception message.
     */
    private boolean ask(T config, List<String> reasons) {
      asked.add(config);
      if (!accept) {
        reasons.add("refused by test");
      }
      return accept;
    }

    public boolean isConfigurationChangeAcceptable(T config, List<String> reasons) {
      return ask(config, reasons);
    }

    public boolean isConfigurationAddAcceptable(T config, List<String> reasons) {
      return ask(config, reasons);
    }

    public boolean isConfigurationDeleteAcceptable(T config, List<String> reasons) {
      return ask(config, reasons);
    }

    /**
     * The apply callbacks only record; they take no part in accepting.
     */
    public void applyConfigurationChange(T config) {
      told.add(config);
    }

    public void applyConfigurationAdd(T config) {
      told.add(config);
    }

    public void applyConfigurationDelete(T config) {
      told.add(config);
    }
  }

  // The provider's DN, server view and client view.
  private DN dn;
  private MultimasterSynchronizationProviderCfg server;
  private MultimasterSynchronizationProviderCfgClient client;

  /**
   * Runs before every test, so domains, replication servers and listeners from one test never
   * carry into the next.
   */
  @Before
  public void loadProvider() throws Exception {
    dn = DN.decode("cn=Replication,cn=config");
    // Only "enabled" is supplied. The implementation class is left out, so the server falls back
    // to the definition's default, as loadProviderOnServer checks.
    Map<PropertyDefinition<?>, List<?>> values = new HashMap<PropertyDefinition<?>, List<?>>();
    values.put(PROVIDER.getEnabledPropertyDefinition(), Collections.singletonList(true));
    ServerManagedObject<MultimasterSynchronizationProviderCfg> provider =
        new ServerManagedObject<MultimasterSynchronizationProviderCfg>(PROVIDER, dn, values);
    server = provider.getConfiguration();
    // The client wraps the same server object built above, which is what lets client commits be
    // read back through server.
    client = new ManagedObject<MultimasterSynchronizationProviderCfgClient>(PROVIDER, provider).getConfiguration();
  }

  // Makes a domain with its mandatory values, not yet committed.
  private MultimasterDomainCfgClient newDomain(String name, int serverId) throws Exception {
    MultimasterDomainCfgClient domain = client.createMultimasterDomain(DOMAIN, name, null);
    domain.setServerId(serverId);
    domain.setReplicationDN(DN.decode("dc=example,dc=com"));
    // Given out of order on purpose; createDomain expects them read back sorted as ldap1 then
    // ldap2.
    domain.setReplicationServer(Arrays.asList("ldap2:8989", "ldap1:8989"));
    return domain;
  }

  // Asserts that each string is an illegal value of the property.
  private static void assertIllegal(PropertyDefinition<?> pd, String... values) {
    for (String value : values) {
      try {
        pd.decodeValue(value);
        // Passing the value makes a failure name the string that was wrongly accepted.
        fail(value);
      } catch (IllegalPropertyValueException expected) {
      }
    }
  }

  @Test
  public void keyManagerDefinition() {
    KeyManagerCfgDefn d = KeyManagerCfgDefn.getInstance();
    PropertyDefinition<Boolean> enabled = d.getEnabledPropertyDefinition();
    PropertyDefinition<String> cls = d.getJavaImplementationClassPropertyDefinition();
    // Expects exactly these two properties, in this order.
    assertEquals(Arrays.asList(enabled, cls), d.getAllPropertyDefinitions());
    assertTrue(enabled.hasOption(PropertyOption.MANDATORY) && cls.hasOption(PropertyOption.MANDATORY));
    assertTrue(enabled.getDefaultValues().isEmpty() && cls.getDefaultValues().isEmpty());
    // Surrounding spaces and letter case must not matter when decoding a boolean.
    assertEquals(true, enabled.decodeValue(" TRUE "));
    assertIllegal(enabled, "yes");
    assertEquals(TestKeyManager.class.getName(), cls.decodeValue(TestKeyManager.class.getName()));
    // A loadable class that is not a KeyManagerProvider must be refused, as must text that names
    // no class at all. TestKeyManager above is public and static so it can be accepted.
    assertIllegal(cls, "java.lang.String", "not a class");
  }

  @Test
  public void domainDefinition() throws Exception {
    assertEquals(9, DOMAIN.getAllPropertyDefinitions().size());
    assertTrue(DOMAIN.hasTag(Tag.valueOf("replication")));
    // "5s" decodes to 5000, so durations are held in milliseconds.
    assertEquals(5000L, (long) DOMAIN.getHeartbeatIntervalPropertyDefinition().decodeValue("5s"));
    assertIllegal(DOMAIN.getHeartbeatIntervalPropertyDefinition(), "50ms", "unlimited");
    assertIllegal(DOMAIN.getMaxSendDelayPropertyDefinition(), "1500ms", "5 weeks");
    // Both 0 and 65536 are refused, and so is a non-number.
    assertIllegal(DOMAIN.getServerIdPropertyDefinition(), "0", "65536", "one");
    assertEquals("localhost:8989", DOMAIN.getReplicationServerPropertyDefinition().decodeValue("localhost:8989"));
    assertIllegal(DOMAIN.getReplicationServerPropertyDefinition(), "host");
    // Decoding "DC=Example" must equal a DN decoded from "dc=example", since LdapName compares
    // attribute types and values ignoring case.
    assertEquals(DN.decode("dc=example"), DOMAIN.getReplicationDNPropertyDefinition().decodeValue("DC=Example"));
    assertIllegal(DOMAIN.getReplicationDNPropertyDefinition(), "no equals sign");
  }

  @Test
  public void providerDefinition() {
    assertTrue(PROVIDER.getAllPropertyDefinitions().contains(PROVIDER.getEnabledPropertyDefinition()));
    assertEquals(Collections.singleton("org.evdevex.server.replication.plugin.MultimasterReplication"),
        PROVIDER.getJavaImplementationClassPropertyDefinition().getDefaultValues());
    assertEquals("multimaster-domains", PROVIDER.getMultimasterDomainsRelationDefinition().getPluralName());
    assertEquals("replication-server", PROVIDER.getReplicationServerRelationDefinition().getName());
    assertTrue(PROVIDER.hasTag(Tag.valueOf("replication")));
  }

  @Test
  public void loadProviderOnServer() throws Exception {
    assertTrue(server.isEnabled());
    assertTrue(server.getJavaImplementationClass().endsWith(".MultimasterReplication"));
    assertEquals(dn, server.dn());
    // A freshly loaded provider has no domains and no replication server.
    assertFalse(server.listMultimasterDomains().length > 0 || server.hasReplicationServer());
    try {
      // With no values at all, the mandatory "enabled" has nothing to fall back on, so
      // construction itself throws, and the message must name it.
      new ServerManagedObject<MultimasterSynchronizationProviderCfg>(PROVIDER, dn,
          new HashMap<PropertyDefinition<?>, List<?>>());
      fail();
    } catch (ConfigException e) {
      assertTrue(e.getMessage().contains("enabled"));
    }
  }

  @Test
  public void createDomain() throws Exception {
    newDomain("example", 1).commit();
    MultimasterDomainCfg domain = server.getMultimasterDomain("example");
    // A domain's DN is its name under a cn=multimaster-domains entry below the provider. Here that
    // gives cn=example,cn=multimaster-domains,cn=Replication,cn=config.
    assertEquals("cn=example,cn=multimaster-domains," + dn, domain.dn().toString());
    assertEquals(1, domain.getServerId());
    assertEquals("[ldap1:8989, ldap2:8989]", domain.getReplicationServer().toString());
    // Only the sum of the two defaults is pinned here, not each one.
    assertEquals(1100L, domain.getHeartbeatInterval() + domain.getWindowSize());
    assertEquals(0L, domain.getMaxReceiveDelay() + domain.getMaxSendDelay() + domain.getMaxReceiveQueue()
        + domain.getMaxSendQueue());
    MultimasterDomainCfgClient incomplete = newDomain("incomplete", 2);
    // Clearing a mandatory property after it was set must make the commit fail.
    incomplete.setReplicationServer(null);
    try {
      incomplete.commit();
      fail();
    } catch (MissingMandatoryPropertiesException expected) {
    }
    try {
      // Reusing a committed name fails even with a different server id. The count check below
      // shows that neither failed commit left a domain behind.
      newDomain("example", 3).commit();
      fail();
    } catch (ManagedObjectAlreadyExistsException expected) {
    }
    assertEquals(1, server.listMultimasterDomains().length);
  }

  @Test
  public void changeDomain() throws Exception {
    newDomain("example", 1).commit();
    MultimasterDomainCfgClient domain = client.getMultimasterDomain("example");
    domain.setWindowSize(200);
    domain.commit();
    assertEquals(200, server.getMultimasterDomain("example").getWindowSize());
    try {
      // Server id can only be set at creation; the setter throws at once, not at commit.
      domain.setServerId(2);
      fail();
    } catch (PropertyIsReadOnlyException expected) {
    }
    try {
      // 99 ms is refused by the setter itself, before any commit.
      domain.setHeartbeatInterval(99L);
      fail();
    } catch (IllegalPropertyValueException expected) {
    }
    // Once the entry is removed, committing the stale client object must report a concurrent
    // modification rather than recreate it.
    client.removeMultimasterDomain("example");
    try {
      domain.commit();
      fail();
    } catch (ConcurrentModificationException expected) {
    }
  }

  @Test
  public void listAndRemoveDomains() throws Exception {
    newDomain("b", 2).commit();
    newDomain("a", 1).commit();
    // Listing is by name, not by creation order: "b" was created first but "a" comes first.
    assertEquals(Arrays.asList("a", "b"), Arrays.asList(client.listMultimasterDomains()));
    client.removeMultimasterDomain("a");
    assertEquals(Arrays.asList("b"), Arrays.asList(server.listMultimasterDomains()));
    try {
      // The two views report the same absence differently: the client throws
      // ManagedObjectNotFoundException and the server throws ConfigException.
      client.getMultimasterDomain("a");
      fail();
    } catch (ManagedObjectNotFoundException expected) {
    }
    try {
      server.getMultimasterDomain("a");
      fail();
    } catch (ConfigException expected) {
    }
  }

  @Test
  public void replicationServer() throws Exception {
    client.createReplicationServer(ReplicationServerCfgDefn.getInstance(), null).commit();
    assertTrue(client.hasReplicationServer() && server.hasReplicationServer());
    // The replication server is a single child, named by the relation rather than by a
    // caller-chosen name.
    assertEquals("cn=replication-server," + dn, server.getReplicationServer().dn().toString());
    client.removeReplicationServer();
    assertFalse(client.hasReplicationServer() || server.hasReplicationServer());
  }

  @Test
  public void changeProvider() throws Exception {
    client.setEnabled(false);
    client.setJavaImplementationClass("org.example.Replication");
    // One commit carries both changes to the server.
    client.commit();
    assertFalse(server.isEnabled());
    assertEquals("org.example.Replication", server.getJavaImplementationClass());
  }

  @Test
  public void changeListeners() throws Exception {
    // One listener is registered through the general synchronization provider interface and one
    // through the multimaster-specific one; both must be consulted on a change.
    Recorder<SynchronizationProviderCfg> any = new Recorder<SynchronizationProviderCfg>();
    Recorder<MultimasterSynchronizationProviderCfg> multimaster = new Recorder<MultimasterSynchronizationProviderCfg>();
    server.addChangeListener(any);
    server.addMultimasterChangeListener(multimaster);
    client.setEnabled(false);
    client.commit();
    assertFalse(any.asked.get(0).isEnabled() || multimaster.told.get(0).isEnabled());
    // From here on the general listener refuses, which must veto the whole commit.
    any.accept = false;
    client.setEnabled(true);
    try {
      client.commit();
      fail();
    } catch (OperationRejectedException e) {
      assertTrue(e.getMessage().contains("refused by test") && any.asked.get(1).isEnabled());
      // The refused change must not reach the server, so enabled stays false.
      assertFalse(server.isEnabled());
    }
    server.removeChangeListener(any);
    server.removeMultimasterChangeListener(multimaster);
    // The pending enabled=true is still on the client and now commits with no listeners to ask.
    client.commit();
    assertTrue(server.isEnabled());
    // Expects any.asked to hold 2 (accepted, then refused) and multimaster.told to hold 1, since
    // the refused commit was never applied. That gives 3, and nothing was added after removal.
    assertEquals(3, any.asked.size() + multimaster.told.size());
    newDomain("example", 1).commit();
    Recorder<MultimasterDomainCfg> listener = new Recorder<MultimasterDomainCfg>();
    server.getMultimasterDomain("example").addChangeListener(listener);
    MultimasterDomainCfgClient domain = client.getMultimasterDomain("example");
    domain.setWindowSize(7);
    domain.commit();
    // The listener is asked with the new configuration, already carrying window size 7.
    assertEquals(7, listener.asked.get(0).getWindowSize());
    server.getMultimasterDomain("example").removeChangeListener(listener);
    domain.commit();
    // The second commit happens after removal, so told still holds only the first apply.
    assertEquals(1, listener.told.size());
  }

  @Test
  public void addAndDeleteListeners() throws Exception {
    Recorder<MultimasterDomainCfg> domains = new Recorder<MultimasterDomainCfg>();
    Recorder<ReplicationServerCfg> replicationServers = new Recorder<ReplicationServerCfg>();
    server.addMultimasterDomainAddListener(domains);
    server.addMultimasterDomainDeleteListener(domains);
    server.addReplicationServerAddListener(replicationServers);
    server.addReplicationServerDeleteListener(replicationServers);
    domains.accept = false;
    try {
      newDomain("example", 1).commit();
      fail();
    } catch (OperationRejectedException expected) {
      // A refused add leaves no domain on the server.
      assertEquals(0, server.listMultimasterDomains().length);
    }
    domains.accept = true;
    newDomain("example", 1).commit();
    client.createReplicationServer(ReplicationServerCfgDefn.getInstance(), null).commit();
    client.removeReplicationServer();
    // One add and one delete of the replication server, both applied.
    assertEquals(2, replicationServers.told.size());
    domains.accept = false;
    try {
      client.removeMultimasterDomain("example");
      fail();
    } catch (OperationRejectedException expected) {
      // A refused delete leaves the domain in place.
      assertEquals(1, server.listMultimasterDomains().length);
    }
    domains.accept = true;
    client.removeMultimasterDomain("example");
    // told holds the add at index 0 and the delete at index 1; the deleted configuration still
    // reports its server id.
    assertEquals(1, domains.told.get(1).getServerId());
    server.removeMultimasterDomainAddListener(domains);
    server.removeMultimasterDomainDeleteListener(domains);
    server.removeReplicationServerAddListener(replicationServers);
    server.removeReplicationServerDeleteListener(replicationServers);
    newDomain("example", 1).commit();
    client.removeMultimasterDomain("example");
    client.createReplicationServer(ReplicationServerCfgDefn.getInstance(), null).commit();
    // With all listeners removed, these later operations add nothing: 2 domain applies plus 2
    // replication server applies make 4.
    assertEquals(4, domains.told.size() + replicationServers.told.size());
  }
}
