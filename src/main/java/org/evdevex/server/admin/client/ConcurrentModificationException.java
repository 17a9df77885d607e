package org.evdevex.server.admin.client;

/**
 * Thrown when a managed object was changed or removed by another client.
 */
public class ConcurrentModificationException extends Exception {

  /** Creates the exception with its message. */
  public ConcurrentModificationException(String message) {
    super(message);
  }
}
