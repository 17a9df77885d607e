package org.evdevex.server.admin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A property whose values are fully qualified Java class names, of subtypes of given classes.
 */
public final class ClassPropertyDefinition extends PropertyDefinition<String> {

  /** Builds class property definitions. */
  public static final class Builder extends AbstractBuilder<String, ClassPropertyDefinition> {

    // The names of the classes that a value must be a subtype of.
    private final List<String> instanceOf = new ArrayList<String>();

    // Private constructor.
    private Builder(String name) {
      super(name);
    }

    /** Adds a class that each value must be a subtype of. */
    public void addInstanceOf(String className) {
      instanceOf.add(className);
    }

    public ClassPropertyDefinition getInstance() {
      return new ClassPropertyDefinition(this);
    }
  }

  /** Creates a builder for the named property. */
  public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String name) {
    return new Builder(name);
  }

  // A fully qualified Java class name.
  private static final Pattern CLASS_NAME =
      Pattern.compile("([A-Za-z_$][A-Za-z0-9_$]*\\.)*[A-Za-z_$][A-Za-z0-9_$]*");

  // The names of the classes that a value must be a subtype of.
  private final List<String> instanceOf;

  // Private constructor.
  private ClassPropertyDefinition(Builder builder) {
    super(builder);
    this.instanceOf = new ArrayList<String>(builder.instanceOf);
  }

  protected String parseValue(String value) {
    return value;
  }

  public void validateValue(String value) {
    if (!CLASS_NAME.matcher(value).matches()) {
      throw new IllegalPropertyValueException(this, value, "expected a Java class name");
    }
    ClassLoader loader = ClassPropertyDefinition.class.getClassLoader();
    for (String type : instanceOf) {
      try {
        if (!Class.forName(type, false, loader).isAssignableFrom(Class.forName(value, false, loader))) {
          throw new IllegalPropertyValueException(this, value, "expected a subtype of " + type);
        }
      } catch (ClassNotFoundException e) {
        // A class that is not on the class path passes on its name alone.
      }
    }
  }
}
