package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a script command gets wrong arguments or a script fails.
 */
public class KreatorScriptingException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept, with no cause attached.
	 */
	public KreatorScriptingException(String message) {
		super(message);
	}
}
