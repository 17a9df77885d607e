package org.evdevex.server.admin;

/**
 * Thrown when a managed object is added under a name that is taken.
 */
public class ManagedObjectAlreadyExistsException extends Exception {

  /** Creates the exception for the taken name. */
  public ManagedObjectAlreadyExistsException(String name) {
    super("A managed object named \"" + name + "\" already exists");
  }
}
