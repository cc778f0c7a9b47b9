package edu.cs.ai.kreator.logic.probabilities;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the smoothed noisy-and combining rule.
 * 
 * 
 */
public class CrSmoothedNoisyAnd extends CombiningRule {
	private static CrSmoothedNoisyAnd instance = null;

	/**
	 * Returns instance of noisyand combining rule as this class implements the singleton
	 * pattern.
	 */
	public static CrSmoothedNoisyAnd getInstance() {
		if (instance == null) {
			instance = new CrSmoothedNoisyAnd();
		}
		return instance;
	}

	private CrSmoothedNoisyAnd() {
		// prevent anybody from creating own instances
	}

	/**
	 * Returns CPD after applying noisyand to every key and normalizing the result.
	 */
	public Cpd combine(List<Cpd> cpds) {
		Cpd cpd = new Cpd();
		Set<List<String>> keys = cpds.get(0).keySet();
		for (List<String> key: keys) {
			Double f = new Double(1);
			for (Cpd c: cpds) {
				f = f * c.get(key);
			}
			cpd.put(key, f);
		}
		cpd.normalize(false);
		return cpd;
	}


	/**
	 * Returns new value.
	 * 
	 * @param values
	 */
	public Double combine(LinkedList<Double> values) {
		// The result is not normalized, and an empty list yields 1.
		Double f = new Double(1);
		for (Double d: values) {
			f = f * d.doubleValue();
		}
		return f;
	}
	
	@Override
	public String toString() {
		return "noisyand";
	}
}
