package org.evdevex.server.admin.client;

/**
 * Thrown when a managed object cannot be decoded.
 */
public class ManagedObjectDecodingException extends Exception {
}
