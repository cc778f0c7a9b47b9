/*
 * Tests the logic classes: variable registration, constant sequences that follow the sorts,
 * unification, substitution and grounding of atoms and strict negations, consistency checks, and
 * write protection. JUnit makes a new instance for each test, so each test gets fresh lf and vf
 * factories.
 */
package edu.cs.ai.kreator.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class LanguageTest {

	private LanguageFactory lf = new LanguageFactory();
	private VariableFactory vf = new VariableFactory();

	private GeneralizedAtom atom(GeneralizedPredicate p, Term... terms) {
		return new GeneralizedAtom(p, Arrays.asList(terms));
	}

	/**
	 * Turns objects into a sorted set of their texts, so results compare regardless of order and
	 * object identity.
	 */
	private static Set<String> texts(Set<?> objects) {
		Set<String> texts = new TreeSet<String>();
		for (Object o : objects) {
			texts.add(o.toString());
		}
		return texts;
	}

	@Test
	public void variableFactoryRegistersUniqueNames() {
		Variable x = Variable.createOrGet(vf, "X", lf.getSortThing());
		assertSame(x, Variable.createOrGet(vf, "X", lf.getSortThing()));
		assertTrue(vf.containsVariable("X", lf.getSortThing()));
		assertFalse(vf.containsVariable("X", new Sort("Cat")));
		// Expects the first free name after X to be X2, and X3 once X2 exists.
		assertEquals("X2", vf.getUniqueVarName());
		Variable.createOrGet(vf, "X2", lf.getSortThing());
		assertEquals("X3", vf.getUniqueVarName());
		try {
			// A variable that is already registered must be rejected.
			vf.register(x);
			fail("registered twice");
		} catch (IllegalArgumentException e) {
			// expected
		}
		VariableFactory other = new VariableFactory();
		Variable y = Variable.createOrGet(other, "Y", lf.getSortThing());
		// Y belongs to another factory, so a literal using it is not valid for vf, and a clause
		// over vf must refuse it.
		assertFalse(vf.isValid(Arrays.<Literal>asList(atom(pred("p", 2), x, y))));
		try {
			new Clause(atom(pred("q", 1), y), vf);
			fail("clause with a foreign variable");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	/**
	 * Returns the existing predicate when the name is taken, so p can be asked for more than once.
	 * The write-protection exception becomes an IllegalStateException, since these tests add
	 * predicates only while the language is writable.
	 */
	private GeneralizedPredicate pred(String name, int arity) {
		try {
			return GeneralizedPredicate.createOrGet(lf, name, arity, null, null);
		} catch (WriteProtectionException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void sequencesFollowTheSorts() throws Exception {
		Sort cat = new Sort("Cat");
		Constant a = Constant.createOrGet(lf, "a");
		Constant b = Constant.createOrGet(lf, "b");
		Constant tom = Constant.createOrGet(lf, "tom", cat);
		Set<List<Constant>> sequences = Term.getAllSequences(Arrays.asList(lf.getSortThing(), cat), lf.getAllConstants());
		// Only constants of sort Thing fill the first place, and only tom, of sort Cat, fills the
		// second.
		assertEquals(texts(sequences), new TreeSet<String>(Arrays.asList("[a, tom]", "[b, tom]")));
		// No sorts give exactly one sequence, the empty one; a sort without constants gives none.
		assertEquals(1, Term.getAllSequences(Collections.<Sort>emptyList(), Arrays.asList(a, b)).size());
		assertTrue(Term.getAllSequences(Arrays.asList(new Sort("Dog")), Arrays.asList(a, tom)).isEmpty());
	}

	@Test
	public void atomsAndNegationsUnifyAndInstantiate() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		Constant b = Constant.createOrGet(lf, "b");
		Variable x = Variable.createOrGet(vf, "X", lf.getSortThing());
		Variable y = Variable.createOrGet(vf, "Y", lf.getSortThing());
		GeneralizedPredicate p = pred("p", 2);
		GeneralizedAtom pxy = atom(p, x, y);

		Map<Variable, Term> unifier = pxy.extendUnifier(atom(p, a, b), new HashMap<Variable, Term>());
		assertEquals(atom(p, a, b), pxy.substitute(unifier));
		// Worked case: X binds to Y, then Y binds to a, and the flattened unifier maps both to a.
		assertEquals(atom(p, a, a), atom(p, x, x).substitute(atom(p, x, x).extendUnifier(atom(p, y, a), new HashMap<Variable, Term>())));
		// X cannot be both a and b.
		assertNull(atom(p, x, x).extendUnifier(atom(p, a, b), new HashMap<Variable, Term>()));
		assertNull(pxy.extendUnifier(atom(pred("q", 2), a, b), new HashMap<Variable, Term>()));
		// Both variables range over a and b, giving 2 × 2 = 4 atoms.
		assertEquals(texts(pxy.getInstantiations(lf)), new TreeSet<String>(Arrays.asList("p(a,a)", "p(a,b)", "p(b,a)", "p(b,b)")));

		StrictNegation notPxa = new StrictNegation(atom(p, x, a));
		assertEquals("! p(b,a)", notPxa.substitute(Collections.singletonMap(x, b)).toString());
		assertEquals(Collections.singletonMap(x, (Term) b), notPxa.extendUnifier(new StrictNegation(atom(p, b, a)), new HashMap<Variable, Term>()));
		// A negation must not unify with a plain atom.
		assertNull(notPxa.extendUnifier(atom(p, b, a), new HashMap<Variable, Term>()));
		// Only X varies, so there are two negations.
		assertEquals(texts(notPxa.getInstantiations(lf)), new TreeSet<String>(Arrays.asList("! p(a,a)", "! p(b,a)")));
		assertEquals(atom(p, a, a).getComplement(), new StrictNegation(atom(p, a, a)));
		// The negation is expected to sort after the atom.
		assertTrue(new StrictNegation(atom(p, a, a)).compareTo(atom(p, a, b)) > 0);
		assertEquals("\\neg \\mathit{p}(\\textit{a}, \\textit{b})", new StrictNegation(atom(p, a, b)).toLatex());
	}

	@Test
	public void consistencyAndWriteProtection() throws Exception {
		Constant a = Constant.createOrGet(lf, "a");
		GeneralizedAtom pa = atom(pred("p", 1), a);
		GeneralizedAtom qa = atom(pred("q", 1), a);
		assertTrue(Literal.isConsistent(Arrays.asList(pa, new StrictNegation(qa))));
		assertFalse(Literal.isConsistent(Arrays.asList(pa, qa, new StrictNegation(pa))));
		lf.setWriteProtected(true);
		// Looking up an existing constant still works under write protection.
		assertSame(a, Constant.createOrGet(lf, "a"));
		try {
			Constant.createOrGet(lf, "b");
			fail("added to a write-protected language");
		} catch (WriteProtectionException e) {
			// The failed add leaves the language with only a.
			assertEquals(1, lf.getAllConstants().size());
		}
	}
}
