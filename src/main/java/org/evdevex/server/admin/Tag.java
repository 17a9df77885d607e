package org.evdevex.server.admin;

import java.util.HashMap;
import java.util.Map;

/**
 * A named tag that groups managed object definitions.
 */
public final class Tag {

  // The tags made so far, by name.
  private static final Map<String, Tag> TAGS = new HashMap<String, Tag>();

  // The name of the tag.
  private final String name;

  // Private constructor.
  private Tag(String name) {
    this.name = name;
  }

  /** Gets the one tag of the given name, making it on first use. */
  public static synchronized Tag valueOf(String name) {
    Tag tag = TAGS.get(name);
    if (tag == null) {
      tag = new Tag(name);
      TAGS.put(name, tag);
    }
    return tag;
  }

  /** Gets the name of the tag. */
  public String getName() {
    return name;
  }
}
