package edu.cs.ai.kreator.logic.probabilities;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the average combining rule.
 * 
 * 
 */
public class CrAverage extends CombiningRule {
	private static CrAverage instance = null;

	/**
	 * Returns instance of average combining rule as this class implements the singleton
	 * pattern.
	 */
	public static CrAverage getInstance() {
		if (instance == null) {
			instance = new CrAverage();
		}
		return instance;
	}

	private CrAverage() {
		// prevent anybody from creating own instances
	}

	/**
	 * Returns CPD which is calculated by combining the CPDs using the average combining rule. It 
	 * is expected that all CPDs are defined over the same ordered domains.
	 * 
	 * @param cpds
	 */
	public Cpd combine(List<Cpd> cpds) {
		Cpd cpd = new Cpd();
		int countCPD = cpds.size();
		Set<List<String>> keys = cpds.toArray(new Cpd [] {}) [0].keySet();
		for (List<String> key: keys) {
			Double f = new Double(0);
			for (Cpd c: cpds) {
				f = f + c.get(key);
			}
			cpd.put(key, f/countCPD);
		}
		return cpd;
	}
	
	/**
	 * Returns new value.
	 * 
	 * @param values
	 */
	public Double combine(LinkedList<Double> values) {
		Double f = new Double(0);
		for (Double d: values) {
			f = f + d.doubleValue();
		}
		return f / values.size();
	}
	
	@Override
	public String toString() {
		return CombiningRule.AVERAGE;
	}
	
}
