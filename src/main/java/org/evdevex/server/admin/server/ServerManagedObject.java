package org.evdevex.server.admin.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.evdevex.server.admin.Configuration;
import org.evdevex.server.admin.IllegalPropertyValueException;
import org.evdevex.server.admin.InstantiableRelationDefinition;
import org.evdevex.server.admin.ManagedObjectAlreadyExistsException;
import org.evdevex.server.admin.ManagedObjectDefinition;
import org.evdevex.server.admin.ManagedObjectNotFoundException;
import org.evdevex.server.admin.OptionalRelationDefinition;
import org.evdevex.server.admin.PropertyDefinition;
import org.evdevex.server.admin.PropertyOption;
import org.evdevex.server.admin.PropertyProvider;
import org.evdevex.server.admin.RelationDefinition;
import org.evdevex.server.admin.client.OperationRejectedException;
import org.evdevex.server.config.ConfigException;
import org.evdevex.server.types.DN;

/**
 * A managed object as the server holds it, with its children and the listeners of their changes.
 */
public final class ServerManagedObject<S extends Configuration> implements PropertyProvider {

  // The definition of the managed object.
  private final ManagedObjectDefinition<?, S> definition;

  // The DN of the managed object.
  private final DN dn;

  // The values of each property.
  private Map<PropertyDefinition<?>, SortedSet<?>> values = new HashMap<PropertyDefinition<?>, SortedSet<?>>();

  // The change listeners.
  private final List<ConfigurationChangeListener<? super S>> changeListeners =
      new ArrayList<ConfigurationChangeListener<? super S>>();

  // The add listeners of each relation.
  private final Map<RelationDefinition<?, ?>, List<ConfigurationAddListener<Configuration>>> addListeners =
      new HashMap<RelationDefinition<?, ?>, List<ConfigurationAddListener<Configuration>>>();

  // The delete listeners of each relation.
  private final Map<RelationDefinition<?, ?>, List<ConfigurationDeleteListener<Configuration>>> deleteListeners =
      new HashMap<RelationDefinition<?, ?>, List<ConfigurationDeleteListener<Configuration>>>();

  // The children in each relation, by name.
  private final Map<RelationDefinition<?, ?>, SortedMap<String, ServerManagedObject<?>>> children =
      new HashMap<RelationDefinition<?, ?>, SortedMap<String, ServerManagedObject<?>>>();

  /** Loads a managed object; properties not given take their defaults. */
  public ServerManagedObject(ManagedObjectDefinition<?, S> d, DN dn,
      Map<PropertyDefinition<?>, ? extends Collection<?>> values) throws ConfigException {
    this.definition = d;
    this.dn = dn;
    for (PropertyDefinition<?> pd : d.getAllPropertyDefinitions()) {
      Collection<?> given = values.get(pd);
      try {
        this.values.put(pd, given == null || given.isEmpty() ? pd.getDefaultValues() : new TreeSet<Object>(given));
      } catch (IllegalPropertyValueException e) {
        throw new ConfigException(e.getMessage());
      }
      if (this.values.get(pd).isEmpty() && pd.hasOption(PropertyOption.MANDATORY)) {
        throw new ConfigException("The mandatory property \"" + pd.getName() + "\" has no value");
      }
    }
    for (RelationDefinition<?, ?> r : d.getRelationDefinitions()) {
      addListeners.put(r, new ArrayList<ConfigurationAddListener<Configuration>>());
      deleteListeners.put(r, new ArrayList<ConfigurationDeleteListener<Configuration>>());
      children.put(r, new TreeMap<String, ServerManagedObject<?>>());
    }
  }

  /** Gets the DN of the managed object. */
  public DN getDN() {
    return dn;
  }

  /** Gets the server view of the managed object. */
  public S getConfiguration() {
    return definition.createServerConfiguration(this);
  }

  @SuppressWarnings("unchecked")
  public <T> SortedSet<T> getPropertyValues(PropertyDefinition<T> pd) {
    return (SortedSet<T>) values.get(pd);
  }

  /** Registers a listener of changes to this managed object. */
  public void registerChangeListener(ConfigurationChangeListener<? super S> listener) {
    changeListeners.add(listener);
  }

  /** Deregisters a listener of changes to this managed object. */
  public void deregisterChangeListener(ConfigurationChangeListener<? super S> listener) {
    changeListeners.remove(listener);
  }

  /** Registers a listener of children added to the relation. */
  @SuppressWarnings("unchecked")
  public <M extends Configuration> void registerAddListener(RelationDefinition<?, M> r,
      ConfigurationAddListener<M> listener) {
    addListeners.get(r).add((ConfigurationAddListener<Configuration>) (ConfigurationAddListener<?>) listener);
  }

  /** Deregisters a listener of children added to the relation. */
  public <M extends Configuration> void deregisterAddListener(RelationDefinition<?, M> r,
      ConfigurationAddListener<M> listener) {
    addListeners.get(r).remove(listener);
  }

  /** Registers a listener of children removed from the relation. */
  @SuppressWarnings("unchecked")
  public <M extends Configuration> void registerDeleteListener(RelationDefinition<?, M> r,
      ConfigurationDeleteListener<M> listener) {
    deleteListeners.get(r).add((ConfigurationDeleteListener<Configuration>) (ConfigurationDeleteListener<?>) listener);
  }

  /** Deregisters a listener of children removed from the relation. */
  public <M extends Configuration> void deregisterDeleteListener(RelationDefinition<?, M> r,
      ConfigurationDeleteListener<M> listener) {
    deleteListeners.get(r).remove(listener);
  }

  /** Gets the sorted names of the children in the relation. */
  public String[] listChildren(InstantiableRelationDefinition<?, ?> r) {
    return children.get(r).keySet().toArray(new String[0]);
  }

  /** Tells whether the optional relation holds its child. */
  public boolean hasChild(OptionalRelationDefinition<?, ?> r) {
    return findChild(r, r.getName()) != null;
  }

  /** Gets the named child, or throws ConfigException. */
  public <M extends Configuration> ServerManagedObject<? extends M> getChild(
      InstantiableRelationDefinition<?, M> r, String name) throws ConfigException {
    return child(r, name);
  }

  /** Gets the optional child, or throws ConfigException. */
  public <M extends Configuration> ServerManagedObject<? extends M> getChild(
      OptionalRelationDefinition<?, M> r) throws ConfigException {
    return child(r, r.getName());
  }

  // Gets the named child, or throws ConfigException.
  @SuppressWarnings("unchecked")
  private <M extends Configuration> ServerManagedObject<? extends M> child(RelationDefinition<?, M> r,
      String name) throws ConfigException {
    ServerManagedObject<?> child = findChild(r, name);
    if (child == null) {
      throw new ConfigException("There is no " + r.getName() + " \"" + name + "\" under " + dn);
    }
    return (ServerManagedObject<? extends M>) child;
  }

  /** Gets the named child, or null. */
  public ServerManagedObject<?> findChild(RelationDefinition<?, ?> r, String name) {
    return children.get(r).get(name);
  }

  /** Adds a child once every add listener accepts it. */
  public <M extends Configuration> ServerManagedObject<M> addChild(RelationDefinition<?, ?> r, String name,
      ManagedObjectDefinition<?, M> d, Map<PropertyDefinition<?>, ? extends Collection<?>> values)
      throws ConfigException, ManagedObjectAlreadyExistsException, OperationRejectedException {
    if (findChild(r, name) != null) {
      throw new ManagedObjectAlreadyExistsException(name);
    }
    DN parent = r instanceof InstantiableRelationDefinition
        ? dn.child("cn", ((InstantiableRelationDefinition<?, ?>) r).getPluralName()) : dn;
    ServerManagedObject<M> child = new ServerManagedObject<M>(d, parent.child("cn", name), values);
    List<String> reasons = new ArrayList<String>();
    boolean acceptable = true;
    for (ConfigurationAddListener<Configuration> listener : addListeners.get(r)) {
      acceptable &= listener.isConfigurationAddAcceptable(child.getConfiguration(), reasons);
    }
    if (!acceptable) {
      throw new OperationRejectedException(reasons);
    }
    children.get(r).put(name, child);
    for (ConfigurationAddListener<Configuration> listener : addListeners.get(r)) {
      listener.applyConfigurationAdd(child.getConfiguration());
    }
    return child;
  }

  /** Removes a child once every delete listener accepts it. */
  public void removeChild(RelationDefinition<?, ?> r, String name)
      throws ManagedObjectNotFoundException, OperationRejectedException {
    ServerManagedObject<?> child = findChild(r, name);
    if (child == null) {
      throw new ManagedObjectNotFoundException(name);
    }
    List<String> reasons = new ArrayList<String>();
    boolean acceptable = true;
    for (ConfigurationDeleteListener<Configuration> listener : deleteListeners.get(r)) {
      acceptable &= listener.isConfigurationDeleteAcceptable(child.getConfiguration(), reasons);
    }
    if (!acceptable) {
      throw new OperationRejectedException(reasons);
    }
    children.get(r).remove(name);
    for (ConfigurationDeleteListener<Configuration> listener : deleteListeners.get(r)) {
      listener.applyConfigurationDelete(child.getConfiguration());
    }
  }

  /** Replaces the values once every change listener accepts them. */
  public void applyChange(Map<PropertyDefinition<?>, ? extends Collection<?>> values)
      throws ConfigException, OperationRejectedException {
    ServerManagedObject<S> changed = new ServerManagedObject<S>(definition, dn, values);
    List<String> reasons = new ArrayList<String>();
    boolean acceptable = true;
    for (ConfigurationChangeListener<? super S> listener : changeListeners) {
      acceptable &= listener.isConfigurationChangeAcceptable(changed.getConfiguration(), reasons);
    }
    if (!acceptable) {
      throw new OperationRejectedException(reasons);
    }
    this.values = changed.values;
    for (ConfigurationChangeListener<? super S> listener : changeListeners) {
      listener.applyConfigurationChange(getConfiguration());
    }
  }
}
