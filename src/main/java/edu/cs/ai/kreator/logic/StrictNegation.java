/*
 * Represents the strict negation of a generalized atom. It is written with a leading "!" in plain
 * text and SPIRIT grammar, and with "\neg" in LaTeX. Requests for constants, variables, parameters
 * and the predicate go straight to the wrapped atom. Substitution and instantiation act on the
 * atom and wrap each result in a new negation. Equality and hashing depend only on the wrapped
 * atom.
 */
package edu.cs.ai.kreator.logic;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StrictNegation extends SpiritGrammarConform {
	
	private GeneralizedAtom atom;

	public StrictNegation(GeneralizedAtom atom) {
		this.atom = atom;
	}

	@Override
	public Set<Constant> getConstants() {
		return atom.getConstants();
	}

	@Override
	public Set<Variable> getVariables() {
		return atom.getVariables();
	}

	@Override
	public List<Term> getParameters() {
		return atom.getParameters();
	}

	@Override
	public Literal substitute(Map<? extends Variable, ? extends Term> substitution) {
		return new StrictNegation(atom.substitute(substitution));
	}

	@Override
	public GeneralizedAtom getAtom() {
		return atom;
	}

	@Override
	public GeneralizedPredicate getPredicate() {
		return atom.getPredicate();
	}

	@Override
	public String toString() {
		return new StringBuilder("! ").append(atom.toString()).toString();
	}

	@Override
	public int compareTo(Literal other) {
		if (other instanceof StrictNegation) {
			return atom.compareTo(((StrictNegation)other).atom);
		} else {
			// Ordering against a non-negated literal is handed to the other literal, so that class
			// decides where negations sort. The result is sign-flipped to keep the order symmetric.
			return -other.compareTo(this);
		}
	}

	@Override
	public String toLatex() {
		return new StringBuilder("\\neg ").append(atom.toLatex()).toString();
	}

	@Override
	public Literal getComplement() {
		throw new UnsupportedOperationException("Complement not defined for negation.");
	}

	@Override
	public String toSPIRITgrammar() {
		return new StringBuilder("! ").append(atom.toSPIRITgrammar()).toString();
	}

	@Override
	public Map<Variable, Term> extendUnifier(Literal l, Map<Variable, Term> unifier) {
		// A negation unifies only with another negation; for any other kind of literal, null
		// signals that no unifier exists.
		if (!(l instanceof StrictNegation)) {
			return null;
		}
		StrictNegation other = (StrictNegation) l;
		return atom.extendUnifier(other, unifier);
	}

	@Override
	public Set<Literal> getInstantiations(LanguageFactory language) {
		// Each ground instance returned for the atom is cast back to GeneralizedAtom, so the
		// atom's instantiations must all be atoms for the cast in the loop to succeed.
		Set<Literal> atoms = atom.getInstantiations(language);
		Set<Literal> result = new HashSet<Literal>();
		for (Literal l: atoms) {
			result.add(new StrictNegation((GeneralizedAtom)l));
		}
		return result;
	}
	
	/**
	 * Depends only on the atom, which matches equals: two negations of equal atoms both hash to 31
	 * plus the atom's hash.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((atom == null) ? 0 : atom.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals a plain
		// StrictNegation.
		if (getClass() != obj.getClass())
			return false;
		StrictNegation other = (StrictNegation) obj;
		if (atom == null) {
			if (other.atom != null)
				return false;
		} else if (!atom.equals(other.atom))
			return false;
		return true;
	}

	

}
