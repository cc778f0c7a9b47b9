/*
 * Decides whether one atom follows from a program and an evidence list, and caches the answer in
 * the node. The sources are checked in order: evidence, then the built-in "=" predicate, then each
 * clause whose head unifies with the atom, proved by a RuleSldNode. A call after the node has
 * finished returns the cached value. A call that arrives while the node is still computing means
 * the proof has looped back to this atom.
 */
package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.Sort;
import edu.cs.ai.kreator.logic.Term;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements a variable node in a SLD tree.
 */
public class VariableSldNode extends AbstractSldNode {
	private GeneralizedAtom atom;
	private List<AtomExpression> evidences;

	private boolean startedComputation = false;
	private boolean finishedComputation = false;
	private boolean value;


	public VariableSldNode(GeneralizedAtom atom,
			List<AtomExpression> evidences) {
		this.atom = atom;
		this.evidences = evidences;
	}


	@Override
	public boolean isEntailed(PrologProgram program, NodeCollection nodes)
			throws CycleFoundException {
		// Re-entry before finishing means a body led back to this atom, for example asking p with
		// p :- q and q :- p.
		if (startedComputation && !finishedComputation)
			throw new CycleFoundException(program);
		startedComputation = true;

		if (!finishedComputation) {
			// If evidence is known
			for (AtomExpression a : evidences) {
				if (a.getAtom().equals(atom)) {
					// Any evidence value other than the string "false" counts as true.
					value = !a.getValue().equals("false");
					finishedComputation = true;
					return value;
				}
			}

			// Try equals predicate
			if (atom.getPredicate().equals(
					program.getLanguage().getExistingPredicate("="))) {
				Term t1 = atom.getParameters().get(0);
				Term t2 = atom.getParameters().get(1);
				// Equality here is syntactic term equality: =(anna,anna) is true and =(anna,bob)
				// is false.
				value = t1.equals(t2);
				finishedComputation = true;
				return value;
			}

			// Try rules
			Set<Constant> constants = new HashSet<Constant>();
			// Only constants named in the evidence are grouped by sort and passed to getClauses
			// for unification.
			for (AtomExpression ae : evidences)
				constants.addAll(ae.getConstants());
			Map<Sort, Set<Constant>> constantsMap = new HashMap<Sort, Set<Constant>>();
			for (Constant c : constants) {
				if (!constantsMap.containsKey(c.getSort()))
					constantsMap.put(c.getSort(), new HashSet<Constant>());
				constantsMap.get(c.getSort()).add(c);
			}
			Set<Clause> clauses = program.getClauses(atom, constantsMap);
			for (Clause clause : clauses) {
				RuleSldNode rulenode = new RuleSldNode(clause, evidences);
				nodes.addNode(rulenode);
				// This local shadows the field, which is set only on success.
				boolean value = rulenode.isEntailed(program, nodes);
				if (value) {
					this.value = value;
					finishedComputation = true;
					return value;
				}
			}

			value = false;
			finishedComputation = true;
			return value;
		}

		return value;
	}


	public GeneralizedAtom getAtom() {
		return atom;
	}


	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Identity rests on the atom alone, so the evidence and computation state are ignored.
		result = PRIME * result + ((atom == null) ? 0 : atom.hashCode());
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
		final VariableSldNode other = (VariableSldNode) obj;
		if (atom == null) {
			if (other.atom != null)
				return false;
		} else if (!atom.equals(other.atom))
			return false;
		return true;
	}


}
