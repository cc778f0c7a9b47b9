/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;

import java.util.Map;

public class FactWriter extends KnowledgebaseWriter {

    @Override
    public String write(Knowledgebase base) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<GeneralizedAtom, Double> fact : ((FactKnowledgebase) base).getFacts().entrySet()) {
            text.append(fact.getKey()).append(" : ").append(fact.getValue()).append("\n");
        }
        return text.toString();
    }

    @Override
    public String getSupportedFileExtension() {
        return "fct";
    }

    public String getId() {
        return "fact-writer";
    }

    public String getDescription() {
        return "Writes fact bases";
    }

    public Class<?> getSupportedKnowledgeBaseClass() {
        return FactKnowledgebase.class;
    }
}
