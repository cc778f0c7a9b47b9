package edu.cs.ai.kreator.logic;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A literal is a generalized atom or its strict negation.
 */
public abstract class Literal implements Comparable<Literal>, Latexable {

	public enum TruthValue {
		TRUE, FALSE;

		@Override
		public String toString() {
			// Lower case, so the values read true and false; predicate ranges are compared with
			// these strings.
			return name().toLowerCase();
		}
	}

	public abstract Set<Constant> getConstants();

	public abstract Set<Variable> getVariables();

	public abstract List<Term> getParameters();

	public abstract Literal substitute(Map<? extends Variable, ? extends Term> substitution);

	public abstract GeneralizedAtom getAtom();

	public abstract GeneralizedPredicate getPredicate();

	public abstract Literal getComplement();

	/**
	 * Extends the given unifier so that this literal and l become equal under it; returns null if
	 * they do not unify.
	 */
	public abstract Map<Variable, Term> extendUnifier(Literal l, Map<Variable, Term> unifier);

	/**
	 * Returns the literals that replace every variable by each constant of its sort.
	 */
	public abstract Set<Literal> getInstantiations(LanguageFactory language);

	/**
	 * Returns false when an atom and its negation are both in the collection.
	 */
	public static boolean isConsistent(Collection<? extends Literal> literals) {
		for (Literal literal : literals) {
			// Only negations are checked against their atoms, which finds each complementary pair;
			// contains relies on the atoms' equals.
			if (literal instanceof StrictNegation && literals.contains(literal.getAtom())) {
				return false;
			}
		}
		return true;
	}
}
