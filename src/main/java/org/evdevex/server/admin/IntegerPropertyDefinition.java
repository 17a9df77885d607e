package org.evdevex.server.admin;

/**
 * A property whose values are integers, within optional limits.
 */
public final class IntegerPropertyDefinition extends PropertyDefinition<Integer> {

  /** Builds integer property definitions. */
  public static final class Builder extends AbstractBuilder<Integer, IntegerPropertyDefinition> {

    // The lower limit, or null for none.
    private Long lowerLimit;

    // The upper limit, or null for none.
    private Long upperLimit;

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    /** Sets the lowest legal value. */
    public void setLowerLimit(int lowerLimit) {
      this.lowerLimit = (long) lowerLimit;
    }

    /** Sets the highest legal value. */
    public void setUpperLimit(int upperLimit) {
      this.upperLimit = (long) upperLimit;
    }

    public IntegerPropertyDefinition getInstance() {
      return new IntegerPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // The lower limit, or null for none.
  private final Long lowerLimit;

  // The upper limit, or null for none.
  private final Long upperLimit;

  // Private constructor.
  private IntegerPropertyDefinition(Builder builder) {
    super(builder);
    this.lowerLimit = builder.lowerLimit;
    this.upperLimit = builder.upperLimit;
  }

  protected Integer parseValue(String value) {
    try {
      return Integer.valueOf(value);
    } catch (NumberFormatException e) {
      throw new IllegalPropertyValueException(this, value, "expected an integer");
    }
  }

  public void validateValue(Integer value) {
    checkLimits(value, lowerLimit, upperLimit);
  }
}
