package edu.cs.ai.kreator.logic.probabilities;

import edu.cs.ai.kreator.exceptions.GeneralQueryException;
import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.logic.Literal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the noisy-or combining rule.
 * 
 * 
 */
public class CrNoisyOr extends CombiningRule {
	private static CrNoisyOr instance = null;

	/**
	 * Returns instance of noisyor combining rule as this class implements the singleton
	 * pattern.
	 */
	public static CrNoisyOr getInstance() {
		if (instance == null) {
			instance = new CrNoisyOr();
		}
		return instance;
	}

	private CrNoisyOr() {
		// prevent anybody from creating own instances
	}

	/**
	 * Returns CPD after applying noisyor. The CPDs have to be defined over False and True 
	 * values only.
	 * @throws QueryException
	 */
	public Cpd combine(List<Cpd> cpds) throws QueryException  {
		Cpd cpd = new Cpd();
		Set<List<String>> allKeys = cpds.toArray(new Cpd [] {}) [0].keySet();
		Set<List<String>> falseKeys = new HashSet<List<String>>();
		for (List<String> key: allKeys) {
			if (key.get(0).equals(Literal.TruthValue.FALSE.toString())) {
				falseKeys.add(key);
			}
			else {
				if (!key.get(0).equals(Literal.TruthValue.TRUE.toString())) {
					throw new GeneralQueryException("Noisy-or combining rule not applicable for non-boolean predicates.");
				}
				Double f = new Double(1);
				for (Cpd c: cpds) {
					f = f * (1 - c.get(key));
				}
				cpd.put(key, 1 - f);
			}
		}
		// Must follow the first loop, because each FALSE entry is 1 minus its TRUE counterpart,
		// which must exist.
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
	 * @throws QueryException
	 * 
	 * @param values
	 */
	public Double combine(LinkedList<Double> values) throws QueryException {
		// An empty list yields 0, since the product stays 1.
		Double f = new Double(1);
		for (Double d: values) {
			f = f * (1 - d.doubleValue());
		}
		return 1 - f;
	}
	
	@Override
	public String toString() {
		return "noisyor";
	}
}
