package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Sort;
import edu.cs.ai.kreator.logic.StrictNegation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements a prolog program.
 */
public class PrologProgram {
	private Set<Clause> clauses;
	private LanguageFactory language;
	
	
	/**
	 * Registers the binary "=" predicate in the language so goals over equality can be resolved by
	 * VariableSldNode.
	 */
	public PrologProgram(LanguageFactory language) {
		clauses = new HashSet<Clause>();
		this.language = language;
		initEqualsPredicate();
	}
	
	
	/**
	 * Every clause is checked before any field is set, so an invalid clause leaves no half-built
	 * program. The set is copied, so later changes to the argument do not reach the program.
	 */
	public PrologProgram(Set<Clause> clauses, LanguageFactory language) throws InvalidLanguageExpressionException {
		for(Clause clause : clauses) {	
			if(!language.isValid(clause)) {
				throw new InvalidLanguageExpressionException("The given clauses are not expressible with the given language");
			}
		}
		this.clauses = new HashSet<Clause>(clauses);
		this.language = language;
		initEqualsPredicate();
	}

	
	/**
	 * Lifts write protection only long enough to add "=" with arity 2, then restores the previous
	 * setting. The predicate is created once per language, so programs sharing a language share
	 * it.
	 */
	private void initEqualsPredicate() {
		boolean writeProtected = language.isWriteProtected();
		language.setWriteProtected(false);
		try {
			if (!language.containsPredicate("=")) {
				GeneralizedPredicate.create(language, "=", 2);
			}
		} catch (WriteProtectionException e) {
			throw new RuntimeException("This should not happen: language throw write"
					+ " protection exception although it is not write protected.");
		}
		language.setWriteProtected(writeProtected);
	}
	
	
	/**
	 * Adds a clause to the program.
	 * 
	 * @param clause
	 */
	public void addClause(Clause clause) throws InvalidLanguageExpressionException {
		if(!language.isValid(clause)) {
			throw new InvalidLanguageExpressionException("The given clause is not expressible with the given language");
		}
		clauses.add(clause);
	}
	
	
	/**
	 * Returns a set of clauses such that goal can be unified with the head of each clause.
	 * The clauses can have an empty body.
	 * 
	 * @param goal
	 */
	public Set<Clause> getClauses(GeneralizedAtom goal, Map<Sort, Set<Constant>> constants) {
		// This local set shadows the field; this.clauses is the program.
		Set<Clause> clauses = new HashSet<Clause>();
		
		// find clauses with goal as head
		for(Clause clause : this.clauses) {
			Set<Clause> unified = clause.unify(goal, language, constants);
			// A null result means the head does not unify with goal. One clause may yield several
			// instantiated clauses.
			if(unified != null) clauses.addAll(unified);
		}
		return clauses;
	}
	
	
	/**
	 * Returns a set of clauses such that goal can be unified with the head of each clause.
	 * The clauses can have an empty body.
	 * 
	 * @param goal
	 */
	public Set<Clause> getClauses(GeneralizedAtom goal) {
		return getClauses(goal, new HashMap<Sort, Set<Constant>>());
	}

	
	/**
	 * Returns the internal set, not a copy, so clauses added through it skip the language check.
	 */
	public Set<Clause> getClauses() {
		return this.clauses;
	}
	
	
	/**
	 * The goal atom needs to contain constants only.
	 * 
	 * @param goal
	 * @throws CycleFoundException
	 */
	public String isEntailed(GeneralizedAtom goal) throws CycleFoundException {
		return isEntailed(goal, new ArrayList<AtomExpression>());
	}
	
	
	/**
	 * The goal atom needs to contain constants only.
	 * 
	 * @param goal
	 * @param evidences The list of observations
	 * @throws CycleFoundException
	 */
	public String isEntailed(GeneralizedAtom goal, List<AtomExpression> evidences) throws CycleFoundException {
		// The result is "true" or null, never "false". Predicates without a boolean range always
		// give null.
		if (!goal.getPredicate().hasBooleanRange())
			return null;
		VariableSldNode node = new VariableSldNode(goal, evidences);
		// A fresh collection per query, so nodes and their cached values never carry over between
		// queries.
		NodeCollection nodes = new NodeCollection();
		nodes.addNode(node);
		if (node.isEntailed(this, nodes))
			return "true";
		return null;
	}
	
	
	/**
	 * Computes the closure with respect to the given logic program. The method returns null
	 * if the derived literals are inconsistent.
	 */
	public List<AtomExpression> closure(List<AtomExpression> data, LanguageFactory language) {
		// Derived atoms are appended to data in place, and that same list is returned. A null
		// return can follow partial appends.
		Set<Literal> evidences = AtomExpression.removeValues(data, true);
		// This runs to a fixpoint. After any change the pass restarts from the first clause, so
		// positive rules are exhausted before any default rule is tried.
		while(true) {
			boolean modified = false;
			for(Clause clause : clauses) {
				// Lets the worker thread pause or cancel a long closure.
				KreatorMain.getWorkerController().threadWaitOrAbort();
				// Positive rules
				if(clause.containsNegation()) continue;
				Set<Literal> der = clause.getDerivations(evidences, language);
				// Only new literals count as a change; without this the loop would never stop.
				der.removeAll(evidences);
				if(!der.isEmpty()) {
					evidences.addAll(der);
					if(!Literal.isConsistent(evidences)) return null;
					for(Literal l : der) {
						if (l instanceof GeneralizedAtom)
								data.add(new AtomExpression(l.getAtom(), Literal.TruthValue.TRUE.toString()));
						else
							data.add(new AtomExpression(l.getAtom(), Literal.TruthValue.FALSE.toString()));
					}
					modified = true;
					break;
				}
			}
			if(modified) continue;
 
		
			// Default rules
			for(Clause clause : clauses) {
				KreatorMain.getWorkerController().threadWaitOrAbort();
				// Clauses whose bodies contain negation act as defaults, applied only once
				// positive rules add nothing.
				if(!clause.containsNegation()) continue;
				
				Literal head = clause.getHead();
				Set<Literal> heads = head.getInstantiations(language);
				for(Literal iHead : heads) {
					// Check if A or ~A is already proven/disproven
					if(evidences.contains(iHead)) continue;
					if(evidences.contains(iHead.getComplement())) continue;
					
					// Unify the clause head with the literal
					Set<Clause> iClauses = clause.unify(iHead, language);
					for(Clause c : iClauses) {
						
						// Check the clause body
						boolean applicable = true;
						for(Literal l : c.getBody()) {
							// Negation as failure: a negated body literal blocks the clause when its
							// atom is in evidences. A positive literal must be present.
							if(l instanceof StrictNegation) {
								if(evidences.contains(l.getAtom())) {
									applicable = false;
									break;
								}
							} else {
								if(!evidences.contains(l)) {
									applicable = false;
									break;
								}
							}
						}
						if(!applicable) continue;
						
						evidences.add(iHead);
						if(!Literal.isConsistent(evidences)) return null;
						if (iHead instanceof GeneralizedAtom)
							data.add(new AtomExpression(iHead.getAtom(), Literal.TruthValue.TRUE.toString()));
						else
							data.add(new AtomExpression(iHead.getAtom(), Literal.TruthValue.FALSE.toString()));
						modified = true;

						break;
					}
					// If no instance of the clause can fire, the complement of the head is
					// assumed.
					if(!modified) {
						Literal complement = iHead.getComplement();
						evidences.add(complement);
						if(!Literal.isConsistent(evidences)) return null;
						if (complement instanceof GeneralizedAtom)
							data.add(new AtomExpression(complement.getAtom(), Literal.TruthValue.TRUE.toString()));
						else
							data.add(new AtomExpression(complement.getAtom(), Literal.TruthValue.FALSE.toString()));
						modified = true;
					}
					// only the first undecided instantiation of each clause is handled per pass
					break;
				}
			}
			if(modified) continue;


			return data;
		}
	}

	/**
	 * Returns whether predicate p is mentioned in this program.
	 * 
	 * @param p
	 */
	public boolean mentions(GeneralizedPredicate p) {
		for(Clause clause : clauses) {
			if(clause.mentions(p)) return true;
		}
		return false;
	}
	
	
	@Override
	public String toString() {
		// Clause order follows HashSet iteration, not insertion order.
		String s = new String();
		for(Clause clause : clauses) {
			s += clause.toString() + "\n";
		}
		return s;
	}
	
	
	public LanguageFactory getLanguage() {
		return this.language;
	}
}
