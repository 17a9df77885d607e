package org.evdevex.server.admin;

import java.util.regex.Pattern;

/**
 * A property whose values are strings, matching an optional pattern.
 */
public final class StringPropertyDefinition extends PropertyDefinition<String> {

  /** Builds string property definitions. */
  public static final class Builder extends AbstractBuilder<String, StringPropertyDefinition> {

    // The pattern that values must match, or null for any.
    private Pattern pattern;

    // The form of a value that matches the pattern, as shown to users.
    private String usage;

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    /** Sets the regex that values must match, and its usage. */
    public void setPattern(String regex, String usage) {
      this.pattern = Pattern.compile(regex);
      this.usage = usage;
    }

    public StringPropertyDefinition getInstance() {
      return new StringPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // The pattern that values must match, or null for any.
  private final Pattern pattern;

  // The form of a value that matches the pattern, as shown to users.
  private final String usage;

  // Private constructor.
  private StringPropertyDefinition(Builder builder) {
    super(builder);
    this.pattern = builder.pattern;
    this.usage = builder.usage;
  }

  protected String parseValue(String value) {
    return value;
  }

  public void validateValue(String value) {
    if (pattern != null && !pattern.matcher(value).matches()) {
      throw new IllegalPropertyValueException(this, value, "expected " + usage);
    }
  }
}
