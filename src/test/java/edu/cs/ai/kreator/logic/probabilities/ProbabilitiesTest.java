/*
 * Checks the combining rules and the Cpd tables they produce. A table maps a key list to a
 * probability: the first key value is "true" or "false" and the second is a parent value. Helpers
 * build a two-entry table from P(true) and compare both entries within 1e-9. The tests cover
 * combining tables and plain values, the identity rule's need for exactly one input, rejection of
 * non-boolean keys, products over concatenated keys, and normalization over the whole table or per
 * parent value.
 */
package edu.cs.ai.kreator.logic.probabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.exceptions.GeneralQueryException;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class ProbabilitiesTest {

	/**
	 * Builds {[true,x]=pTrue, [false,x]=1-pTrue}, so 0.2 gives 0.2 and 0.8.
	 */
	private static Cpd cpd(double pTrue) {
		Cpd cpd = new Cpd();
		cpd.put(Arrays.asList("true", "x"), pTrue);
		cpd.put(Arrays.asList("false", "x"), 1 - pTrue);
		return cpd;
	}

	private static void assertCpd(Cpd cpd, double pTrue, double pFalse) {
		assertEquals(pTrue, cpd.get(Arrays.asList("true", "x")), 1e-9);
		assertEquals(pFalse, cpd.get(Arrays.asList("false", "x")), 1e-9);
	}

	@Test
	public void combiningRulesOnCpdsAndValues() throws Exception {
		List<Cpd> cpds = Arrays.asList(cpd(0.5), cpd(0.2));
		LinkedList<Double> values = new LinkedList<Double>(Arrays.asList(0.5, 0.2));
		// Worked numbers for inputs 0.5 and 0.2: noisy-or gives 1-(0.5*0.8)=0.6, noisy-and gives
		// 0.5*0.2=0.1, and average gives 0.35. The smoothed noisy-and gives 0.2 on tables but 0.1
		// on plain values, and the assertions pin both results.
		assertCpd(CrNoisyOr.getInstance().combine(cpds), 0.6, 0.4);
		assertCpd(CrSmoothedNoisyOr.getInstance().combine(cpds), 0.6, 0.4);
		assertCpd(CrNoisyAnd.getInstance().combine(cpds), 0.1, 0.9);
		assertCpd(CrSmoothedNoisyAnd.getInstance().combine(cpds), 0.2, 0.8);
		assertCpd(CrAverage.getInstance().combine(cpds), 0.35, 0.65);
		assertEquals(0.6, CrNoisyOr.getInstance().combine(0.5, 0.2), 1e-9);
		assertEquals(0.6, CrSmoothedNoisyOr.getInstance().combine(values), 1e-9);
		assertEquals(0.1, CrNoisyAnd.getInstance().combine(values), 1e-9);
		assertEquals(0.1, CrSmoothedNoisyAnd.getInstance().combine(values), 1e-9);
		assertEquals(0.35, CrAverage.getInstance().combine(values), 1e-9);
	}

	@Test
	public void identityTakesExactlyOne() throws Exception {
		Cpd single = cpd(0.3);
		// Given one table, the identity rule returns that very object; given two tables, or two
		// values, it returns null.
		assertSame(single, CrIdentity.getInstance().combine(Arrays.asList(single)));
		assertNull(CrIdentity.getInstance().combine(Arrays.asList(single, single)));
		assertEquals(0.3, CrIdentity.getInstance().combine(new LinkedList<Double>(Arrays.asList(0.3))), 0);
		assertNull(CrIdentity.getInstance().combine(0.3, 0.4));
	}

	@Test
	public void noisyRulesRejectNonBooleanKeys() throws Exception {
		Cpd grades = new Cpd();
		grades.put(Arrays.asList("high"), 0.5);
		// Each of these three rules must throw GeneralQueryException on a table keyed by "high";
		// smoothed noisy-and and average are not part of this loop.
		for (CombiningRule rule : Arrays.asList(CrNoisyOr.getInstance(), CrNoisyAnd.getInstance(), CrSmoothedNoisyOr.getInstance())) {
			try {
				rule.combine(Arrays.asList(grades, grades));
				fail(rule + " combined a non-boolean CPD");
			} catch (GeneralQueryException e) {
				// expected
			}
		}
	}

	@Test
	public void combinedCpdIsTheProductOverConcatenatedKeys() {
		Cpd a = new Cpd();
		a.put(Arrays.asList("true"), 0.3);
		a.put(Arrays.asList("false"), 0.7);
		Cpd b = new Cpd();
		b.put(Arrays.asList("low"), 0.4);
		b.put(Arrays.asList("high"), 0.6);
		// Keys are concatenated in list order and the values multiplied, giving four keys:
		// [true,high] = 0.3*0.6 = 0.18 and [false,low] = 0.7*0.4 = 0.28. A single table comes back
		// as itself, and an empty list gives null.
		Cpd combined = Cpd.getCombinedCPD(Arrays.asList(a, b));
		assertEquals(4, combined.keySet().size());
		assertEquals(0.18, combined.get(Arrays.asList("true", "high")), 1e-9);
		assertEquals(0.28, combined.get(Arrays.asList("false", "low")), 1e-9);
		assertSame(a, Cpd.getCombinedCPD(Arrays.asList(a)));
		assertNull(Cpd.getCombinedCPD(Arrays.<Cpd>asList()));
	}

	/**
	 * Raw weights that sum to 8 in total, 4 under parent a and 4 under parent b.
	 */
	private static Cpd unnormalized() {
		Cpd cpd = new Cpd();
		cpd.put(Arrays.asList("true", "a"), 1.0);
		cpd.put(Arrays.asList("false", "a"), 3.0);
		cpd.put(Arrays.asList("true", "b"), 2.0);
		cpd.put(Arrays.asList("false", "b"), 2.0);
		return cpd;
	}

	@Test
	public void normalizesWholeAndConditional() {
		Cpd whole = unnormalized();
		// Whole-table normalization divides every entry by 8: 1/8=0.125 and 2/8=0.25.
		whole.normalize(false);
		assertEquals(0.125, whole.get(Arrays.asList("true", "a")), 1e-9);
		assertEquals(0.25, whole.get(Arrays.asList("true", "b")), 1e-9);
		Cpd conditional = unnormalized();
		// Conditional normalization divides within each parent value: a gives 1/4 and 3/4, and b
		// gives 2/4 each.
		conditional.normalize(true);
		assertEquals(0.25, conditional.get(Arrays.asList("true", "a")), 1e-9);
		assertEquals(0.75, conditional.get(Arrays.asList("false", "a")), 1e-9);
		assertEquals(0.5, conditional.get(Arrays.asList("true", "b")), 1e-9);
	}
}
