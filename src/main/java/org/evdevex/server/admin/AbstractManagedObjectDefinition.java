package org.evdevex.server.admin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The definition of a kind of managed object: its properties, relations and tags.
 */
public abstract class AbstractManagedObjectDefinition<C extends ConfigurationClient, S extends Configuration> {

  // The name of the definition.
  private final String name;

  // The parent definition, or null.
  private final AbstractManagedObjectDefinition<? super C, ? super S> parent;

  // The property definitions registered here.
  private final List<PropertyDefinition<?>> propertyDefinitions = new ArrayList<PropertyDefinition<?>>();

  // The relation definitions registered here.
  private final List<RelationDefinition<?, ?>> relationDefinitions = new ArrayList<RelationDefinition<?, ?>>();

  // The tags registered here.
  private final Set<Tag> tags = new HashSet<Tag>();

  /** Creates a definition with its parent, or null. */
  protected AbstractManagedObjectDefinition(String name,
      AbstractManagedObjectDefinition<? super C, ? super S> parent) {
    this.name = name;
    this.parent = parent;
  }

  /** Gets the name of the definition. */
  public final String getName() {
    return name;
  }

  /** Gets the properties of this definition and its parents. */
  public final Collection<PropertyDefinition<?>> getAllPropertyDefinitions() {
    List<PropertyDefinition<?>> all = new ArrayList<PropertyDefinition<?>>();
    if (parent != null) {
      all.addAll(parent.getAllPropertyDefinitions());
    }
    all.addAll(propertyDefinitions);
    return all;
  }

  /** Gets the relation definitions of this definition. */
  public final Collection<RelationDefinition<?, ?>> getRelationDefinitions() {
    return relationDefinitions;
  }

  /** Tells whether this definition has the tag. */
  public final boolean hasTag(Tag tag) {
    return tags.contains(tag);
  }

  /** Registers a property definition. */
  protected final void registerPropertyDefinition(PropertyDefinition<?> d) {
    propertyDefinitions.add(d);
  }

  /** Registers a relation definition. */
  protected final void registerRelationDefinition(RelationDefinition<?, ?> d) {
    relationDefinitions.add(d);
  }

  /** Registers a tag. */
  protected final void registerTag(Tag tag) {
    tags.add(tag);
  }
}
