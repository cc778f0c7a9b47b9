package edu.cs.ai.kreator.logic.metaconstraints;

import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.Latexable;
import edu.cs.ai.kreator.logic.Variable;

import java.util.Map;
import java.util.Set;

/**
 * A metaconstraint is interpreted in combination with an ArgumentPattern or a
 * Dialectic statement. They constrain the applicability of an ArgumentPattern
 * or Dialectic statement.
 */
public interface MetaConstraint extends Latexable {
	
	/**
	 * @return Compact String representation of this metaconstraint.
	 */
	public String toString();
	
	/**
	 * @return True if the given object is a constraint of the same type referring to the same set of variables.
	 */
	public boolean equals(Object obj);
	
	/**
	 * The variables this constraint restricts. A substitution checked against it is expected to
	 * cover them.
	 */
	public Set<Variable> getVariables();

	/**
	 * True if the substitution satisfies the constraint. What an unbound variable means is up to
	 * each implementation.
	 */
	public boolean isValidSubstitution(Map<Variable, Constant> substitution);

	public String toLatex();

}
