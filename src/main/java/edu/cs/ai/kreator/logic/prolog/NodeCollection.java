package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.GeneralizedAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of one SLD tree, so that each atom's node is computed once.
 */
public class NodeCollection {

	private List<AbstractSldNode> nodes = new ArrayList<AbstractSldNode>();

	public void addNode(AbstractSldNode node) {
		nodes.add(node);
	}

	/**
	 * True only when a variable node for the atom exists.
	 */
	public boolean containsAtom(GeneralizedAtom atom) {
		return getNode(atom) != null;
	}

	/**
	 * Returns the variable node of the atom, or null.
	 */
	public VariableSldNode getNode(GeneralizedAtom atom) {
		// A linear search; only variable nodes are matched, other node types are never returned.
		for (AbstractSldNode node : nodes) {
			if (node instanceof VariableSldNode && ((VariableSldNode) node).getAtom().equals(atom)) {
				return (VariableSldNode) node;
			}
		}
		return null;
	}
}
