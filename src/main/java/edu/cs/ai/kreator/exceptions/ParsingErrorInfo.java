package edu.cs.ai.kreator.exceptions;

/**
 * Where and why a text could not be parsed. Lines count from 1, positions from 0.
 */
public class ParsingErrorInfo {

	public enum ErrorType {SYNTACTIC, SEMANTIC}

	private int line;
	private int pos;
	private String message;
	private ErrorType type;

	public ParsingErrorInfo(int line, int pos, String message, ErrorType type) {
		this.line = line;
		this.pos = pos;
		this.message = message;
		this.type = type;
	}

	@Override
	public String toString() {
		return "line " + line + ":" + pos + " " + message + " (" + type.toString().toLowerCase() + " error)";
	}
}
