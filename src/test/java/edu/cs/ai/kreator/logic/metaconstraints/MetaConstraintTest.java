/*
 * Checks two variable constraints, not-equal and exclusion, against substitutions built by a small
 * helper. It tests which variable-to-constant maps each constraint accepts, how each prints as
 * text and as LaTeX, and which constructor arguments each refuses with IllegalArgumentException.
 * The fields give every test the same language, the same variable factory and two variables, X and
 * Y, of the thing sort.
 */
package edu.cs.ai.kreator.logic.metaconstraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Sort;
import edu.cs.ai.kreator.logic.Variable;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MetaConstraintTest {

	private LanguageFactory lf = new LanguageFactory();
	private VariableFactory vf = new VariableFactory();
	private Variable x = Variable.createOrGet(vf, "X", lf.getSortThing());
	private Variable y = Variable.createOrGet(vf, "Y", lf.getSortThing());

	/**
	 * Builds a map from arguments that alternate variable and constant, so (x, a, y, b) gives
	 * {X=a, Y=b}. A repeated variable keeps its later constant. An odd argument count throws
	 * ArrayIndexOutOfBoundsException on the last, unpaired entry.
	 */
	private static Map<Variable, Constant> substitution(Object... pairs) {
		Map<Variable, Constant> map = new HashMap<Variable, Constant>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((Variable) pairs[i], (Constant) pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void notEqualConstraint() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		Constant b = Constant.createOrGet(lf, "b");
		NotEqualConstraint c = new NotEqualConstraint(x, y);
		assertTrue(c.isValidSubstitution(substitution(x, a, y, b)));
		assertFalse(c.isValidSubstitution(substitution(x, a, y, a)));
		assertEquals("X!=Y", c.toString());
		assertEquals("X \\neq Y", c.toLatex());
		// The constraint is symmetric: swapping the two variables must give an equal object with
		// the same hash code.
		assertEquals(c, new NotEqualConstraint(y, x));
		assertEquals(c.hashCode(), new NotEqualConstraint(y, x).hashCode());
		assertRefused(() -> new NotEqualConstraint(x, x));
		assertRefused(() -> new NotEqualConstraint(x, null));
	}

	@Test
	public void exclusionConstraint() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		Constant b = Constant.createOrGet(lf, "b");
		final Constant tom = Constant.createOrGet(lf, "tom", new Sort("Cat"));
		// The list names a twice, yet the constraint prints as X!=(a), so duplicate constants
		// collapse to one entry.
		ExclusionConstraint c = new ExclusionConstraint(x, Arrays.asList(a, a));
		assertFalse(c.isValidSubstitution(substitution(x, a)));
		assertTrue(c.isValidSubstitution(substitution(x, b)));
		// A substitution that binds only Y and leaves X unbound is accepted.
		assertTrue(c.isValidSubstitution(substitution(y, a)));
		assertEquals("X!=(a)", c.toString());
		assertEquals("X \\notin \\{\\textit{a}\\}", c.toLatex());
		// Three inputs are refused: an empty list, a constant of sort Cat when X has the thing
		// sort, and a null variable.
		assertRefused(() -> new ExclusionConstraint(x, Collections.<Constant>emptyList()));
		assertRefused(() -> new ExclusionConstraint(x, Arrays.asList(tom)));
		assertRefused(() -> new ExclusionConstraint(null, Arrays.asList(tom)));
	}

	/**
	 * Passes only if the lambda throws IllegalArgumentException. A normal return fails the test,
	 * and any other exception propagates and errors the test.
	 */
	private static void assertRefused(Runnable construction) {
		try {
			construction.run();
			fail("constructed");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
