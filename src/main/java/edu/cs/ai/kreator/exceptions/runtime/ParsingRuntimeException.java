package edu.cs.ai.kreator.exceptions.runtime;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;

/**
 * Unchecked parsing error, thrown out of the generated parser and the tree walkers; the message
 * names line and column.
 */
public class ParsingRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParsingRuntimeException(int line, int pos, String message, ParsingErrorInfo.ErrorType type) {
		super(new ParsingErrorInfo(line, pos, message, type).toString());
	}
}
