package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A clause head :- body of a logic program; a fact has an empty body. Negated body literals are
 * read as negation as failure.
 */
public class Clause {

	private GeneralizedAtom head;
	private List<Literal> body;
	private VariableFactory variableFactory;

	public Clause(GeneralizedAtom head, VariableFactory variableFactory) {
		this(head, new ArrayList<Literal>(), variableFactory);
	}

	/**
	 * @throws IllegalArgumentException		if a variable of the clause is not registered with the
	 * 										factory.
	 */
	public Clause(GeneralizedAtom head, List<Literal> body, VariableFactory variableFactory) {
		// The check runs before anything is stored, so an invalid clause is never built.
		if (!variableFactory.isValid(head) || !variableFactory.isValid(body)) {
			throw new IllegalArgumentException("The variables of the clause are not registered with the given VariableFactory.");
		}
		this.head = head;
		// The body is copied, so later changes to the caller's list do not reach the clause.
		this.body = new ArrayList<Literal>(body);
		this.variableFactory = variableFactory;
	}

	public GeneralizedAtom getHead() {
		return head;
	}

	public List<Literal> getBody() {
		// Returns a copy; changing it leaves the clause unchanged.
		return new ArrayList<Literal>(body);
	}

	public boolean isFact() {
		return body.isEmpty();
	}

	public boolean containsNegation() {
		for (Literal l : body) {
			// Only StrictNegation literals count as negations.
			if (l instanceof StrictNegation) {
				return true;
			}
		}
		return false;
	}

	public boolean mentions(GeneralizedPredicate p) {
		if (head.getPredicate().equals(p)) {
			return true;
		}
		for (Literal l : body) {
			if (l.getPredicate().equals(p)) {
				return true;
			}
		}
		return false;
	}

	public Set<Clause> unify(Literal goal, LanguageFactory language) {
		return unify(goal, language, new HashMap<Sort, Set<Constant>>());
	}

	/**
	 * Returns null if the head does not unify with the goal. Else returns the clause under the
	 * unifier with each remaining variable replaced by each constant of its sort from the language
	 * and from extraConstants, one ground clause per combination.
	 */
	public Set<Clause> unify(Literal goal, LanguageFactory language, Map<Sort, Set<Constant>> extraConstants) {
		// The goal's unifier is extended from an empty map; null means the head does not unify
		// with the goal.
		Map<Variable, Term> unifier = goal.extendUnifier(head, new HashMap<Variable, Term>());
		if (unifier == null) {
			return null;
		}
		// The keys of extraConstants are not used here; all extra constants join one pool with the
		// language's constants.
		Set<Constant> constants = new HashSet<Constant>(language.getAllConstants());
		for (Set<Constant> extra : extraConstants.values()) {
			constants.addAll(extra);
		}
		Set<Clause> clauses = new HashSet<Clause>();
		// The unifier is applied first, so only variables it leaves unbound are grounded. For
		// example, two such variables with 3 constants of each one's sort give 9 ground clauses.
		Clause unified = substitute(unifier);
		for (Map<Variable, Constant> grounding : unified.getGroundings(constants)) {
			clauses.add(unified.substitute(grounding));
		}
		return clauses;
	}

	/**
	 * Returns every instance of the head whose body instances are all known.
	 */
	public Set<Literal> getDerivations(Set<Literal> known, LanguageFactory language) {
		Set<Literal> derivations = new HashSet<Literal>();
		// Only the language's constants are used here, with no extra ones.
		for (Map<Variable, Constant> grounding : getGroundings(language.getAllConstants())) {
			Clause instance = substitute(grounding);
			// A fact's empty body is always contained, so every grounding of its head is derived.
			if (known.containsAll(instance.body)) {
				derivations.add(instance.head);
			}
		}
		return derivations;
	}

	private Clause substitute(Map<? extends Variable, ? extends Term> substitution) {
		List<Literal> newBody = new ArrayList<Literal>();
		for (Literal l : body) {
			newBody.add(l.substitute(substitution));
		}
		// The new clause is checked again against the same variable factory.
		return new Clause(head.substitute(substitution), newBody, variableFactory);
	}

	/**
	 * All substitutions of the clause's variables by the given constants of their sorts.
	 */
	private Set<Map<Variable, Constant>> getGroundings(Collection<Constant> constants) {
		// A LinkedHashSet lists each variable once, head variables first, so position i lines up
		// with sequence position i.
		Set<Variable> variables = new LinkedHashSet<Variable>(head.getVariables());
		for (Literal l : body) {
			variables.addAll(l.getVariables());
		}
		return getGroundings(variables, constants);
	}

	/**
	 * All substitutions of the variables by the given constants of their sorts.
	 */
	static Set<Map<Variable, Constant>> getGroundings(Collection<Variable> variableSet, Collection<Constant> constants) {
		List<Variable> variables = new ArrayList<Variable>(variableSet);
		List<Sort> sorts = new ArrayList<Sort>();
		for (Variable v : variables) {
			sorts.add(v.getSort());
		}
		// A set, so identical groundings collapse into one.
		Set<Map<Variable, Constant>> groundings = new HashSet<Map<Variable, Constant>>();
		for (List<Constant> sequence : Term.getAllSequences(sorts, constants)) {
			Map<Variable, Constant> grounding = new HashMap<Variable, Constant>();
			for (int i = 0; i < variables.size(); i++) {
				// Variable i gets the i-th constant of the sequence.
				grounding.put(variables.get(i), sequence.get(i));
			}
			groundings.add(grounding);
		}
		return groundings;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(head.toString());
		for (int i = 0; i < body.size(); i++) {
			// For example, "p(X) :- q(X), r(X)." for a rule, and "p(a)." for a fact.
			s.append((i == 0) ? " :- " : ", ").append(body.get(i));
		}
		return s.append(".").toString();
	}

	@Override
	public int hashCode() {
		// The body is a list, so the order of its literals affects equality and the hash.
		return head.hashCode() * 31 + body.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Clause)) {
			return false;
		}
		Clause other = (Clause) obj;
		return head.equals(other.head) && body.equals(other.body);
	}
}
