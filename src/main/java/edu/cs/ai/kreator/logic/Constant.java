package edu.cs.ai.kreator.logic;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;

/**
 * A constant of a language. Constants are created through the language they belong to.
 */
public class Constant extends Term {

	private String name;
	private Sort sort;

	/**
	 * Constants are built only by the createOrGet methods, so each name exists once per language.
	 */
	private Constant(String name, Sort sort) {
		this.name = name;
		this.sort = sort;
	}

	/**
	 * Returns the constant of that name in the language, or adds a new one of the sort Thing.
	 */
	public static Constant createOrGet(LanguageFactory language, String name) throws WriteProtectionException {
		return createOrGet(language, name, language.getSortThing());
	}

	/**
	 * Returns the constant of that name in the language as it is, or adds a new one of the given
	 * sort.
	 * 
	 * @throws WriteProtectionException		if a new constant would be added to a write-protected
	 * 										language.
	 */
	public static Constant createOrGet(LanguageFactory language, String name, Sort sort) throws WriteProtectionException {
		// The lookup uses the name only, so an existing constant is returned even when its sort
		// differs from the one given.
		for (Constant c : language.constants) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		// The write check comes after the lookup, so existing constants can still be fetched from
		// a protected language.
		if (language.isWriteProtected()) {
			throw new WriteProtectionException("The constant '" + name + "' cannot be added to a write-protected language.");
		}
		Constant constant = new Constant(name, sort);
		language.constants.add(constant);
		return constant;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Sort getSort() {
		return sort;
	}

	@Override
	public boolean isGround() {
		return true;
	}

	public int compareTo(Term other) {
		// Compares names only, so a constant and a variable of the same name compare as 0.
		return name.compareTo(other.getName());
	}

	@Override
	public String toString() {
		return name;
	}

	public String toLatex() {
		return "\\textit{" + name + "}";
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Only the name counts, matching hashCode; the sort is ignored.
		return obj != null && obj.getClass() == getClass() && name.equals(((Constant) obj).name);
	}
}
