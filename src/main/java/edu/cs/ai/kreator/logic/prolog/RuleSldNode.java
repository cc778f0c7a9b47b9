/*
 * Proves one candidate clause for a goal. A fact succeeds at once. Otherwise each body literal is
 * handed to a VariableSldNode for its atom, and the answer is inverted for strictly negated
 * literals. Nodes already in the shared NodeCollection are reused, so each atom is solved once.
 */
package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.StrictNegation;

import java.util.List;

/**
 * This class implements a rule node in a SLD tree.
 */
public class RuleSldNode extends AbstractSldNode {

	private Clause clause;
	private List<AtomExpression> evidences;


	public RuleSldNode(Clause clause, List<AtomExpression> evidences) {
		this.clause = clause;
		this.evidences = evidences;
	}


	@Override
	public boolean isEntailed(PrologProgram program, NodeCollection nodes)
			throws CycleFoundException {
		if (clause.isFact())
			return true;
		for (Literal literal : clause.getBody()) {
			// Strict negation is unwrapped, so ~p and p are both decided by the node for p.
			GeneralizedAtom atom = (literal instanceof GeneralizedAtom) ? (GeneralizedAtom)literal : ((StrictNegation)literal).getAtom();
			VariableSldNode node;
			if (nodes.containsAtom(atom))
				node = nodes.getNode(atom);
			else {
				node = new VariableSldNode(atom, evidences);
				nodes.addNode(node);
			}
			boolean value = node.isEntailed(program, nodes);
			if (literal instanceof StrictNegation)
				value = !value;
			// Literals are checked left to right, and the first false one fails the clause without
			// exploring the rest.
			if (!value)
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Identity depends only on the clause; the evidence list is ignored.
		result = PRIME * result + ((clause == null) ? 0 : clause.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final RuleSldNode other = (RuleSldNode) obj;
		if (clause == null) {
			if (other.clause != null)
				return false;
		} else if (!clause.equals(other.clause))
			return false;
		return true;
	}

}
