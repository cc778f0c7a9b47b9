package edu.cs.ai.kreator.logic;

/**
 * A variable. Every variable is registered with the VariableFactory it was created for.
 */
public class Variable extends Term {

	private String name;
	private Sort sort;
	private VariableFactory variableFactory;

	private Variable(String name, Sort sort, VariableFactory variableFactory) {
		this.name = name;
		this.sort = sort;
		this.variableFactory = variableFactory;
	}

	/**
	 * Returns the variable of that name in the factory, or creates and registers a new one.
	 */
	public static Variable createOrGet(VariableFactory variableFactory, String name, Sort sort) {
		// The lookup uses the name only; an existing variable keeps its sort even when another
		// sort is given.
		Variable variable = variableFactory.getExistingVariable(name);
		if (variable == null) {
			variable = new Variable(name, sort, variableFactory);
			// Only new variables are registered; registering one twice throws
			// IllegalArgumentException.
			variableFactory.register(variable);
		}
		return variable;
	}

	public VariableFactory getVariableFactory() {
		return variableFactory;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Sort getSort() {
		return sort;
	}

	@Override
	public boolean isGround() {
		return false;
	}

	public int compareTo(Term other) {
		return name.compareTo(other.getName());
	}

	@Override
	public String toString() {
		return name;
	}

	public String toLatex() {
		return name;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses the name only, so same-named variables of different factories or sorts are
		// equal.
		return obj != null && obj.getClass() == getClass() && name.equals(((Variable) obj).name);
	}
}
