package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when learning a model fails.
 */
public class GeneralLearningException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, unlike the unchecked AbortedLearningException.
	 */
	public GeneralLearningException(String message) {
		super(message);
	}
}
