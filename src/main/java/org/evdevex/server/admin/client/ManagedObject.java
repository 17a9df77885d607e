package org.evdevex.server.admin.client;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.evdevex.server.admin.ConfigurationClient;
import org.evdevex.server.admin.DefaultBehaviorException;
import org.evdevex.server.admin.IllegalPropertyValueException;
import org.evdevex.server.admin.InstantiableRelationDefinition;
import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.ManagedObjectNotFoundException;
import org.evdevex.server.admin.OptionalRelationDefinition;
import org.evdevex.server.admin.PropertyDefinition;
import org.evdevex.server.admin.PropertyIsReadOnlyException;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.PropertyProvider;
import org.evdevex.server.admin.RelationDefinition;
import org.evdevex.server.admin.server.ServerManagedObject;
import org.evdevex.server.config.ConfigException;

/**
 * A managed object as a client edits it: changes are held until commit hands them to the server.
 */
public final class ManagedObject<T extends ConfigurationClient> implements PropertyProvider {

  // The definition of the managed object.
  private final ManagedObjectDefinition<T, ?> definition;

  // The server managed object of the parent, or null for a top-level object.
  private final ServerManagedObject<?> parent;

  // The relation of the parent that holds this object, or null for a top-level object.
  private final RelationDefinition<?, ?> relation;

  // The name of this object in the relation, or null for a top-level object.
  private final String name;

  // The server managed object that this edits, or null while it is new.
  private ServerManagedObject<?> server;

  // The pending values of each property.
  private final Map<PropertyDefinition<?>, SortedSet<?>> values = new HashMap<PropertyDefinition<?>, SortedSet<?>>();

  /** Edits an existing top-level managed object. */
  public ManagedObject(ManagedObjectDefinition<T, ?> d, ServerManagedObject<?> server) {
    this(d, null, null, null, server, null);
  }

  // Creates a view of an existing object, or a new one with defaults whose errors go to exceptions.
  private ManagedObject(ManagedObjectDefinition<T, ?> d, ServerManagedObject<?> parent,
      RelationDefinition<?, ?> relation, String name, ServerManagedObject<?> server,
      Collection<DefaultBehaviorException> exceptions) {
    this.definition = d;
    this.parent = parent;
    this.relation = relation;
    this.name = name;
    this.server = server;
    for (PropertyDefinition<?> pd : d.getAllPropertyDefinitions()) {
      try {
        values.put(pd, server != null ? server.getPropertyValues(pd) : pd.getDefaultValues());
      } catch (IllegalPropertyValueException e) {
        exceptions.add(new DefaultBehaviorException(pd, e));
        values.put(pd, new TreeSet<Object>());
      }
    }
  }

  /** Gets the client view of the managed object. */
  public T getConfiguration() {
    return definition.createClientConfiguration(this);
  }

  @SuppressWarnings("unchecked")
  public <P> SortedSet<P> getPropertyValues(PropertyDefinition<P> pd) {
    return (SortedSet<P>) values.get(pd);
  }

  /** Sets the value; null restores the defaults. */
  public <P> void setPropertyValue(PropertyDefinition<P> pd, P value) {
    setPropertyValues(pd, value == null ? null : Collections.singleton(value));
  }

  /** Sets the values; null or none restores the defaults. */
  public <P> void setPropertyValues(PropertyDefinition<P> pd, Collection<P> values) {
    if (server != null && pd.hasOption(PropertyOption.READ_ONLY)) {
      throw new PropertyIsReadOnlyException(pd);
    }
    if (values == null || values.isEmpty()) {
      this.values.put(pd, pd.getDefaultValues());
      return;
    }
    for (P value : values) {
      pd.validateValue(value);
    }
    this.values.put(pd, new TreeSet<P>(values));
  }

  /** Adds a new object, or hands the changes to the server. */
  public void commit() throws ManagedObjectAlreadyExistsException, MissingMandatoryPropertiesException,
      ConcurrentModificationException, OperationRejectedException {
    try {
      if (server == null) {
        server = parent.addChild(relation, name, definition, values);
      } else if (parent != null && parent.findChild(relation, name) != server) {
        throw new ConcurrentModificationException("The managed object \"" + name + "\" was removed");
      } else {
        server.applyChange(values);
      }
    } catch (ConfigException e) {
      throw new MissingMandatoryPropertiesException(e.getMessage());
    }
  }

  /** Gets the sorted names of the children in the relation. */
  public String[] listChildren(InstantiableRelationDefinition<?, ?> r) {
    return server.listChildren(r);
  }

  /** Tells whether the optional relation holds its child. */
  public boolean hasChild(OptionalRelationDefinition<?, ?> r) {
    return server.hasChild(r);
  }

  /** Gets the named child in the relation. */
  public <C extends ConfigurationClient> ManagedObject<C> getChild(InstantiableRelationDefinition<C, ?> r,
      String name) throws ManagedObjectNotFoundException {
    return child(r, name);
  }

  /** Gets the child of the optional relation. */
  public <C extends ConfigurationClient> ManagedObject<C> getChild(OptionalRelationDefinition<C, ?> r)
      throws ManagedObjectNotFoundException {
    return child(r, r.getName());
  }

  // Gets the named child in the relation, throwing ManagedObjectNotFoundException when there is none.
  @SuppressWarnings("unchecked")
  private <C extends ConfigurationClient> ManagedObject<C> child(RelationDefinition<C, ?> r, String name)
      throws ManagedObjectNotFoundException {
    ServerManagedObject<?> child = server.findChild(r, name);
    if (child == null) {
      throw new ManagedObjectNotFoundException(name);
    }
    return new ManagedObject<C>((ManagedObjectDefinition<C, ?>) child.getConfiguration().definition(), server,
        r, name, child, null);
  }

  /** Creates a named child; defaults that fail go to exceptions. */
  public <C extends ConfigurationClient> ManagedObject<C> createChild(InstantiableRelationDefinition<? super C, ?> r,
      ManagedObjectDefinition<C, ?> d, String name, Collection<DefaultBehaviorException> exceptions) {
    return new ManagedObject<C>(d, server, r, name, null, exceptions);
  }

  /** Creates the optional child; defaults that fail go to exceptions. */
  public <C extends ConfigurationClient> ManagedObject<C> createChild(OptionalRelationDefinition<? super C, ?> r,
      ManagedObjectDefinition<C, ?> d, Collection<DefaultBehaviorException> exceptions) {
    return new ManagedObject<C>(d, server, r, r.getName(), null, exceptions);
  }

  /** Removes the named child in the relation. */
  public void removeChild(InstantiableRelationDefinition<?, ?> r, String name)
      throws ManagedObjectNotFoundException, OperationRejectedException {
    server.removeChild(r, name);
  }

  /** Removes the child of the optional relation. */
  public void removeChild(OptionalRelationDefinition<?, ?> r)
      throws ManagedObjectNotFoundException, OperationRejectedException {
    server.removeChild(r, r.getName());
  }
}
