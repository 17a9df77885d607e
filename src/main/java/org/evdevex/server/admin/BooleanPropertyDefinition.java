package org.evdevex.server.admin;

/**
 * A property whose values are true or false.
 */
public final class BooleanPropertyDefinition extends PropertyDefinition<Boolean> {

  /** Builds boolean property definitions. */
  public static final class Builder extends AbstractBuilder<Boolean, BooleanPropertyDefinition> {

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    public BooleanPropertyDefinition getInstance() {
      return new BooleanPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // Private constructor.
  private BooleanPropertyDefinition(Builder builder) {
    super(builder);
  }

  protected Boolean parseValue(String value) {
    if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
      throw new IllegalPropertyValueException(this, value, "expected true or false");
    }
    return Boolean.valueOf(value);
  }
}
