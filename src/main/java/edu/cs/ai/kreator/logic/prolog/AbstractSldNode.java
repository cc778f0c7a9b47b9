package edu.cs.ai.kreator.logic.prolog;

/**
 * A node of an SLD tree.
 */
public abstract class AbstractSldNode {

	/**
	 * Returns true if the node is entailed by the program; nodes already visited are taken from
	 * the collection.
	 * 
	 * @throws CycleFoundException		if the proof comes back to a node still in computation.
	 */
	public abstract boolean isEntailed(PrologProgram program, NodeCollection nodes) throws CycleFoundException;

}
