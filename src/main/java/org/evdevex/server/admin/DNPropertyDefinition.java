package org.evdevex.server.admin;

import javax.naming.InvalidNameException;

import org.evdevex.server.types.DN;

/**
 * A property whose values are distinguished names.
 */
public final class DNPropertyDefinition extends PropertyDefinition<DN> {

  /** Builds DN property definitions. */
  public static final class Builder extends AbstractBuilder<DN, DNPropertyDefinition> {

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    public DNPropertyDefinition getInstance() {
      return new DNPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // Private constructor.
  private DNPropertyDefinition(Builder builder) {
    super(builder);
  }

  protected DN parseValue(String value) {
    try {
      return DN.decode(value);
    } catch (InvalidNameException e) {
      throw new IllegalPropertyValueException(this, value, "expected a DN");
    }
  }
}
