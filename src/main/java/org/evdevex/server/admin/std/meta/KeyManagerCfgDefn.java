package org.evdevex.server.admin.std.meta;

import org.evdevex.server.admin.AbstractManagedObjectDefinition;
import org.evdevex.server.admin.BooleanPropertyDefinition;
import org.evdevex.server.admin.ClassPropertyDefinition;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.UndefinedDefaultBehaviorProvider;
import org.evdevex.server.admin.std.client.KeyManagerCfgClient;
import org.evdevex.server.admin.std.server.KeyManagerCfg;

/**
 * Managed object definition meta information for the Key Manager.
 */
public final class KeyManagerCfgDefn extends
    AbstractManagedObjectDefinition<KeyManagerCfgClient, KeyManagerCfg> {

  // The singleton configuration definition instance.
  private static final KeyManagerCfgDefn INSTANCE =
      new KeyManagerCfgDefn();

  /**
   * Get the Key Manager configuration definition singleton.
   *
   * @return Returns the Key Manager configuration definition
   *         singleton.
   */
  public static KeyManagerCfgDefn getInstance() {
    return INSTANCE;
  }

  // The "enabled" property definition.
  private static final BooleanPropertyDefinition PD_ENABLED;

  // The "java-implementation-class" property definition.
  private static final ClassPropertyDefinition PD_JAVA_IMPLEMENTATION_CLASS;
  static {
    // Register the enabled property definition.
    BooleanPropertyDefinition.Builder enabledBuilder =
        BooleanPropertyDefinition.createBuilder(INSTANCE, "enabled");
    enabledBuilder.setOption(PropertyOption.MANDATORY);
    // The property is mandatory and has an undefined default, so no value is filled in
    // automatically and each key manager must set "enabled" itself.
    enabledBuilder.setDefaultBehaviorProvider(
        new UndefinedDefaultBehaviorProvider<Boolean>());
    PD_ENABLED = enabledBuilder.getInstance();
    // This block relies on INSTANCE already being set. Its declaration comes before the block, so
    // static initialization assigns it first. Moving that declaration below the block would pass
    // null to the builders and to this registration call.
    INSTANCE.registerPropertyDefinition(PD_ENABLED);

    // Register the java-implementation-class property definition.
    ClassPropertyDefinition.Builder classBuilder =
        ClassPropertyDefinition
            .createBuilder(INSTANCE, "java-implementation-class");
    classBuilder.setOption(PropertyOption.MANDATORY);
    // As with "enabled", there is no fallback class, so a value must be given.
    classBuilder.setDefaultBehaviorProvider(
        new UndefinedDefaultBehaviorProvider<String>());
    // The configured class is checked against org.evdevex.server.api.KeyManagerProvider.
    classBuilder.addInstanceOf("org.evdevex.server.api.KeyManagerProvider");
    PD_JAVA_IMPLEMENTATION_CLASS = classBuilder.getInstance();
    INSTANCE.registerPropertyDefinition(PD_JAVA_IMPLEMENTATION_CLASS);
  }

  // Private constructor.
  private KeyManagerCfgDefn() {
    super("key-manager", null);
  }

  /**
   * Get the "enabled" property definition.
   *
   * @return Returns the "enabled" property definition.
   */
  public BooleanPropertyDefinition getEnabledPropertyDefinition() {
    return PD_ENABLED;
  }

  /**
   * Get the "java-implementation-class" property definition.
   *
   * @return Returns the "java-implementation-class" property definition.
   */
  public ClassPropertyDefinition getJavaImplementationClassPropertyDefinition() {
    return PD_JAVA_IMPLEMENTATION_CLASS;
  }
}
