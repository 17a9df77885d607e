package org.evdevex.server.admin;

import java.util.SortedSet;

/**
 * Gives the values of properties.
 */
public interface PropertyProvider {

  /** Gets the first value, or null. */
  default <T> T getPropertyValue(PropertyDefinition<T> pd) {
    SortedSet<T> values = getPropertyValues(pd);
    return values.isEmpty() ? null : values.first();
  }

  /** Gets the values of the property. */
  <T> SortedSet<T> getPropertyValues(PropertyDefinition<T> pd);
}
