package org.evdevex.server.api;

/**
 * The type that a key manager's implementation class must have.
 */
public interface KeyManagerProvider {
}
