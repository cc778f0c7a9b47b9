/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.exceptions.GeneralQueryException;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class FactKnowledgebase extends Knowledgebase {

    private Map<GeneralizedAtom, Double> facts;
    private Random random = new Random();

    /**
     * The language of the base gets the predicates and constants of the facts.
     */
    public FactKnowledgebase(Map<GeneralizedAtom, Double> facts) {
        this.facts = new LinkedHashMap<GeneralizedAtom, Double>(facts);
        try {
            for (GeneralizedAtom atom : facts.keySet()) {
                GeneralizedPredicate.createOrGet(language, atom.getPredicate().getName(), atom.getPredicate().getArity(), null, null);
                for (Constant c : atom.getConstants()) {
                    Constant.createOrGet(language, c.getName());
                }
            }
        } catch (WriteProtectionException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<GeneralizedAtom, Double> getFacts() {
        return facts;
    }

    /**
     * The product over the question's distinct atoms of p or 1-p, 0 for an atom asked both true and
     * false; evidence on an asked atom makes its p 1 or 0.
     */
    @Override
    public Double query(Query q) throws GeneralQueryException {
        double defaultProbability = (Double) ConfigurationFacility.getProperty(FactConfiguration.DEFAULT_PROBABILITY);
        double result = 1;
        Map<GeneralizedAtom, Boolean> seen = new HashMap<GeneralizedAtom, Boolean>();
        for (AtomExpression asked : q.getQuestion()) {
            Boolean before = seen.put(asked.getAtom(), isTrue(asked));
            if (before != null) {
                result *= (before == isTrue(asked)) ? 1 : 0;
                continue;
            }
            Double p = facts.containsKey(asked.getAtom()) ? facts.get(asked.getAtom()) : defaultProbability;
            for (AtomExpression known : q.getEvidence()) {
                if (known.getAtom().equals(asked.getAtom())) {
                    p = isTrue(known) ? 1.0 : 0.0;
                }
            }
            result *= isTrue(asked) ? p : 1 - p;
        }
        return result;
    }

    private static boolean isTrue(AtomExpression e) throws GeneralQueryException {
        if (e.getValue().equals(Literal.TruthValue.TRUE.toString())) {
            return true;
        }
        if (e.getValue().equals(Literal.TruthValue.FALSE.toString())) {
            return false;
        }
        throw new GeneralQueryException("The fact model knows boolean atoms only: " + e);
    }

    /**
     * Each example is a listed atom, in turn, with a value drawn from its probability.
     */
    @Override
    public List<AtomExpression> generateData(int size) {
        List<GeneralizedAtom> atoms = new ArrayList<GeneralizedAtom>(facts.keySet());
        List<AtomExpression> data = new ArrayList<AtomExpression>();
        for (int i = 0; i < size && !atoms.isEmpty(); i++) {
            GeneralizedAtom atom = atoms.get(i % atoms.size());
            Literal.TruthValue value = (random.nextDouble() < facts.get(atom)) ? Literal.TruthValue.TRUE : Literal.TruthValue.FALSE;
            data.add(new AtomExpression(atom, value.toString()));
        }
        return data;
    }

    @Override
    public String getDescription() {
        return "Independent boolean facts";
    }

    @Override
    public Set<GeneralizedPredicate> getAppearingPredicates() {
        Set<GeneralizedPredicate> predicates = new HashSet<GeneralizedPredicate>();
        for (GeneralizedAtom atom : facts.keySet()) {
            predicates.add(atom.getPredicate());
        }
        return predicates;
    }

    public String toLatex() {
        StringBuilder latex = new StringBuilder("\\begin{tabular}{|l|r|}\n\\hline\n");
        for (Map.Entry<GeneralizedAtom, Double> fact : facts.entrySet()) {
            latex.append("$").append(fact.getKey().toLatex()).append("$ & ").append(fact.getValue()).append(" \\\\\n");
        }
        return latex.append("\\hline\n\\end{tabular}\n").toString();
    }
}
