package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a file would be overwritten without permission.
 */
public class FileExistsException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown before anything is written, so the existing file stays unchanged.
	 */
	public FileExistsException(String message) {
		super(message);
	}
}
