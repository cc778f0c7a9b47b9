/*
 * Exercises the Prolog program in four ways: the printed family example, entailment queries with
 * evidence, equality, and cycle detection. It also checks the closure of a data set under rules
 * that use strict negation. Initialization runs once for the class, on the target folder. Atoms
 * are built through a helper that creates or reuses a predicate of matching arity in the test's
 * language, and expressions pair an atom with "true" or "false". Entailment answers "true" or
 * null, and closure answers null for inconsistent data.
 */
package edu.cs.ai.kreator.logic.prolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.StrictNegation;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.Variable;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PrologProgramTest {

	private LanguageFactory lf = new LanguageFactory();
	private VariableFactory vf = new VariableFactory();
	private Variable x = Variable.createOrGet(vf, "X", lf.getSortThing());

	@BeforeClass
	public static void startProgram() {
		// Runs once before all tests of the class, with target as the working folder and null as
		// the second argument.
		KreatorMain.init(new File("target"), null);
	}

	private GeneralizedAtom atom(String predicate, Term... terms) throws Exception {
		// The predicate's arity is the number of terms, so p(x) has arity 1 and =(x,a) has arity
		// 2.
		return new GeneralizedAtom(GeneralizedPredicate.createOrGet(lf, predicate, terms.length, null, null), Arrays.asList(terms));
	}

	private AtomExpression expression(GeneralizedAtom atom, boolean value) {
		return new AtomExpression(atom, String.valueOf(value));
	}

	@Test
	public void familyProgramEntailment() {
		// Sends standard output to a buffer while the example runs. The finally block restores it,
		// so a failing example does not leave later tests writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			PrologTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("sibling(X,Y) :- mother(Z,X), mother(Z,Y).\n") && text.contains("mother(anna,carl).\n"));
		// A query that cannot be derived prints null, not false.
		assertTrue(text, text.endsWith("Anna is mother of Bob: true\nCarl is sibling of Bob: true\nCarl is sibling of Eve: null\n"));
	}

	@Test
	public void entailmentUsesEvidenceEqualityAndFindsCycles() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		Constant b = Constant.createOrGet(lf, "b");
		PrologProgram program = new PrologProgram(lf);
		program.addClause(new Clause(atom("p", x), Arrays.<Literal>asList(atom("q", x)), vf));
		program.addClause(new Clause(atom("same", x), Arrays.<Literal>asList(atom("=", x, a)), vf));
		// Without evidence q(a) is unknown, so p(a) gives null; once q(a) is given as true, p(a)
		// is entailed.
		assertNull(program.isEntailed(atom("p", a)));
		assertEquals("true", program.isEntailed(atom("p", a), Arrays.asList(expression(atom("q", a), true))));
		// same(X) :- X = a holds for a but not for b, so = is evaluated as equality of terms.
		assertEquals("true", program.isEntailed(atom("same", a)));
		assertNull(program.isEntailed(atom("same", b)));
		// Adding q :- p closes the loop p to q to p, so the next query must throw
		// CycleFoundException instead of recursing.
		program.addClause(new Clause(atom("q", x), Arrays.<Literal>asList(atom("p", x)), vf));
		try {
			program.isEntailed(atom("p", a));
			fail("no cycle found");
		} catch (CycleFoundException e) {
			// expected
		}
	}

	/**
	 * Builds flies(X) :- bird(X), not abnormal(X) with bird(tweety) known. The abnormal fact is
	 * left out when the argument is null, or added with the given value.
	 */
	private List<AtomExpression> closure(Boolean abnormal) throws Exception {
		Constant tweety = Constant.createOrGet(lf, "tweety");
		PrologProgram program = new PrologProgram(lf);
		program.addClause(new Clause(atom("flies", x), Arrays.asList(atom("bird", x), new StrictNegation(atom("abnormal", x))), vf));
		List<AtomExpression> data = new ArrayList<AtomExpression>(Arrays.asList(expression(atom("bird", tweety), true)));
		if (abnormal != null) {
			data.add(expression(atom("abnormal", tweety), abnormal));
		}
		return program.closure(data, lf);
	}

	@Test
	public void defaultRulesReadNegationAsFailure() throws Exception {
		GeneralizedAtom fliesTweety = atom("flies", Constant.createOrGet(lf, "tweety"));
		// Whether abnormal is missing or false, flies(tweety) comes out true; when abnormal is
		// true, it comes out false.
		assertTrue(closure(null).contains(expression(fliesTweety, true)));
		assertTrue(closure(false).contains(expression(fliesTweety, true)));
		assertTrue(closure(true).contains(expression(fliesTweety, false)));
	}

	@Test
	public void positiveRulesDeriveAndInconsistencyGivesNull() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		PrologProgram program = new PrologProgram(lf);
		program.addClause(new Clause(atom("q", x), Arrays.<Literal>asList(atom("p", x)), vf));
		program.addClause(new Clause(atom("r", x), Arrays.<Literal>asList(atom("q", x)), vf));
		List<AtomExpression> data = new ArrayList<AtomExpression>(Arrays.asList(expression(atom("p", a), true)));
		// Closure chains the rules: p(a) yields q(a), and q(a) yields r(a).
		assertEquals("[p(a), q(a), r(a)]", program.closure(data, lf).toString());
		data = new ArrayList<AtomExpression>(Arrays.asList(expression(atom("p", a), true), expression(atom("r", a), false)));
		// Giving r(a) as false contradicts the r(a) derived from p(a), so the closure is null.
		assertNull(program.closure(data, lf));
	}
}
