/*
 * Builds a small family knowledge base in a fresh language, loads it into a PrologProgram, then
 * prints the program and three entailment queries. The facts make anna the mother of bob and carl
 * and dave the father of eve. Two rules say X and Y are siblings when some Z is the father of both
 * or the mother of both. Each query prints what isEntailed returns: "true" on success, otherwise
 * null.
 */
package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.Variable;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.util.ArrayList;
import java.util.List;

public class PrologTest {
	
	public static void main(String args[]) {

		LanguageFactory lf = new LanguageFactory();
		VariableFactory vf = new VariableFactory();
		
		try {
			// Constants, predicates and clauses are all built against lf, the language that
			// addClause later checks each clause against.
			Constant anna = Constant.createOrGet(lf, "anna");
			Constant bob = Constant.createOrGet(lf, "bob");
			Constant carl = Constant.createOrGet(lf, "carl");
			Constant dave = Constant.createOrGet(lf, "dave");
			Constant eve = Constant.createOrGet(lf, "eve");
			
			GeneralizedPredicate mother = GeneralizedPredicate.create(lf, "mother", 2);
			GeneralizedPredicate father = GeneralizedPredicate.create(lf, "father", 2);
			GeneralizedPredicate sibling = GeneralizedPredicate.create(lf, "sibling", 2);
			
			List<Term> termlist1 = new ArrayList<Term>();
			termlist1.add(anna); termlist1.add(bob);
			GeneralizedAtom mother_anna_bob = new GeneralizedAtom(mother, termlist1);
			
			List<Term> termlist2 = new ArrayList<Term>();
			termlist2.add(anna); termlist2.add(carl);
			GeneralizedAtom mother_anna_carl = new GeneralizedAtom(mother, termlist2);
			
			List<Term> termlist3 = new ArrayList<Term>();
			termlist3.add(dave); termlist3.add(eve);
			GeneralizedAtom father_dave_eve = new GeneralizedAtom(father, termlist3);

			List<Term> termlist4 = new ArrayList<Term>();
			// The head uses the names X and Y, which termlist5 and termlist6 request again from
			// the same vf so that the head's arguments reappear in the rule bodies.
			termlist4.add(Variable.createOrGet(vf, "X", lf.getSortThing()));
			termlist4.add(Variable.createOrGet(vf, "Y", lf.getSortThing()));
			GeneralizedAtom sibling_x_y = new GeneralizedAtom(sibling, termlist4);
			
			List<Term> termlist5 = new ArrayList<Term>();
			termlist5.add(Variable.createOrGet(vf, "Z", lf.getSortThing()));
			termlist5.add(Variable.createOrGet(vf, "X", lf.getSortThing()));
			GeneralizedAtom father_z_x = new GeneralizedAtom(father, termlist5);
			GeneralizedAtom mother_z_x = new GeneralizedAtom(mother, termlist5);
			
			List<Term> termlist6 = new ArrayList<Term>();
			termlist6.add(Variable.createOrGet(vf, "Z", lf.getSortThing()));
			termlist6.add(Variable.createOrGet(vf, "Y", lf.getSortThing()));
			GeneralizedAtom father_z_y = new GeneralizedAtom(father, termlist6);
			GeneralizedAtom mother_z_y = new GeneralizedAtom(mother, termlist6);
			
			// TESTS
			List<Term> termlist7 = new ArrayList<Term>();
			// sibling(carl,bob) should hold through clause5 with Z = anna, because
			// mother(anna,carl) and mother(anna,bob) are both facts.
			termlist7.add(carl); termlist7.add(bob);
			GeneralizedAtom sibling_carl_bob = new GeneralizedAtom(sibling, termlist7);
			
			List<Term> termlist8 = new ArrayList<Term>();
			// sibling(carl,eve) has no shared parent: carl's only recorded parent is anna and
			// eve's is dave, so neither rule body can be satisfied.
			termlist8.add(carl); termlist8.add(eve);
			GeneralizedAtom sibling_carl_eve = new GeneralizedAtom(sibling, termlist8);

			// CLAUSES
			
			Clause clause1 = new Clause(mother_anna_bob, vf);
			// Clauses built from a single atom act as facts, which RuleSldNode accepts without
			// looking at a body.
			Clause clause2 = new Clause(mother_anna_carl, vf);
			Clause clause3 = new Clause(father_dave_eve, vf);
			
			List<Literal> body1 = new ArrayList<Literal>();
			body1.add(father_z_x); body1.add(father_z_y);
			Clause clause4 = new Clause(sibling_x_y, body1, vf);
			
			List<Literal> body2 = new ArrayList<Literal>();
			body2.add(mother_z_x); body2.add(mother_z_y);
			// Both rules share the head sibling(X,Y); VariableSldNode tries each unified clause
			// and stops at the first one that succeeds.
			Clause clause5 = new Clause(sibling_x_y, body2, vf);
			
			// PROGRAM
			
			PrologProgram program = new PrologProgram(lf);
			program.addClause(clause1);
			program.addClause(clause2);
			program.addClause(clause3);
			program.addClause(clause4);
			program.addClause(clause5);
			
			System.out.println(program);
			
			System.out.println("Anna is mother of Bob: " + program.isEntailed(mother_anna_bob));
			System.out.println("Carl is sibling of Bob: " + program.isEntailed(sibling_carl_bob));
			System.out.println("Carl is sibling of Eve: " + program.isEntailed(sibling_carl_eve));
			
		} catch(Exception e) {
			// Any failure, including an invalid clause or a CycleFoundException, ends the run
			// after printing only the exception message.
			System.out.println(e.getMessage());
		}
		
	}

}
