package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a file's extension does not fit the expected file type.
 */
public class UnsupportedFileTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedFileTypeException(String message) {
		// Only a message is kept, with no cause attached.
		super(message);
	}
}
