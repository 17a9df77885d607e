package org.evdevex.server.admin;

/**
 * A relation to at most one child, which goes by the relation's name.
 */
public final class OptionalRelationDefinition<C extends ConfigurationClient, S extends Configuration>
    extends RelationDefinition<C, S> {

  /** Creates a relation of the parent definition. */
  public OptionalRelationDefinition(AbstractManagedObjectDefinition<?, ?> parent, String name,
      AbstractManagedObjectDefinition<C, S> child) {
    super(parent, name, child);
  }
}
