package org.evdevex.server.admin;

/**
 * A relation to any number of named children.
 */
public final class InstantiableRelationDefinition<C extends ConfigurationClient, S extends Configuration>
    extends RelationDefinition<C, S> {

  // The plural name of the relation.
  private final String pluralName;

  /** Creates a relation of the parent definition. */
  public InstantiableRelationDefinition(AbstractManagedObjectDefinition<?, ?> parent, String name,
      String pluralName, AbstractManagedObjectDefinition<C, S> child) {
    super(parent, name, child);
    this.pluralName = pluralName;
  }

  /** Gets the plural name of the relation. */
  public String getPluralName() {
    return pluralName;
  }
}
