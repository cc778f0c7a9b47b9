package edu.cs.ai.kreator.logic.probabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Representation of ground clause probabilities for one predicate. Based on a
 * map which assigns each list of truth values a probability value.
 * 
 */
public class Cpd {
	public static final Logger LOG = Logger.getLogger(Cpd.class);
	private Map<List<String>, Double> values;

	/**
	 * Instantiates an empty CPD.
	 */
	public Cpd() {
		this.values = new HashMap<List<String>, Double>();
	}

	/**
	 * Provides a combined CPD whose keys are the concatenations of the keys of
	 * the given CPDs and whose values are the products of the respective values.
	 * 
	 * @param cpds
	 * @return the combined CPD, or null if the list is empty
	 */
	public static Cpd getCombinedCPD(List<Cpd> cpds) {
		LOG.debug("Combining CPDs " + cpds);
		if (cpds.size() == 0) {
			return null;
		}
		if (cpds.size() == 1) {
			return cpds.get(0);
		}
		Cpd cpd1 = cpds.get(0);
		List<Cpd> rec_cpds = new ArrayList<Cpd>(cpds);
		rec_cpds.remove(0);
		Cpd cpd2 = Cpd.getCombinedCPD(rec_cpds);
		Cpd cpd = new Cpd();
		for (List<String> key1: cpd1.keySet()) {
			for (List<String> key2: cpd2.keySet()) {
				List<String> newKey = new ArrayList<String>(key1);
				newKey.addAll(key2);
				cpd.put(newKey, cpd1.get(key1)*cpd2.get(key2));
			}
		}
		return cpd;
	}

	/**
	 * Normalizes the CPD. If conditional is set to true this is done for each subspace which is conditional.
	 * @param conditional Set to false if the cpd does not have a conditional subspace, like the cpd of a predicate (nameOf(X)), if set to true the cpd is seen as conditional, like for domain rules (movie(X) -> titleOf(X)). In this case the first value is the head, and the other elements are the conditional elements (the body).
	 */
	public void normalize(boolean conditional) {
		LOG.debug("Normalizing CPD " +  this.toString());
		if (!conditional) {
			Set<List<String>> keys = this.values.keySet();
			Double sum = new Double(0);
			for (List<String> key: keys) {
				sum = sum + this.values.get(key).doubleValue();
			}
			for (List<String> key: keys) {
				// Only values of existing keys are replaced and the key set stays unchanged, so
				// the HashMap allows updating while iterating.
				this.values.put(key, this.values.get(key) / sum);
			}
			return;
		}
		else {
			Set<List<String>> keys = this.values.keySet();
			// Sums are keyed by the body alone, so all head values under one body are normalized
			// together.
			Map<List<String>, Double> conditional_sums = new HashMap<List<String>, Double>();
			for (List<String> key: keys) {
				List<String> bodyValues = new ArrayList<String>(key);
				bodyValues.remove(0);
				if (conditional_sums.containsKey(bodyValues)) {
					conditional_sums.put(bodyValues, conditional_sums.get(bodyValues) + this.values.get(key));
				}
				else {
					conditional_sums.put(bodyValues, new Double(this.values.get(key)));
				}
			}
			for (List<String> key: keys) {
				List<String> bodyValues = new ArrayList<String>(key);
				bodyValues.remove(0);
				this.values.put(key, this.values.get(key) / conditional_sums.get(bodyValues));
			}
			return;
		}
	}

	/**
	 * @see java.util.HashMap#get(java.lang.Object)
	 */
	public Double get(List<String> key) {
		return values.get(key);
	}

	/**
	 * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
	 */
	public Double put(List<String> key, Double value) {
		return values.put(key, value);
	}

	/**
	 * @see java.util.HashMap#keySet()
	 */
	public Set<List<String>> keySet() {
		return values.keySet();
	}

	/**
	 * @see java.util.AbstractMap#toString()
	 */
	@Override
	public String toString() {
		return values.toString();
	}

	/**
	 * @see java.util.HashMap#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((values == null) ? 0 : values.hashCode());
		return result;
	}

	/**
	 * @see java.util.HashMap#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Cpd other = (Cpd) obj;
		if (values == null) {
			if (other.values != null)
				return false;
		} else if (!values.equals(other.values))
			return false;
		return true;
	}

}
