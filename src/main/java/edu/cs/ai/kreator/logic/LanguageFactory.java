package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A language: its sorts, predicates and constants. Predicates and constants are added by their
 * createOrGet methods; a write-protected language takes no new ones.
 */
public class LanguageFactory {

	public enum GrammarStyle {LOWER_CASE_CONSTS_AND_UPPER_CASE_VARS, UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS}

	private Sort sortThing = new Sort("Thing");
	/**
	 * The sort Thing is always the first sort.
	 */
	private List<Sort> sorts = new ArrayList<Sort>(Arrays.asList(sortThing));
	/**
	 * Package-private, so the createOrGet methods of constants and predicates add to these lists
	 * directly.
	 */
	List<GeneralizedPredicate> predicates = new ArrayList<GeneralizedPredicate>();
	List<Constant> constants = new ArrayList<Constant>();
	private boolean writeProtected = false;
	private GrammarStyle grammarStyle = GrammarStyle.LOWER_CASE_CONSTS_AND_UPPER_CASE_VARS;

	public Sort getSortThing() {
		return sortThing;
	}

	/**
	 * The getters return copies; changing them does not change the language.
	 */
	public List<Sort> getAllSorts() {
		return new ArrayList<Sort>(sorts);
	}

	public List<GeneralizedPredicate> getAllPredicates() {
		return new ArrayList<GeneralizedPredicate>(predicates);
	}

	public List<Constant> getAllConstants() {
		return new ArrayList<Constant>(constants);
	}

	/**
	 * Returns the predicate of that name, or null.
	 */
	public GeneralizedPredicate getExistingPredicate(String name) {
		for (GeneralizedPredicate p : predicates) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public boolean containsPredicate(String name) {
		return getExistingPredicate(name) != null;
	}

	public boolean isWriteProtected() {
		return writeProtected;
	}

	public void setWriteProtected(boolean writeProtected) {
		this.writeProtected = writeProtected;
	}

	/**
	 * True if the predicates and constants of the clause belong to this language.
	 */
	public boolean isValid(Clause clause) {
		// Copied, so adding the head does not change the clause's body.
		List<Literal> literals = new ArrayList<Literal>(clause.getBody());
		literals.add(clause.getHead());
		for (Literal l : literals) {
			// Predicates are found by name and arity, constants by name.
			if (!predicates.contains(l.getPredicate()) || !constants.containsAll(l.getConstants())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The two values of boolean predicates: [true, false].
	 */
	public List<String> getLogicalRange() {
		// Always in the order true, false.
		return Arrays.asList(Literal.TruthValue.TRUE.toString(), Literal.TruthValue.FALSE.toString());
	}

	public GrammarStyle getGrammarStyle() {
		return grammarStyle;
	}
}
