package edu.cs.ai.kreator.logic.probabilities;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements the identity combining rule. Only possible if there is exactly one CPD.
 * 
 * 
 */
public class CrIdentity extends CombiningRule {
	private static CrIdentity instance = null;

	/**
	 * Returns instance of identity combining rule as this class implements the singleton
	 * pattern.
	 */
	public static CrIdentity getInstance() {
		if (instance == null) {
			instance = new CrIdentity();
		}
		return instance;
	}
	
	private CrIdentity() {
		// prevent anybody from creating own instances
	}

	/**
	 * Returns single CPD.
	 */
	public Cpd combine(List<Cpd> cpds) {
		if (cpds.size() != 1)
			return null;
		return cpds.toArray(new Cpd [] {}) [0];
	}

	/**
	 * Returns new value.
	 * 
	 * @param values
	 */
	public Double combine(LinkedList<Double> values) {
		// Same rule as for CPDs: exactly one value, else null.
		if (values.size() != 1)
			return null;
		return values.get(0);
	}
	
	@Override
	public String toString() {
		return "id";
	}
}
