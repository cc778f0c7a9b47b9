package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when no learner has the given id.
 */
public class UnknownLearnerIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownLearnerIdException(String id) {
		// Callers pass only the id; the message is built here.
		super("Unknown learner id: " + id);
	}
}
