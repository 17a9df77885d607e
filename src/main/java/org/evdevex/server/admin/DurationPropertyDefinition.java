package org.evdevex.server.admin;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A property whose values are durations, held as a number of base units, or -1 for unlimited.
 */
public final class DurationPropertyDefinition extends PropertyDefinition<Long> {

  /** Builds duration property definitions. */
  public static final class Builder extends AbstractBuilder<Long, DurationPropertyDefinition> {

    // The base unit.
    private String baseUnit = "ms";

    // The lower limit, or null for none.
    private String lowerLimit;

    // The upper limit, or null for none.
    private String upperLimit;

    // Whether "unlimited" is legal.
    private boolean allowUnlimited;

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    /** Sets the base unit: ms, s, m, h or d. */
    public void setBaseUnit(String baseUnit) {
      this.baseUnit = baseUnit;
    }

    /** Sets the lowest legal duration. */
    public void setLowerLimit(String lowerLimit) {
      this.lowerLimit = lowerLimit;
    }

    /** Sets the highest legal duration. */
    public void setUpperLimit(String upperLimit) {
      this.upperLimit = upperLimit;
    }

    /** Sets whether "unlimited" is legal. */
    public void setAllowUnlimited(boolean allowUnlimited) {
      this.allowUnlimited = allowUnlimited;
    }

    public DurationPropertyDefinition getInstance() {
      return new DurationPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // A number with an optional unit.
  private static final Pattern DURATION = Pattern.compile("([0-9]+)\\s*([a-z]*)");

  // The milliseconds in one base unit.
  private final long baseMillis;

  // The lower limit in base units, or null for none.
  private final Long lowerLimit;

  // The upper limit in base units, or null for none.
  private final Long upperLimit;

  // Whether "unlimited" is legal.
  private final boolean allowUnlimited;

  // Private constructor.
  private DurationPropertyDefinition(Builder builder) {
    super(builder);
    this.baseMillis = millis(builder.baseUnit);
    this.lowerLimit = builder.lowerLimit == null ? null : parseValue(builder.lowerLimit);
    this.upperLimit = builder.upperLimit == null ? null : parseValue(builder.upperLimit);
    this.allowUnlimited = builder.allowUnlimited;
  }

  // Gets the milliseconds in one unit, or 0 for an unknown unit.
  private static long millis(String unit) {
    int i = Arrays.asList("ms", "s", "m", "h", "d").indexOf(unit);
    return i < 0 ? 0L : new long[] { 1L, 1000L, 60000L, 3600000L, 86400000L }[i];
  }

  protected Long parseValue(String value) {
    if (value.equalsIgnoreCase("unlimited")) {
      return -1L;
    }
    Matcher m = DURATION.matcher(value);
    long unit = m.matches() ? (m.group(2).isEmpty() ? baseMillis : millis(m.group(2))) : 0L;
    if (unit == 0L) {
      throw new IllegalPropertyValueException(this, value, "expected a number with a unit: ms, s, m, h or d");
    }
    try {
      long total = Math.multiplyExact(Long.parseLong(m.group(1)), unit);
      if (total % baseMillis == 0) {
        return total / baseMillis;
      }
    } catch (ArithmeticException | NumberFormatException e) {
      // Too large: refused below.
    }
    throw new IllegalPropertyValueException(this, value, "too large or not a whole number of base units");
  }

  public void validateValue(Long value) {
    if (value == -1L) {
      if (!allowUnlimited) {
        throw new IllegalPropertyValueException(this, value, "unlimited is not allowed");
      }
      return;
    }
    checkLimits(value, lowerLimit, upperLimit);
  }
}
