/*
 * Contract a plugin implements so that AvailableModels can gather the component classes it
 * contributes.
 */
package edu.cs.ai.kreator.models;

import java.util.List;

import jsyntaxpane.syntaxkits.KreatorSyntaxKit;

import net.xeoh.plugins.base.Plugin;

public interface KreatorModelPlugin extends Plugin {

    /**
     * AvailableModels appends each list returned here; a null return stops collection of this
     * plugin's remaining lists.
     */
    public List<Class<? extends Knowledgebase>> providesKnowledgebaseClasses();

    public List<Class<? extends KnowledgebaseParser>> providesKnowledgebaseParserClasses();

    public List<Class<? extends KnowledgebaseWriter>> providesKnowledgebaseWriterClasses();

    public List<Class<? extends Learner>> providesLearnerClasses();

    public List<Class<? extends ModelConfiguration>> providesConfigurationClasses();

    public List<Class<? extends KreatorSyntaxKit>> providesSyntaxHighlightingClasses();

    public String versionNumber();

}
