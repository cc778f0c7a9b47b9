/*
 * Represents a predicate applied to a list of terms and implements the literal operations on it:
 * collecting terms, substitution, unification, grounding, ordering, and text and LaTeX output.
 * Operations that change terms build a new atom, and the parameter list is copied both in and out,
 * so an atom keeps the terms it was built with. Unification keeps its bindings in a map. It
 * follows chains of bindings through resolve and flattens them at the end, so a single substitute
 * pass applies them fully.
 */
package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An atom: a predicate applied to a list of terms.
 */
public class GeneralizedAtom extends SpiritGrammarConform {

	private GeneralizedPredicate predicate;
	private List<Term> parameters;

	public GeneralizedAtom(GeneralizedPredicate predicate, List<Term> parameters) {
		this.predicate = predicate;
		// The list is copied so that later changes to the caller's list cannot alter this atom,
		// whose hash code depends on it.
		this.parameters = new ArrayList<Term>(parameters);
	}

	@Override
	public Set<Constant> getConstants() {
		return getParameters(Constant.class);
	}

	@Override
	public Set<Variable> getVariables() {
		return getParameters(Variable.class);
	}

	/**
	 * Collects the parameters of the given class into a set, so a term that is used twice, as in
	 * p(X,X), appears only once.
	 */
	private <T extends Term> Set<T> getParameters(Class<T> type) {
		Set<T> terms = new HashSet<T>();
		for (Term t : parameters) {
			if (type.isInstance(t)) {
				terms.add(type.cast(t));
			}
		}
		return terms;
	}

	@Override
	public List<Term> getParameters() {
		return new ArrayList<Term>(parameters);
	}

	@Override
	public GeneralizedAtom substitute(Map<? extends Variable, ? extends Term> substitution) {
		List<Term> terms = new ArrayList<Term>();
		for (Term t : parameters) {
			// Each binding is applied once and not followed further: with {X=Y, Y=a}, X becomes Y.
			// Terms without a binding stay as they are.
			Term s = substitution.get(t);
			terms.add((s == null) ? t : s);
		}
		return new GeneralizedAtom(predicate, terms);
	}

	@Override
	public GeneralizedAtom getAtom() {
		return this;
	}

	@Override
	public GeneralizedPredicate getPredicate() {
		return predicate;
	}

	@Override
	public Literal getComplement() {
		return new StrictNegation(this);
	}

	/**
	 * Matches the predicate and parameters of l, so a strict negation can pass itself. Variables
	 * are bound to terms of the same sort.
	 */
	@Override
	public Map<Variable, Term> extendUnifier(Literal l, Map<Variable, Term> unifier) {
		if (!predicate.equals(l.getPredicate())) {
			return null;
		}
		// Works on a copy, so the caller's unifier is left unchanged when the match fails and null
		// is returned.
		Map<Variable, Term> result = new HashMap<Variable, Term>(unifier);
		List<Term> others = l.getParameters();
		for (int i = 0; i < parameters.size(); i++) {
			Term t1 = resolve(parameters.get(i), result);
			Term t2 = resolve(others.get(i), result);
			if (t1.equals(t2)) {
				continue;
			}
			// Both sides have been resolved, so a new binding points at a term that is not bound
			// itself, and every chain ends. A variable binds only to a term of its own sort; two
			// unequal constants, or sorts that differ, make the match fail.
			if (t1 instanceof Variable && t1.getSort().equals(t2.getSort())) {
				result.put((Variable) t1, t2);
			} else if (t2 instanceof Variable && t2.getSort().equals(t1.getSort())) {
				result.put((Variable) t2, t1);
			} else {
				return null;
			}
		}
		// Flattens chains for substitute. For example, p(X,X) against p(Y,a) first binds X to Y,
		// then Y to a; this pass turns X's binding into a, giving {X=a, Y=a} and so p(a,a).
		for (Map.Entry<Variable, Term> binding : result.entrySet()) {
			binding.setValue(resolve(binding.getValue(), result));
		}
		return result;
	}

	private static Term resolve(Term term, Map<Variable, Term> unifier) {
		while (term instanceof Variable && unifier.containsKey(term)) {
			term = unifier.get(term);
		}
		return term;
	}

	@Override
	public Set<Literal> getInstantiations(LanguageFactory language) {
		Set<Literal> result = new HashSet<Literal>();
		for (Map<Variable, Constant> grounding : Clause.getGroundings(getVariables(), language.getAllConstants())) {
			result.add(substitute(grounding));
		}
		return result;
	}

	/**
	 * Atoms are ordered by their text and come before negations.
	 */
	public int compareTo(Literal other) {
		// Every strict negation ranks after any atom; other literals compare by their text, so
		// p(a,a) comes before p(a,b).
		if (other instanceof StrictNegation) {
			return -1;
		}
		return toString().compareTo(other.toString());
	}

	@Override
	public String toString() {
		if (parameters.isEmpty()) {
			return predicate.getName();
		}
		StringBuilder s = new StringBuilder(predicate.getName()).append("(");
		for (int i = 0; i < parameters.size(); i++) {
			s.append((i > 0) ? "," : "").append(parameters.get(i));
		}
		return s.append(")").toString();
	}

	@Override
	public String toSPIRITgrammar() {
		return toString();
	}

	public String toLatex() {
		if (parameters.isEmpty()) {
			return "\\mathit{" + predicate.getName() + "}";
		}
		StringBuilder s = new StringBuilder("\\mathit{").append(predicate.getName()).append("}(");
		for (int i = 0; i < parameters.size(); i++) {
			s.append((i > 0) ? ", " : "").append(parameters.get(i).toLatex());
		}
		return s.append(")").toString();
	}

	@Override
	public int hashCode() {
		return predicate.hashCode() * 31 + parameters.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		GeneralizedAtom other = (GeneralizedAtom) obj;
		return predicate.equals(other.predicate) && parameters.equals(other.parameters);
	}
}
