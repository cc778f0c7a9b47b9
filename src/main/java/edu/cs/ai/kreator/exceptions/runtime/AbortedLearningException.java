package edu.cs.ai.kreator.exceptions.runtime;

/**
 * Thrown when a learning process is aborted.
 */
public class AbortedLearningException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AbortedLearningException() {
		// Unchecked, so it can leave methods that declare no exceptions.
		super("The learning process was aborted.");
	}
}
