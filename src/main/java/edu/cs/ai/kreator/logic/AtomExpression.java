package edu.cs.ai.kreator.logic;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A ground atom together with a value of its predicate's range, e.g. an observation in a sample
 * or in the evidence of a query.
 */
public class AtomExpression {

	private GeneralizedAtom atom;
	private String value;

	public AtomExpression(GeneralizedAtom atom, String value) {
		this.atom = atom;
		this.value = value;
	}

	public GeneralizedAtom getAtom() {
		return atom;
	}

	public String getValue() {
		return value;
	}

	public Set<Constant> getConstants() {
		return atom.getConstants();
	}

	/**
	 * Turns expressions with the value true into their atom and, if withNegations is set, those
	 * with the value false into the atom's negation; other values are left out.
	 */
	public static Set<Literal> removeValues(Collection<AtomExpression> expressions, boolean withNegations) {
		Set<Literal> literals = new HashSet<Literal>();
		for (AtomExpression e : expressions) {
			// Values are compared as text with the truth value names; any other value is skipped.
			if (e.value.equals(Literal.TruthValue.TRUE.toString())) {
				literals.add(e.atom);
			} else if (withNegations && e.value.equals(Literal.TruthValue.FALSE.toString())) {
				// A false value becomes the atom's complement, but only when withNegations is set.
				literals.add(e.atom.getComplement());
			}
		}
		return literals;
	}

	public static Set<GeneralizedPredicate> getPredicates(Collection<? extends AtomExpression> expressions) {
		Set<GeneralizedPredicate> predicates = new HashSet<GeneralizedPredicate>();
		for (AtomExpression e : expressions) {
			// Collected in a set, so a predicate used by several expressions appears once.
			predicates.add(e.atom.getPredicate());
		}
		return predicates;
	}

	/**
	 * The expression in ground atom syntax: p(a), !p(a) or p(a) = v.
	 */
	@Override
	public String toString() {
		// The value true is written as the bare atom and false with a leading "!".
		if (value.equals(Literal.TruthValue.TRUE.toString())) {
			return atom.toString();
		}
		if (value.equals(Literal.TruthValue.FALSE.toString())) {
			return "!" + atom;
		}
		return atom + " = " + value;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal expressions have equal hashes.
		return atom.hashCode() * 31 + value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AtomExpression)) {
			return false;
		}
		AtomExpression other = (AtomExpression) obj;
		return atom.equals(other.atom) && value.equals(other.value);
	}
}
