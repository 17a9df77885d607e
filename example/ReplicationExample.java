/*
 * Runs one replication setup end to end: builds the provider's server managed object with enabled
 * set, registers an add listener that accepts every domain and prints its DN, then edits the same
 * provider through a client ManagedObject to create and commit a domain named by the arguments.
 * After the commit it reads the domain back from the server view and prints its values. The
 * arguments are the domain name, server id, replication DN, then replication servers.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevex.server.admin.DefaultBehaviorException;
import org.evdevex.server.admin.PropertyDefinition;
import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.server.ConfigurationAddListener;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.admin.std.client.MultimasterDomainCfgClient;
import org.evdevex.server.admin.std.client.MultimasterSynchronizationProviderCfgClient;
import org.evdevex.server.admin.std.meta.MultimasterDomainCfgDefn;
import org.evdevex.server.admin.std.meta.MultimasterSynchronizationProviderCfgDefn;
import org.evdevex.server.admin.std.server.MultimasterDomainCfg;
import org.evdevex.server.admin.std.server.MultimasterSynchronizationProviderCfg;
import org.evdevex.server.types.DN;

/**
 * Loads a replication provider on the server side and adds a domain to it from the client side.
 */
public class ReplicationExample {

  public static void main(String[] args) throws Exception {
    MultimasterSynchronizationProviderCfgDefn d = MultimasterSynchronizationProviderCfgDefn.getInstance();
    MultimasterDomainCfgDefn domainDefn = MultimasterDomainCfgDefn.getInstance();
    // Only the enabled property is given, and each value is a list, here of one element.
    Map<PropertyDefinition<?>, List<?>> values = new HashMap<PropertyDefinition<?>, List<?>>();
    values.put(d.getEnabledPropertyDefinition(), Collections.singletonList(true));
    ServerManagedObject<MultimasterSynchronizationProviderCfg> provider =
        new ServerManagedObject<MultimasterSynchronizationProviderCfg>(d, DN.decode("cn=Replication,cn=config"), values);
    // Registered before the client commits, so it is in place when the domain is added.
    provider.getConfiguration().addMultimasterDomainAddListener(new ConfigurationAddListener<MultimasterDomainCfg>() {
      public boolean isConfigurationAddAcceptable(MultimasterDomainCfg domain, List<String> reasons) {
        return true;
      }

      public void applyConfigurationAdd(MultimasterDomainCfg domain) {
        System.out.println("Server added domain " + domain.dn());
      }
    });
    // Too few arguments, values that fail decodeValue and commit failures all end in the catch
    // below, which exits with status 1.
    try {
      MultimasterDomainCfgClient domain = new ManagedObject<MultimasterSynchronizationProviderCfgClient>(d, provider)
          .getConfiguration().createMultimasterDomain(domainDefn, args[0], new ArrayList<DefaultBehaviorException>());
      domain.setServerId(domainDefn.getServerIdPropertyDefinition().decodeValue(args[1]));
      domain.setReplicationDN(domainDefn.getReplicationDNPropertyDefinition().decodeValue(args[2]));
      // Every argument after the third is a replication server, so with exactly three arguments
      // the list is empty.
      domain.setReplicationServer(Arrays.asList(args).subList(3, args.length));
      domain.commit();
    } catch (Exception e) {
      System.err.println("Error: " + e.getMessage());
      System.exit(1);
    }
    MultimasterDomainCfg domain = provider.getConfiguration().getMultimasterDomain(args[0]);
    System.out.println("dn: " + domain.dn() + "\nserver-id: " + domain.getServerId() + "\nreplication-dn: "
        + domain.getReplicationDN() + "\nreplication-server: " + domain.getReplicationServer()
        + "\nheartbeat-interval: " + domain.getHeartbeatInterval() + " ms\nwindow-size: " + domain.getWindowSize());
  }
}
