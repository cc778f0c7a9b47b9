package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.exceptions.runtime.AbortedLearningException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.Literal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Learner implements ModelComponent {

    /**
     * return all available {@link Learner}s for a given knowledgebase class
     *
     * @param kbClass knowledge base class
     * @return list of available learners for the given class
     */
    public static List<Learner> getLearnersFor(Class<?> kbClass) {
        // Matches the exact supported class with equals; learners for superclasses or subclasses
        // of kbClass are not included.
        List<Learner> learners = new ArrayList<Learner>();
        for (Class<?> c : AvailableModels.allLearnerClasses()) {
            try {
                Learner learner = (Learner) c.newInstance();
                if (learner.getSupportedKnowledgeBaseClass().equals(kbClass)) {
                    learners.add(learner);
                }
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate learner.");
            }
        }
        return learners;
    }

    /**
     * return {@link Learner} with a specified id
     *
     * @param id id of the learner to return
     * @return the learner
     * @throws UnknownLearnerIdException when learner id is unknown
     */
    public static Learner getLearnerById(String id) throws UnknownLearnerIdException {
        // A null id is rejected; the first registered learner with an equal id is returned as a
        // new instance.
        if (id == null) {
            throw new IllegalArgumentException("id may not be null.");
        }
        for (Class<?> c : AvailableModels.allLearnerClasses()) {
            try {
                Learner learner = (Learner) c.newInstance();
                if (id.equals(learner.getId()))
                    return learner;
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate learner.");
            }
        }
        throw new UnknownLearnerIdException(id);
    }

    /**
     * returns all Learners
     *
     * @return the list of learners
     */
    public static List<Learner> getAllLearners() {
        // One new instance per registered class, in registry order; a single instantiation failure
        // aborts the whole call.
        List<Learner> learners = new ArrayList<Learner>();
        for (Class<?> c : AvailableModels.allLearnerClasses()) {
            try {
                learners.add((Learner) c.newInstance());
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate learner.");
            }
        }
        return learners;
    }

    /**
     * This method makes use of the closed world assumption for the given data. That is, given a set of training data, it
     * adds all missing combinations with the truth value false
     *
     * @param data given training data the CW assumption is applied to
     * @return set of given training data and the data points constructed with CW but with a false value
     */
    public List<AtomExpression> incorporateClosedWorldAssumption(Collection<? extends AtomExpression> data) {
        // The result starts as a copy of data, so the given samples are kept in their original
        // order ahead of the generated ones.
        List<AtomExpression> cwaSamples = new ArrayList<AtomExpression>(data);
        Set<Constant> constants = new HashSet<Constant>();

        // determine all relevant constants
        for (AtomExpression sample : data) {
            // Constants are pooled across all samples, so each predicate is instantiated with
            // constants seen with any predicate. For example, p(a)=true and q(b)=true can add
            // p(b)=false and q(a)=false.
            constants.addAll(sample.getConstants());
        }

        // consider only boolean predicates
        for (GeneralizedPredicate predicate : AtomExpression.getPredicates(data)) {

            if (predicate.hasBooleanRange()) {

                // for all possible combinations of constants
                for (GeneralizedAtom atom : predicate.getInstantiations(constants)) {

                    // if an instantiation is not in the samples yet
                    if (!data.contains(new AtomExpression(atom, Literal.TruthValue.TRUE.toString()))
                            && !data.contains(new AtomExpression(atom, Literal.TruthValue.FALSE.toString()))) {

                        // then it is assumed to be false
                        cwaSamples.add(new AtomExpression(atom, Literal.TruthValue.FALSE.toString()));
                    }
                }
            }
        }
        return cwaSamples;
    }

    /**
     * Method to learn a model from scratch.
     *
     * @param samples learning samples.
     * @return learned model.
     * @throws AbortedLearningException aborting the learning process
     * @throws GeneralLearningException error while learning process
     */
    public abstract Knowledgebase learnModel(List<AtomExpression> samples) throws AbortedLearningException, GeneralLearningException;

    /**
     * Method to revise a model.
     *
     * @param base    KB to refine
     * @param samples learning samples.
     * @return learned/revised model.
     * @throws AbortedLearningException aborting the learning process
     * @throws GeneralLearningException error while learning process
     */
    public abstract Knowledgebase learnModel(Knowledgebase base, List<AtomExpression> samples) throws AbortedLearningException, GeneralLearningException;

}
