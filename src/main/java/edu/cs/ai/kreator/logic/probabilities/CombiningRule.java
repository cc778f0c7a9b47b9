/*
 * Declares the shared contract for rules that merge several CPDs, or several probability values,
 * into one result; the two-value form wraps its arguments in a list and delegates to the list
 * form.
 */
package edu.cs.ai.kreator.logic.probabilities;

import edu.cs.ai.kreator.exceptions.QueryException;

import java.util.LinkedList;
import java.util.List;

public abstract class CombiningRule {

	public static final String NOISYOR = "noisy-or";
	public static final String AVERAGE = "average";
	public static final String IDENTITY = "identity";
	public static final String NOISYAND = "noisy-and";
	
	public abstract Cpd combine(List<Cpd> CPDs) throws QueryException;
	
	/**
	 * For example, the noisy-or rule turns 0.5 and 0.5 into 1 - 0.5*0.5 = 0.75.
	 */
	public abstract Double combine(LinkedList<Double> cpds) throws QueryException;
	
	public Double combine(Double cpd1, Double cpd2) throws QueryException {
		LinkedList<Double> cpds = new LinkedList<Double>();
		cpds.add(cpd1);
		cpds.add(cpd2);
		return combine(cpds);
	}
	
}
