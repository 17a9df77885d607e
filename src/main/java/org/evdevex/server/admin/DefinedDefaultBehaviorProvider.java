package org.evdevex.server.admin;

import java.util.Arrays;
import java.util.Collection;

/**
 * Default values given by their string forms.
 */
public final class DefinedDefaultBehaviorProvider<T> extends DefaultBehaviorProvider<T> {

  // The string forms of the default values.
  private final Collection<String> values;

  /** Creates a provider of the given default values. */
  public DefinedDefaultBehaviorProvider(String... values) {
    this.values = Arrays.asList(values);
  }

  public Collection<String> getDefaultValues() {
    return values;
  }
}
