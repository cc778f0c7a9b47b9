package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a text cannot be parsed; the message names line, column and cause.
 */
public class ParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		// Only a message is kept; it carries the position text.
		super(message);
	}
}
