/*
 * Supplies an empty collection of default strings, so decoded defaults come out empty;
 * AbstractBuilder uses it unless another provider is set.
 */
package org.evdevex.server.admin;

import java.util.Collection;
import java.util.Collections;

/**
 * No default values.
 */
public final class UndefinedDefaultBehaviorProvider<T> extends DefaultBehaviorProvider<T> {

  public Collection<String> getDefaultValues() {
    return Collections.<String>emptySet();
  }
}
