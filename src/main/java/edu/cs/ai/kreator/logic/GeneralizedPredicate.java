package edu.cs.ai.kreator.logic;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A predicate with sorted arguments and a range of values; a boolean predicate has the two
 * logical values as its range. Predicates are created through the language they belong to and
 * are equal when name and arity are.
 */
public class GeneralizedPredicate {

	private String name;
	private List<Sort> argSorts;
	private List<String> range;

	private GeneralizedPredicate(String name, List<Sort> argSorts, List<String> range) {
		this.name = name;
		this.argSorts = argSorts;
		this.range = range;
	}

	/**
	 * Adds a new boolean predicate whose arguments have the sort Thing.
	 * 
	 * @throws IllegalArgumentException		if the language already has a predicate of that name.
	 */
	public static GeneralizedPredicate create(LanguageFactory language, String name, int arity) throws WriteProtectionException {
		// Unlike createOrGet, an existing name is an error here rather than being returned.
		if (language.containsPredicate(name)) {
			throw new IllegalArgumentException("The predicate '" + name + "' already exists.");
		}
		return createOrGet(language, name, arity, null, null);
	}

	/**
	 * Returns the predicate of that name in the language, or adds a new one.
	 * 
	 * @param argSorts		the sorts of the arguments, null for Thing.
	 * @param range			the range values, null for the logical values.
	 */
	public static GeneralizedPredicate createOrGet(LanguageFactory language, String name, int arity, List<Sort> argSorts,
			List<String> range) throws WriteProtectionException {
		// The lookup uses the name only; an existing predicate is returned as it is, even when
		// arity, sorts or range differ from the arguments.
		GeneralizedPredicate predicate = language.getExistingPredicate(name);
		if (predicate != null) {
			return predicate;
		}
		// Checked after the lookup, so existing predicates can still be fetched from a protected
		// language.
		if (language.isWriteProtected()) {
			throw new WriteProtectionException("The predicate '" + name + "' cannot be added to a write-protected language.");
		}
		if (argSorts == null) {
			// Arity 2 gives [Thing, Thing].
			argSorts = Collections.nCopies(arity, language.getSortThing());
		}
		if (range == null) {
			range = language.getLogicalRange();
		}
		// The lists are copied, so the caller's lists cannot change the new predicate later.
		predicate = new GeneralizedPredicate(name, new ArrayList<Sort>(argSorts), new ArrayList<String>(range));
		language.predicates.add(predicate);
		return predicate;
	}

	public String getName() {
		return name;
	}

	public int getArity() {
		return argSorts.size();
	}

	/**
	 * Returns the sort of the i-th argument, or null beyond the arity.
	 */
	public Sort getArgSort(int i) {
		return (i < argSorts.size()) ? argSorts.get(i) : null;
	}

	public List<String> getRange() {
		return range;
	}

	public boolean hasBooleanRange() {
		// Compared as sets, so order does not matter: [false, true] is boolean as well.
		Set<String> logical = new HashSet<String>();
		for (Literal.TruthValue value : Literal.TruthValue.values()) {
			logical.add(value.toString());
		}
		return logical.equals(new HashSet<String>(range));
	}

	/**
	 * Returns all ground atoms of this predicate over the given constants of fitting sorts.
	 */
	public Set<GeneralizedAtom> getInstantiations(Collection<Constant> constants) {
		Set<GeneralizedAtom> atoms = new HashSet<GeneralizedAtom>();
		// No arguments give one empty sequence and thus the single atom of arity 0; an argument
		// sort without constants gives no atoms.
		for (List<Constant> arguments : Term.getAllSequences(argSorts, constants)) {
			atoms.add(new GeneralizedAtom(this, new ArrayList<Term>(arguments)));
		}
		return atoms;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public int hashCode() {
		// Uses name and arity, like equals; sorts and range are ignored by both.
		return name.hashCode() * 31 + argSorts.size();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GeneralizedPredicate)) {
			return false;
		}
		GeneralizedPredicate other = (GeneralizedPredicate) obj;
		return name.equals(other.name) && getArity() == other.getArity();
	}
}
