package org.evdevex.server.admin;

/**
 * Thrown when a read-only property of an existing managed object is set.
 */
public class PropertyIsReadOnlyException extends RuntimeException {

  /** Creates the exception for the property. */
  public PropertyIsReadOnlyException(PropertyDefinition<?> pd) {
    super("The property \"" + pd.getName() + "\" is read-only");
  }
}
