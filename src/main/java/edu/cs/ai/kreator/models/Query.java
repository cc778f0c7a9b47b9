package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A query to a knowledge base: the expressions asked for, given the evidence expressions.
 */
public class Query {

    private String text;
    private LanguageFactory language;
    private List<AtomExpression> question;
    private List<AtomExpression> evidence;

    /**
     * @param evidence the evidence, may be null for none
     */
    public Query(String text, LanguageFactory language, List<AtomExpression> question, List<AtomExpression> evidence) {
        this.text = text;
        this.language = language;
        this.question = question;
        // Null evidence becomes an empty list, so getEvidence never returns null. The question
        // list is kept as given, not copied.
        this.evidence = (evidence == null) ? new ArrayList<AtomExpression>() : evidence;
    }

    public List<AtomExpression> getQuestion() {
        return question;
    }

    public List<AtomExpression> getEvidence() {
        return evidence;
    }

    public LanguageFactory getLanguage() {
        return language;
    }

    @Override
    public String toString() {
        return text;
    }
}
