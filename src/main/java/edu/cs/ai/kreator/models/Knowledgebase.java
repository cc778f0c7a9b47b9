package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Latexable;
import edu.cs.ai.kreator.logic.Sort;

import java.util.List;
import java.util.Set;

/**
 * Base class for all available knowledgebase types. Defines common methods
 */
public abstract class Knowledgebase implements Latexable {

    /**
     * The symbols of this knowledge base; getPredicates, getConstants and getSorts delegate to it.
     */
    protected LanguageFactory language;

    /**
     * Gives this knowledge base a new LanguageFactory of its own.
     */
    public Knowledgebase() {
        this.language = new LanguageFactory();
    }

    /**
     * Keeps the given factory rather than copying it, so it is shared with whoever passed it in.
     */
    public Knowledgebase(LanguageFactory language) {
        this.language = language;
    }

    /**
     * (Sub)classes should provide an implementation of this method that returns the probability of a given query with
     * respect to this knowledgebase
     *
     * @param q the query for the KB
     * @return the probability of the given query
     * @throws QueryException                when query can't be evaluated
     * @throws InvalidLanguageExpressionException
     *                                       when query contains symbols that are not in this knowledgebase
     * @throws AbortedQueryException         when query could not be calculated because of external reasons (stopping
     *                                       the execution)
     */
    public abstract Double query(Query q) throws QueryException, InvalidLanguageExpressionException, AbortedQueryException;

    /**
     * (Sub)classes should provide an implementation that generates randomly <code>size</code> data sets according to the
     * underlying distribution of this model. If the knowledge base isn't probabilistic the result should include examples
     * for both classes (true and false).
     *
     * @param size number of examples to generate
     * @return the generated dataset
     */
    public abstract List<AtomExpression> generateData(int size);

    public abstract String getDescription();

    public LanguageFactory getLanguage() {
        return this.language;
    }

    public List<GeneralizedPredicate> getPredicates() {
        return language.getAllPredicates();
    }

    public abstract Set<GeneralizedPredicate> getAppearingPredicates();

    public List<Constant> getConstants() {
        return language.getAllConstants();
    }

    public List<Sort> getSorts() {
        return language.getAllSorts();
    }

}
