/*
 * Checks the ground atom parser. It verifies that the parser shares token numbers and token names
 * with both tree walkers, and that it parses queries and atom lists against a prepared family
 * language. It also checks that the parser reads a new language from samples and reports errors as
 * messages starting with "line L:C". The family helper declares mother, father and sibling with
 * two arguments each, and grade with one argument and the range low/high.
 */
package edu.cs.ai.kreator.parser.groundatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Query;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GroundAtomParserTest {

	private static LanguageFactory family() throws Exception {
		LanguageFactory lf = new LanguageFactory();
		GeneralizedPredicate.create(lf, "mother", 2);
		GeneralizedPredicate.create(lf, "father", 2);
		GeneralizedPredicate.create(lf, "sibling", 2);
		GeneralizedPredicate.createOrGet(lf, "grade", 1, null, Arrays.asList("low", "high"));
		return lf;
	}

	@Test
	public void tokenNumbersAreThoseOfTheWalkers() throws Exception {
		for (Class<?> walker : Arrays.asList(GroundAtomWalker.class, GroundAtomWithoutLanguageWalker.class)) {
			for (Field f : walker.getDeclaredFields()) {
				// Every static int field of each walker must exist as a public field with the same
				// name and value in the parser, and the token name arrays must be equal.
				if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) {
					assertEquals(f.getName(), f.getInt(null), GroundAtomParser.class.getField(f.getName()).getInt(null));
				}
			}
			assertEquals(Arrays.asList((String[]) walker.getField("tokenNames").get(null)), Arrays.asList(GroundAtomParser.tokenNames));
		}
	}

	@Test
	public void parsesQueriesInALanguage() throws Exception {
		// A query starts with ?-. Commas separate question atoms, ! negates an atom, and | begins
		// the evidence.
		List<Query> queries = GroundAtomParser.parseQueries("?- mother(anna,bob), !father(dave,bob) | sibling(carl,bob)", family());
		assertEquals(1, queries.size());
		assertEquals("[mother(anna,bob), !father(dave,bob)]", queries.get(0).getQuestion().toString());
		assertEquals("[sibling(carl,bob)]", queries.get(0).getEvidence().toString());
		assertEquals("?- mother(anna,bob), !father(dave,bob) | sibling(carl,bob)", queries.get(0).toString());

		queries = GroundAtomParser.parseQueries("grade(s1) = high; mother(anna,bob) |\n// comment\nfather(dave, eve) /* x */\n", family());
		assertEquals(3, queries.size());
		assertEquals("high", queries.get(0).getQuestion().get(0).getValue());
		assertTrue(queries.get(1).getEvidence().isEmpty());
		assertEquals("father(dave,eve)", queries.get(2).getQuestion().get(0).toString());
	}

	@Test
	public void parsesGroundAtomLists() throws Exception {
		assertEquals("[mother(anna,bob), !father(dave,bob), grade(s1) = low]",
				GroundAtomParser.parseGroundAtoms("mother(anna,bob),\n!father(dave,bob); grade(s1) = low\n", family()).toString());
		assertTrue(GroundAtomParser.parseGroundAtoms(" // nothing\n", family()).isEmpty());
	}

	@Test
	public void reportsErrorsWithLineAndColumn() throws Exception {
		// Positions give the line and a zero-based column. An unknown predicate or a wrong arity
		// is reported at column 0 of the atom. A variable is reported at X's column 7, a stray
		// second comma at column 12, and the unknown character # at column 17.
		assertError("mother(anna,bob)\nuncle(carl,bob)", "line 2:0", "uncle");
		assertError("mother(anna)", "line 1:0", "must not have 1 arguments");
		assertError("mother(anna,bob,carl)", "line 1:0", "must not have 3 arguments");
		assertError("mother(X,bob)", "line 1:7", "Variable 'X'");
		assertError("mother(anna,,bob)", "line 1:12", "");
		assertError("mother(anna,bob) #", "line 1:17", "");
	}

	/**
	 * Fails unless parsing throws ParsingException with a message that starts with the position
	 * and contains the text. An empty text checks only the position.
	 */
	private static void assertError(String query, String position, String text) throws Exception {
		try {
			GroundAtomParser.parseQueries(query, family());
			fail("no error for " + query);
		} catch (ParsingException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(position) && e.getMessage().contains(text));
		}
	}

	@Test
	public void readsALanguageFromSamples() throws Exception {
		// Predicates come out here in name order. The negated sample marks mother as boolean, the
		// = values form grade's range, and the bare name rains gets arity 0. Constants are
		// gathered from all arguments and also listed in name order.
		LanguageFactory lf = GroundAtomParser.parseLanguage("mother(anna,bob)\n!mother(bob,anna)\ngrade(s1) = low\ngrade(s2) = high\nrains");
		assertEquals("[grade, mother, rains]", lf.getAllPredicates().toString());
		assertEquals(2, lf.getExistingPredicate("mother").getArity());
		assertTrue(lf.getExistingPredicate("mother").hasBooleanRange());
		assertEquals(0, lf.getExistingPredicate("rains").getArity());
		assertEquals("[high, low]", lf.getExistingPredicate("grade").getRange().toString());
		assertEquals("[anna, bob, s1, s2]", lf.getAllConstants().toString());
		assertTrue(GroundAtomParser.parseLanguage("").getAllPredicates().isEmpty());
	}

	@Test
	public void rejectsSamplesWithConflictingArityOrRange() {
		for (String samples : Arrays.asList("p(a)\np(a,b)", "p(a)\np(b) = high", "p(a) = high\n!p(b)")) {
			try {
				GroundAtomParser.parseLanguage(samples);
				fail("no error for " + samples);
			} catch (ParsingException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("line 2:"));
			}
		}
	}

	@Test
	public void endsOnAnErrorTheWalkerReports() {
		try {
			GroundAtomParser.parseLanguage("likes(ann,bob)\n\nlikes(X,bob)");
			fail("no error for a variable");
		} catch (ParsingException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("line 3:0"));
		}
	}
}
