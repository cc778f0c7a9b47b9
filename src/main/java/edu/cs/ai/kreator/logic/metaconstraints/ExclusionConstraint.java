/*
 * Restricts one variable so that a substitution must not map it to any constant from a fixed,
 * non-empty set of constants of that variable's sort. The constructor validates and copies its
 * inputs once. isValidSubstitution then checks a candidate mapping. toString and toLatex render
 * the set as "X!=(a,b)" or "X \notin \{...\}", with the constants in the set's iteration order.
 * Equality and hashing use both the variable and the constant set.
 */
package edu.cs.ai.kreator.logic.metaconstraints;

import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.Variable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A constraint that precludes a set of values for a specific 
 * variable of a conditional rule that is mixed with an argument
 * pattern or dialectic constraint statement.
 */
public class ExclusionConstraint implements MetaConstraint {

	private Variable variable;
	private Set<Constant> constants;
	
	public ExclusionConstraint(Variable var, Collection<? extends Constant> consts) {
		if (var == null || consts == null) {
			throw new IllegalArgumentException("Arguments of a Meta-Constraint have to be not 'null'.");
		}
		// Rejecting an empty set guarantees that both renderers below find a first constant for
		// their unconditional it.next().
		if (consts.isEmpty()) {
			throw new IllegalArgumentException("The set of constants must not be empty.");
		}
		// A null element would fail on getSort here, so the stored set never contains null.
		for (Constant con: consts) {
			if (!con.getSort().equals(var.getSort())) {
				throw new IllegalArgumentException(new StringBuilder("The sort of constant ")
					.append(con.getName())
					.append("/").append(con.getSort())
					.append(" does not match the sort of the variable ").append(var)
					.append("/").append(var.getSort())
					.toString());
			}
		}
		this.variable = var;
		// Copying into a HashSet drops duplicates, so constants {a, a} and {a} give equal
		// constraints.
		this.constants = new HashSet<Constant>(consts);
	}

	@Override
	public boolean isValidSubstitution(Map<Variable, Constant> substitution) {
		// An unmapped variable yields null, which the set cannot contain, so the substitution
		// counts as valid. For example, with constants {a, b}, X->c passes and X->a fails.
		return !constants.contains(substitution.get(variable));
	}

	@Override
	public String toString() {
		String s = variable + "!=(";
		Iterator<Constant> it = constants.iterator();
		s += it.next().getName();
		while (it.hasNext()) {
			s += "," + it.next().getName();
		}
		s += ")";
		return s;
	}

	@Override
	public String toLatex() {
		String s = variable + " \\notin \\{";
		Iterator<Constant> it = constants.iterator();
		s += "\\textit{" + it.next().getName() + "}";
		while (it.hasNext()) {
			s += ", " + "\\textit{ " + it.next().getName() + "}";
		}
		s += "\\}";
		return s;
	}
	
	@Override
	public Set<Variable> getVariables() {
		Set<Variable> vars = new HashSet<Variable>();
		vars.add(variable);
		return vars;
	}
	
	/**
	 * @return the constants
	 */
	public Set<Constant> getConstants() {
		return constants;
	}
	
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((constants == null) ? 0 : constants.hashCode());
		result = prime * result
				+ ((variable == null) ? 0 : variable.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExclusionConstraint other = (ExclusionConstraint) obj;
		if (constants == null) {
			if (other.constants != null)
				return false;
		} else if (!constants.equals(other.constants))
			return false;
		if (variable == null) {
			if (other.variable != null)
				return false;
		} else if (!variable.equals(other.variable))
			return false;
		return true;
	}

	
	
}
