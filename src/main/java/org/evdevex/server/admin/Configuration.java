package org.evdevex.server.admin;

import org.evdevex.server.types.DN;

/**
 * The server view of a managed object.
 */
public interface Configuration {

  /** Gets the definition of the managed object. */
  ManagedObjectDefinition<? extends ConfigurationClient, ? extends Configuration> definition();

  /** Gets the property values of the managed object. */
  PropertyProvider properties();

  /** Gets the DN of the managed object. */
  DN dn();
}
