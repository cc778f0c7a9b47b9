package edu.cs.ai.kreator.logic;

/**
 * Objects that can be written as LaTeX code.
 */
public interface Latexable {

	/**
	 * Returns LaTeX markup; a constant a gives \textit{a}.
	 */
	public String toLatex();

}
