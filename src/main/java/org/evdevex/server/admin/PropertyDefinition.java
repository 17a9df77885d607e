package org.evdevex.server.admin;

import java.util.EnumSet;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The definition of a property: its name, options, default values and legal values.
 */
public abstract class PropertyDefinition<T> {

  /** Builds property definitions. */
  public abstract static class AbstractBuilder<T, D extends PropertyDefinition<T>> {

    // The name of the property.
    private final String name;

    // The options of the property.
    private final EnumSet<PropertyOption> options = EnumSet.noneOf(PropertyOption.class);

    // The default behavior of the property.
    private DefaultBehaviorProvider<T> defaultBehavior = new UndefinedDefaultBehaviorProvider<T>();

    /** Creates a builder for the named property. */
    protected AbstractBuilder(String name) {
      this.name = name;
    }

    /** Sets an option of the property. */
    public final void setOption(PropertyOption option) {
      options.add(option);
    }

    /** Sets the default behavior of the property. */
    public final void setDefaultBehaviorProvider(DefaultBehaviorProvider<T> defaultBehavior) {
      this.defaultBehavior = defaultBehavior;
    }

    /** Builds the property definition. */
    public abstract D getInstance();
  }

  // The name of the property.
  private final String name;

  // The options of the property.
  private final EnumSet<PropertyOption> options;

  // The default behavior of the property.
  private final DefaultBehaviorProvider<T> defaultBehavior;

  /** Creates the definition that the builder describes. */
  protected PropertyDefinition(AbstractBuilder<T, ?> builder) {
    this.name = builder.name;
    this.options = EnumSet.copyOf(builder.options);
    this.defaultBehavior = builder.defaultBehavior;
  }

  /** Gets the name of the property. */
  public final String getName() {
    return name;
  }

  /** Tells whether the property has the option. */
  public final boolean hasOption(PropertyOption option) {
    return options.contains(option);
  }

  /** Decodes and validates the string form of a value. */
  public final T decodeValue(String value) {
    T decoded = parseValue(value.trim());
    validateValue(decoded);
    return decoded;
  }

  /** Parses a trimmed string form. */
  protected abstract T parseValue(String value);

  /** Throws IllegalPropertyValueException unless the value is legal. */
  public void validateValue(T value) {
  }

  /** Gets the default values, decoded. */
  public final SortedSet<T> getDefaultValues() {
    SortedSet<T> values = new TreeSet<T>();
    for (String value : defaultBehavior.getDefaultValues()) {
      values.add(decodeValue(value));
    }
    return values;
  }

  // Checks that the value lies within the limits, where null is no limit.
  final void checkLimits(Number value, Long lower, Long upper) {
    if (lower != null && value.longValue() < lower) {
      throw new IllegalPropertyValueException(this, value, "below the lower limit " + lower);
    }
    if (upper != null && value.longValue() > upper) {
      throw new IllegalPropertyValueException(this, value, "above the upper limit " + upper);
    }
  }
}
