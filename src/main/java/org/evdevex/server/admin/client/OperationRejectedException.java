package org.evdevex.server.admin.client;

import java.util.Collection;

/**
 * Thrown when a listener on the server rejects an operation.
 */
public class OperationRejectedException extends Exception {

  /** Creates the exception, listing the reasons. */
  public OperationRejectedException(Collection<String> reasons) {
    super("The operation was rejected: " + String.join("; ", reasons));
  }
}
