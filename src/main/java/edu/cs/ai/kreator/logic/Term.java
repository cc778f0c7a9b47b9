package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A term is either a constant or a variable.
 */
public abstract class Term implements Comparable<Term>, Latexable {
	
	/**
	 * Returns true if this term is a ground term, i.e. does not contain a variable.
	 * 
	 * @return		Boolean, true - if this term is ground, false - else. 
	 */
	public abstract boolean isGround();
	
	/**
	 * Returns the name of this term.
	 * 
	 * @return		Name of this term.
	 */
	public abstract String getName();
	
	/**
	 * Returns the sort of this term.
	 * 
	 * @return		Sort of this term.
	 */
	public abstract Sort getSort();
	
	/**
	 * Returns true if the passed object is a term with the same name.
	 */
	@Override
	public abstract boolean equals(Object obj);
	
	/**
	 * Returns all sequences of terms that fit to the given sorts.
	 * 
	 * @param sorts		List of sorts
	 * @param terms		List of terms.
	 * @return			The set of all sequences of terms that fit to the given 
	 * 					sorts.
	 */
	public static <T extends Term> Set<List<T>> getAllSequences(List<? extends Sort> sorts, Collection<? extends T> terms) {
		
		// Base case: no sorts left yields exactly one empty sequence. This is not an empty set, so
		// the caller's loop still prepends terms.
		if (sorts.isEmpty()) {
			Set<List<T>> result = new HashSet<List<T>>();
			result.add(new ArrayList<T>());
			return result;
		}
		
		Sort sort = sorts.get(0);
		// The input list is copied so that removing the head never changes the caller's list.
		List<Sort> newSorts = new ArrayList<Sort>(sorts);
		newSorts.remove(0);
		Set<List<T>> lists = getAllSequences(newSorts, terms);
		Set<List<T>> newLists = new HashSet<List<T>>();
		for (List<T> list: lists) {
			for (T t : terms) {
				// Only terms whose sort equals the sort at this position are used. If no term fits
				// any one position, the result is empty. Example: sorts [A,B], terms a1,a2:A and
				// b1:B give {[a1,b1],[a2,b1]}.
				if (t.getSort().equals(sort)) {
					List<T> newList = new ArrayList<T>();
					newList.add(t);
					newList.addAll(list);
					newLists.add(newList);
				}
			}
		}
		
		return newLists;
	}
}
