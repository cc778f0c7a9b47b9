package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A VariableFactory is used for managing and creating new variables. 
 * All variables that appear in the current language have to be registered and 
 * created with one VariableFactory.
 */
public class VariableFactory  {
	
	public static final Logger LOG = Logger.getLogger(VariableFactory.class);

	/**
	 * The list of variables.
	 */
	private List<Variable> variables;
	
	/**
	 * The constructor, which initializes the list.
	 */
	public VariableFactory() {
		variables = new ArrayList<Variable>();
	}
	
	/**
	 * Copies the given list, so the clone and the original do not share registrations.
	 */
	private VariableFactory(List<Variable> variables) {
		this.variables = new ArrayList<Variable>(variables);
	}
	
	/**
	 * This method returns all variables that are currently stored.
	 * @return		A list of all the variables in the current language.
	 */
	public List<Variable> getAllVariables(){
		// Returns a copy, so callers cannot add or remove variables without register.
		return new ArrayList<Variable>(variables);
	}
	
	/**
	 * Adds a valid variable to the list.
	 * @param variable		Variable to add. Must be created for this VariableFactory.
	 */
	void register(Variable variable){
		// Duplicates are rejected first, then variables owned by another factory. Both throw
		// IllegalArgumentException.
		if (contains(variable)) 
			throw new IllegalArgumentException("The variable '" + variable
					+ "' has already been registered to this VariableFactory.");
		if (variable.getVariableFactory() != this) 
			throw new IllegalArgumentException("The variable '" + variable
					+ "' is not associated with this VariableFactory.");
		
		variables.add(variable);
	}
	
	/**
	 * This method returns an unused name for a new variable.
	 * @return		A unique variable name.
	 */
	String getUniqueVarName() {
		// The name starts from the count plus one and appends "c" until it is free. Example: with
		// 2 variables and X3 taken, the result is X3c.
		String name = "X" + (variables.size()+1);
		while (containsVariable(name)) {
			name += "c";
		}
		return name;
	}
	
	/**
	 * If there is a variable with the given name, that variable is returned.
	 * @param varName		The name of the variable, which is searched for.
	 * @return				The variable with the given name or 'null' if not exists.
	 */
	public Variable getExistingVariable(String varName) {
		// This is a linear scan over a fresh copy. The first match wins, and null is returned if
		// there is none.
		for (Variable v: getAllVariables()) {
			if (v.getName().equals(varName)) {
				return v;
			}
		}
		return null;
	}
	
	/**
	 * This method answers the question if a variable exists that has the 
	 * given name.
	 * 
	 * @param varName		the name of the variable.
	 * @return				'True' if a variable with the given name exists, 
	 * 						'false' else. 
	 */
	public boolean containsVariable(String varName) {
		if (getExistingVariable(varName)!=null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method checks if there is a variable with the given name and sort 
	 * in this VariableFactory.
	 * 
	 * @param variableName		The name of the variable, which is searched for.
	 * @param sort				The sort of the variable, which is searched for.
	 * @return					'true' if there is a variable with the given name and sort.
	 * 							Otherwise 'false'.
	 */
	public boolean containsVariable(String variableName, Sort sort) {
		// The name must exist and its variable's sort must equal the given sort.
		if ((getExistingVariable(variableName)!=null) 
				&& (getExistingVariable(variableName).getSort().equals(sort))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true if the given variable was registered, i.e. created for this VariableFactory.
	 * 
	 * @param var		The variable.
	 * @return			True if the variable was created for this VariableFactory.
	 */
	public boolean contains(Variable var){
		return getAllVariables().contains(var);
	}
	
	/**
	 * An empty collection gives true.
	 */
	public boolean containsAll(Collection<Variable> objects){
		for(Variable o : objects) if(!contains(o)) return false;
		return true;
	}
	
	public boolean isValid(Literal lit){
		return containsAll(lit.getVariables());
	}
	
	/**
	 * Every literal is checked even after a failure. An empty collection is valid.
	 */
	public boolean isValid(Collection<Literal> literals){
		boolean flag = true;
		for(Literal lit : literals){
			if(!isValid(lit)) flag = false;
		}
		return flag;
	}

	/**
	 * Creates a new VariableFactory with the variables<br>
	 *  of this VariableFactory.<br>
	 *  The variables of the old and the new VariableFactory are 
	 *  (of course) not synchronized.
	 */
	@Deprecated
	public Object clone() {
		// This is a shallow copy: the list is new, but the Variable objects are shared.
		return new VariableFactory(variables); 
	}
	

}
