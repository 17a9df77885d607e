package org.evdevex.server.admin;

/**
 * A relation from a managed object to its children.
 */
public abstract class RelationDefinition<C extends ConfigurationClient, S extends Configuration> {

  // The name of the relation.
  private final String name;

  // The definition of the children.
  private final AbstractManagedObjectDefinition<C, S> child;

  /** Creates a relation of the parent definition. */
  protected RelationDefinition(AbstractManagedObjectDefinition<?, ?> parent, String name,
      AbstractManagedObjectDefinition<C, S> child) {
    this.name = name;
    this.child = child;
  }

  /** Gets the name of the relation. */
  public final String getName() {
    return name;
  }

  /** Gets the definition of the children. */
  public final AbstractManagedObjectDefinition<C, S> getChildDefinition() {
    return child;
  }
}
