package org.evdevex.server.admin.std.meta;

import org.evdevex.server.admin.AbstractManagedObjectDefinition;
import org.evdevex.server.admin.BooleanPropertyDefinition;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.UndefinedDefaultBehaviorProvider;
import org.evdevex.server.admin.std.client.SynchronizationProviderCfgClient;
import org.evdevex.server.admin.std.server.SynchronizationProviderCfg;

/**
 * Managed object definition meta information for the Synchronization Provider.
 */
public final class SynchronizationProviderCfgDefn extends
    AbstractManagedObjectDefinition<SynchronizationProviderCfgClient, SynchronizationProviderCfg> {

  // The singleton configuration definition instance.
  private static final SynchronizationProviderCfgDefn INSTANCE =
      new SynchronizationProviderCfgDefn();

  /** Gets the Synchronization Provider configuration definition singleton. */
  public static SynchronizationProviderCfgDefn getInstance() {
    return INSTANCE;
  }

  // The "enabled" property definition.
  private static final BooleanPropertyDefinition PD_ENABLED;
  static {
    // Register the enabled property definition: mandatory, with no default.
    BooleanPropertyDefinition.Builder enabledBuilder =
        BooleanPropertyDefinition.createBuilder(INSTANCE, "enabled");
    enabledBuilder.setOption(PropertyOption.MANDATORY);
    enabledBuilder.setDefaultBehaviorProvider(
        new UndefinedDefaultBehaviorProvider<Boolean>());
    PD_ENABLED = enabledBuilder.getInstance();
    INSTANCE.registerPropertyDefinition(PD_ENABLED);
  }

  // Private constructor.
  private SynchronizationProviderCfgDefn() {
    super("synchronization-provider", null);
  }

  /** Gets the "enabled" property definition. */
  public BooleanPropertyDefinition getEnabledPropertyDefinition() {
    return PD_ENABLED;
  }
}
