package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a file cannot be written.
 */
public class FileNotSavedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Callers put the path and the IOException's text in the message.
	 */
	public FileNotSavedException(String message) {
		super(message);
	}
}
