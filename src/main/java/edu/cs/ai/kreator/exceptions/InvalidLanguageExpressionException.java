package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when an expression uses symbols that are not in the language.
 */
public class InvalidLanguageExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept, with no cause attached.
	 */
	public InvalidLanguageExpressionException(String message) {
		super(message);
	}
}
