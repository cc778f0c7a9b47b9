package edu.cs.ai.kreator.exceptions.runtime;

/**
 * Thrown in a worker thread after the user aborted the running computation.
 */
public class AbortedQueryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AbortedQueryException() {
		// Unchecked, so threadWaitOrAbort can throw it out of any computation.
		super("The computation was aborted.");
	}
}
