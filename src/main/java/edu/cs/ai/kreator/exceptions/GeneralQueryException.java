package edu.cs.ai.kreator.exceptions;

/**
 * A query error without a more specific type.
 */
public class GeneralQueryException extends QueryException {

	private static final long serialVersionUID = 1L;

	/**
	 * Used, for example, when a text holds other than exactly one query.
	 */
	public GeneralQueryException(String message) {
		super(message);
	}
}
