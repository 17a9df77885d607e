package org.evdevex.server.admin;

import org.evdevex.server.admin.client.ManagedObject;
import org.evdevex.server.admin.server.ServerManagedObject;

/**
 * The definition of a kind of managed object that can be made, with its client and server views.
 */
public abstract class ManagedObjectDefinition<C extends ConfigurationClient, S extends Configuration>
    extends AbstractManagedObjectDefinition<C, S> {

  /** Creates a definition with its parent, or null. */
  protected ManagedObjectDefinition(String name,
      AbstractManagedObjectDefinition<? super C, ? super S> parent) {
    super(name, parent);
  }

  /** Creates the client view of a managed object. */
  public abstract C createClientConfiguration(ManagedObject<? extends C> impl);

  /** Creates the server view of a server managed object. */
  public abstract S createServerConfiguration(ServerManagedObject<? extends S> impl);

  /** Gets the type of the server view. */
  public abstract Class<S> getServerConfigurationClass();
}
