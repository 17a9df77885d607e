package org.evdevex.server.admin.client;

/**
 * Thrown when a managed object lacks the values of mandatory properties.
 */
public class MissingMandatoryPropertiesException extends Exception {

  /** Creates the exception with its message. */
  public MissingMandatoryPropertiesException(String message) {
    super(message);
  }
}
