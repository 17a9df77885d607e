package org.evdevex.server.admin;

import java.util.Collection;

/**
 * Gives the default values of a property.
 */
public abstract class DefaultBehaviorProvider<T> {

  /** Gets the string forms of the default values. */
  public abstract Collection<String> getDefaultValues();
}
