package edu.cs.ai.kreator.logic.probabilities;

import edu.cs.ai.kreator.exceptions.GeneralQueryException;
import edu.cs.ai.kreator.logic.Literal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the noisy-and combining rule.
 * 
 * 
 */
public class CrNoisyAnd extends CombiningRule {
	private static CrNoisyAnd instance = null;

	/**
	 * Returns instance of noisyand combining rule as this class implements the singleton
	 * pattern.
	 */
	public static CrNoisyAnd getInstance() {
		if (instance == null) {
			instance = new CrNoisyAnd();
		}
		return instance;
	}

	private CrNoisyAnd() {
		// prevent anybody from creating own instances
	}

	/**
	 * Returns CPD after applying noisyand. The CPDs have to be defined over False and True 
	 * values only.
	 * @throws GeneralQueryException 
	 */
	public Cpd combine(List<Cpd> cpds) throws GeneralQueryException {
		Cpd cpd = new Cpd();
		Set<List<String>> allKeys = cpds.toArray(new Cpd [] {}) [0].keySet();
		Set<List<String>> falseKeys = new HashSet<List<String>>();
		for (List<String> key: allKeys) {
			if (key.get(0).equals(Literal.TruthValue.FALSE.toString())) {
				falseKeys.add(key);
			}
			else {
				if (!key.get(0).equals(Literal.TruthValue.TRUE.toString())) {
					throw new GeneralQueryException("Noisy-and combining rule not applicable for non-boolean predicates.");
				}
				Double f = new Double(1);
				for (Cpd c: cpds) {
					f = f * c.get(key);
				}
				cpd.put(key, f);
			}
		}
		// Must run after all TRUE entries exist. Each FALSE entry is 1 minus the TRUE entry with
		// the same remaining values, e.g. 0.6. A FALSE key without that TRUE counterpart fails
		// here.
		for (List<String> key: falseKeys) {
			List<String> trueKey = new ArrayList<String>(key);
			trueKey.remove(0);
			trueKey.add(0, Literal.TruthValue.TRUE.toString());
			cpd.put(key, 1 - cpd.get(trueKey));
		}
		return cpd;
	}


	/**
	 * Returns new value.
	 * 
	 * @param values
	 */
	public Double combine(LinkedList<Double> values) {
		// An empty list yields 1.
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
