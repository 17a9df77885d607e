package org.evdevex.server.admin;

/**
 * The options that a property definition may have.
 */
public enum PropertyOption {
  /** The property must have a value. */
  MANDATORY,
  /** The property may have more than one value. */
  MULTI_VALUED,
  /** The property cannot be changed once its managed object exists. */
  READ_ONLY
}
