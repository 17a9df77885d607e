package org.evdevex.server.admin;

/**
 * Thrown when a value is not legal for a property.
 */
public class IllegalPropertyValueException extends RuntimeException {

  /** Creates the exception, saying why the value is illegal. */
  public IllegalPropertyValueException(PropertyDefinition<?> pd, Object value, String reason) {
    super("The value \"" + value + "\" is not a legal value for property \"" + pd.getName() + "\": "
        + reason);
  }
}
