package org.evdevex.server.admin;

/**
 * Thrown when the definition of a managed object cannot be decoded.
 */
public class DefinitionDecodingException extends Exception {
}
