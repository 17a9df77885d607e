package org.evdevex.server.admin;

/**
 * Thrown when a managed object is not found.
 */
public class ManagedObjectNotFoundException extends Exception {

  /** Creates the exception for the name that was not found. */
  public ManagedObjectNotFoundException(String name) {
    super("No managed object named \"" + name + "\" was found");
  }
}
