package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when the content of a data file cannot be read.
 */
public class DataFileNotGeneratedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; callers put the cause's text into it.
	 */
	public DataFileNotGeneratedException(String message) {
		super(message);
	}
}
