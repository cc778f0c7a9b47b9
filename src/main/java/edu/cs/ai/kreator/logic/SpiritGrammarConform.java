package edu.cs.ai.kreator.logic;

/**
 * A literal that can be written in the SPIRIT grammar.
 */
public abstract class SpiritGrammarConform extends Literal {

	/**
	 * Returns the literal's text in SPIRIT grammar; an atom gives its toString.
	 */
	public abstract String toSPIRITgrammar();

}
