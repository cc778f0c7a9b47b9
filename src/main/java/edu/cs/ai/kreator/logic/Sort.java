package edu.cs.ai.kreator.logic;

/**
 * A sort (type) of terms. Sorts are equal when their names are.
 */
public class Sort {

	private String name;

	public Sort(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Sorts with the same name are equal, so new Sort("Cat") matches any other sort named Cat.
		return obj instanceof Sort && name.equals(((Sort) obj).name);
	}
}
