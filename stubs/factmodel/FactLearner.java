/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.Learner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Learns the probability of each atom as the share of samples, completed under the closed world
 * assumption, in which it is true.
 */
public class FactLearner extends Learner {

    @Override
    public Knowledgebase learnModel(List<AtomExpression> samples) throws GeneralLearningException {
        return learnModel(new FactKnowledgebase(new LinkedHashMap<GeneralizedAtom, Double>()), samples);
    }

    /**
     * The facts of the base that the samples do not mention are kept.
     */
    @Override
    public Knowledgebase learnModel(Knowledgebase base, List<AtomExpression> samples) throws GeneralLearningException {
        if (!(base instanceof FactKnowledgebase)) {
            throw new GeneralLearningException("The fact learner revises fact bases only.");
        }
        Map<GeneralizedAtom, int[]> counts = new LinkedHashMap<GeneralizedAtom, int[]>();
        for (AtomExpression sample : incorporateClosedWorldAssumption(samples)) {
            boolean isTrue = sample.getValue().equals(Literal.TruthValue.TRUE.toString());
            if (isTrue || sample.getValue().equals(Literal.TruthValue.FALSE.toString())) {
                if (!counts.containsKey(sample.getAtom())) {
                    counts.put(sample.getAtom(), new int[2]);
                }
                counts.get(sample.getAtom())[0] += isTrue ? 1 : 0;
                counts.get(sample.getAtom())[1]++;
            }
        }
        Map<GeneralizedAtom, Double> facts = new LinkedHashMap<GeneralizedAtom, Double>(((FactKnowledgebase) base).getFacts());
        for (Map.Entry<GeneralizedAtom, int[]> count : counts.entrySet()) {
            facts.put(count.getKey(), (double) count.getValue()[0] / count.getValue()[1]);
        }
        return new FactKnowledgebase(facts);
    }

    public String getId() {
        return "fact-learner";
    }

    public String getDescription() {
        return "Learns fact probabilities as the share of true samples";
    }

    public Class<?> getSupportedKnowledgeBaseClass() {
        return FactKnowledgebase.class;
    }
}
