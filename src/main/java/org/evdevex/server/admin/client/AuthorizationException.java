package org.evdevex.server.admin.client;

/**
 * Thrown when the client is not allowed to do an operation.
 */
public class AuthorizationException extends Exception {
}
