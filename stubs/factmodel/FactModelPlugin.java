/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseParser;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.models.ModelConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsyntaxpane.syntaxkits.KreatorSyntaxKit;

public class FactModelPlugin implements KreatorModelPlugin {

    /**
     * Starts the program with this plugin; the first argument is the project folder.
     */
    public static void main(String[] args) {
        KreatorMain.start(new FactModelPlugin(), args);
    }

    public List<Class<? extends Knowledgebase>> providesKnowledgebaseClasses() {
        return Arrays.<Class<? extends Knowledgebase>>asList(FactKnowledgebase.class);
    }

    public List<Class<? extends KnowledgebaseParser>> providesKnowledgebaseParserClasses() {
        return Arrays.<Class<? extends KnowledgebaseParser>>asList(FactParser.class);
    }

    public List<Class<? extends KnowledgebaseWriter>> providesKnowledgebaseWriterClasses() {
        return Arrays.<Class<? extends KnowledgebaseWriter>>asList(FactWriter.class);
    }

    public List<Class<? extends Learner>> providesLearnerClasses() {
        return Arrays.<Class<? extends Learner>>asList(FactLearner.class);
    }

    public List<Class<? extends ModelConfiguration>> providesConfigurationClasses() {
        return Arrays.<Class<? extends ModelConfiguration>>asList(FactConfiguration.class);
    }

    public List<Class<? extends KreatorSyntaxKit>> providesSyntaxHighlightingClasses() {
        return new ArrayList<Class<? extends KreatorSyntaxKit>>();
    }

    public String versionNumber() {
        return "1.0";
    }
}
