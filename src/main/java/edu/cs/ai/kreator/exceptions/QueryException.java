package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when a query cannot be answered.
 */
public class QueryException extends Exception {

	private static final long serialVersionUID = 1L;

	public QueryException(String message) {
		// GeneralQueryException extends it, so catching this type covers both.
		super(message);
	}
}
