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
		this.parameters = new ArrayList<Term>(parameters);
	}

	@Override
	public Set<Constant> getConstants() {
		Set<Constant> constants = new HashSet<Constant>();
		for (Term t : parameters) {
			if (t instanceof Constant) {
				constants.add((Constant) t);
			}
		}
		return constants;
	}

	@Override
	public Set<Variable> getVariables() {
		Set<Variable> variables = new HashSet<Variable>();
		for (Term t : parameters) {
			if (t instanceof Variable) {
				variables.add((Variable) t);
			}
		}
		return variables;
	}

	@Override
	public List<Term> getParameters() {
		return new ArrayList<Term>(parameters);
	}

	@Override
	public GeneralizedAtom substitute(Map<? extends Variable, ? extends Term> substitution) {
		List<Term> terms = new ArrayList<Term>();
		for (Term t : parameters) {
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
		Map<Variable, Term> result = new HashMap<Variable, Term>(unifier);
		List<Term> others = l.getParameters();
		for (int i = 0; i < parameters.size(); i++) {
			Term t1 = resolve(parameters.get(i), result);
			Term t2 = resolve(others.get(i), result);
			if (t1.equals(t2)) {
				continue;
			}
			if (t1 instanceof Variable && t1.getSort().equals(t2.getSort())) {
				result.put((Variable) t1, t2);
			} else if (t2 instanceof Variable && t2.getSort().equals(t1.getSort())) {
				result.put((Variable) t2, t1);
			} else {
				return null;
			}
		}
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
		List<Variable> variables = new ArrayList<Variable>(getVariables());
		List<Sort> sorts = new ArrayList<Sort>();
		for (Variable v : variables) {
			sorts.add(v.getSort());
		}
		Set<Literal> result = new HashSet<Literal>();
		for (List<Constant> constants : Term.getAllSequences(sorts, language.getAllConstants())) {
			Map<Variable, Constant> substitution = new HashMap<Variable, Constant>();
			for (int i = 0; i < variables.size(); i++) {
				substitution.put(variables.get(i), constants.get(i));
			}
			result.add(substitute(substitution));
		}
		return result;
	}

	/**
	 * Atoms are ordered by their text and come before negations.
	 */
	public int compareTo(Literal other) {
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
