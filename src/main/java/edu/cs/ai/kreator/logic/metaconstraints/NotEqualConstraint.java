package edu.cs.ai.kreator.logic.metaconstraints;

import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.Variable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This metaconstraint declares that two variables do not represent the same 
 * instance.
 */
public class NotEqualConstraint implements MetaConstraint {

	private Variable var1; 
	private Variable var2;
	
	/**
	 * The constructor. Variables can not be 'null' and must be different.
	 * 
	 * @param var1		First variable.
	 * @param var2		Second variable, different from first one.
	 */
	public NotEqualConstraint(Variable var1, Variable var2) {
		if (var1==null || var2==null) {
			throw new IllegalArgumentException("Arguments of a Meta-Constraint have to be not 'null'.");
		}
		// Equal variables are rejected, since X != X could never hold.
		if (var1.equals(var2)) {
			throw new IllegalArgumentException("The variables has to be different.");
		}
		this.var1 = var1;
		this.var2 = var2;
	}
	
	@Override
	public boolean isValidSubstitution(Map<Variable, Constant> substitution) {
		// Both variables must be bound. If var1 is unbound, get returns null and this throws
		// NullPointerException.
		return !substitution.get(var1).equals(substitution.get(var2));
	}

	@Override
	public String toString() {
		return var1.getName() + "!=" + var2.getName();
	}
	
	@Override
	public Set<Variable> getVariables() {
		Set<Variable> vars = new HashSet<Variable>();
		vars.add(var1);
		vars.add(var2);
		return vars;
	}

	/**
	 * @return		The hash-code of this NotEqualConstraint.
	 */
	public int hashCode() {
		// The product of the two hashes is commutative, so swapping var1 and var2 keeps the hash.
		// This is required because equals treats both orders as equal.
		final int prime = 31;
		// symmetric in both variables, matching equals
		return prime + ((var1 == null) ? 0 : var1.hashCode() * ((var2 == null) ? 0 : var2.hashCode()));
	}

	/**
	 * @return		'true' if the given object is a NotEqualConstraint 
	 * 				with the same variables.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NotEqualConstraint other = (NotEqualConstraint) obj;
		if (var1.equals(other.var1) 
				&& var2.equals(other.var2)) {
			return true;
		}
		// The swapped order is checked too, so X!=Y equals Y!=X.
		if (var1.equals(other.var2) 
				&& var2.equals(other.var1)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see edu.cs.ai.kreator.logic.Latexable#toLatex()
	 */
	@Override
	public String toLatex() {
		return var1.getName() + " \\neq " + var2.getName();
	}

}
