package org.evdevex.server.config;

/**
 * Thrown when a configuration is not acceptable.
 */
public class ConfigException extends Exception {

  /** Creates the exception with its message. */
  public ConfigException(String message) {
    super(message);
  }
}
