package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a symbol would be added to a write-protected language.
 */
public class WriteProtectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public WriteProtectionException(String message) {
		// Only a message is kept, with no cause attached.
		super(message);
	}
}
