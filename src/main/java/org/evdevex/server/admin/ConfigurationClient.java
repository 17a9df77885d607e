package org.evdevex.server.admin;

import org.evdevex.server.admin.client.AuthorizationException;
import org.evdevex.server.admin.client.CommunicationException;
import org.evdevex.server.admin.client.ConcurrentModificationException;
import org.evdevex.server.admin.client.MissingMandatoryPropertiesException;
import org.evdevex.server.admin.client.OperationRejectedException;

/**
 * The client view of a managed object, whose changes take effect on commit.
 */
public interface ConfigurationClient {

  /** Gets the definition of the managed object. */
  ManagedObjectDefinition<? extends ConfigurationClient, ? extends Configuration> definition();

  /** Gets the property values of the managed object. */
  PropertyProvider properties();

  /** Hands the changes to the server. */
  void commit() throws ManagedObjectAlreadyExistsException, MissingMandatoryPropertiesException,
      ConcurrentModificationException, OperationRejectedException, AuthorizationException,
      CommunicationException;
}
