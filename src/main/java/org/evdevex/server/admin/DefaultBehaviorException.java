package org.evdevex.server.admin;

/**
 * Thrown when the default values of a property cannot be decoded.
 */
public class DefaultBehaviorException extends Exception {

  /** Creates the exception for the property, with its cause. */
  public DefaultBehaviorException(PropertyDefinition<?> pd, Throwable cause) {
    super("The default values of property \"" + pd.getName() + "\" are illegal", cause);
  }
}
