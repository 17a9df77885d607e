package org.evdevex.server.admin.client;

/**
 * Thrown when the client cannot reach the server.
 */
public class CommunicationException extends Exception {
}
