package edu.cs.ai.kreator.logic.prolog;

/**
 * Thrown when a proof comes back to an atom whose proof is still in progress.
 */
public class CycleFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public CycleFoundException(PrologProgram program) {
		// The message carries the whole program text.
		super("The program contains a cycle:\n" + program);
	}
}
