package edu.cs.ai.kreator.exceptions;

/**
 * Thrown when no knowledge base writer has the given id.
 */
public class UnknownKnowledgebaseWriterIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownKnowledgebaseWriterIdException(String id) {
		// Callers pass only the id; the message is built here.
		super("Unknown knowledge base writer id: " + id);
	}
}
