package org.evdevex.server.api;

/**
 * The type that a synchronization provider's implementation class must have.
 */
public interface SynchronizationProvider {
}
