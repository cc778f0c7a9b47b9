/*
 * Collects, on first request, the model component classes that plugins contribute: knowledge
 * bases, parsers, writers, learners, configurations and syntax kits. Each public accessor checks
 * whether the plugin manager exists. If it does not, the accessor runs initPlugins, which loads
 * plugins from the configured paths, asks each plugin for its class lists and appends them, then
 * adds the start plugin's lists. Later calls return the same list objects, so a change one caller
 * makes is seen by all others.
 */
package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jsyntaxpane.syntaxkits.KreatorSyntaxKit;

import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.impl.PluginManagerFactory;
import net.xeoh.plugins.base.util.PluginManagerUtil;

import org.apache.log4j.Logger;

public abstract class AvailableModels {
    public static final Logger LOG = Logger.getLogger(AvailableModels.class);
    /**
     * Stays null until initPlugins runs; it is the flag every accessor tests.
     */
    private static PluginManager pluginManager = null;
    private static List<Class<? extends Knowledgebase>> allKnowledgeBaseClasses = null;
    private static List<Class<? extends KnowledgebaseParser>> allKnowledgeBaseParserClasses = null;
    private static List<Class<? extends KnowledgebaseWriter>> allKnowledgeBaseWriterClasses = null;
    private static List<Class<? extends Learner>> allLearnerClasses = null;
    private static List<Class<? extends ModelConfiguration>> allConfigurationsClasses = null;
    private static List<Class<? extends KreatorSyntaxKit>> allSyntaxHighlightingClasses = null;

    @SuppressWarnings("unchecked")
    private static void initPlugins() {
        // Assigned first, so from here on the accessors skip initialization.
        pluginManager = PluginManagerFactory.createPluginManager();

        //read plugin paths from config
        for (String pluginPath : (List<String>) ConfigurationFacility.getProperty(Configuration.PLUGINS__INSTALLED_PLUGINS)) {
            pluginManager.addPluginsFrom(new File(pluginPath).toURI());
        }
        PluginManagerUtil pluginManagerUtil = new PluginManagerUtil(pluginManager);
        // Only plugins that implement KreatorModelPlugin are gathered.
        Collection<?> plugins = pluginManagerUtil.getPlugins(KreatorModelPlugin.class);
        allKnowledgeBaseClasses = new ArrayList<Class<? extends Knowledgebase>>();
        allKnowledgeBaseParserClasses = new ArrayList<Class<? extends KnowledgebaseParser>>();
        allKnowledgeBaseWriterClasses = new ArrayList<Class<? extends KnowledgebaseWriter>>();
        allLearnerClasses = new ArrayList<Class<? extends Learner>>();
        allConfigurationsClasses = new ArrayList<Class<? extends ModelConfiguration>>();
        allSyntaxHighlightingClasses = new ArrayList<Class<? extends KreatorSyntaxKit>>();

        // The lists keep plugin order and keep duplicates, so two plugins offering the same class
        // add it twice.
        for (Object o : plugins) {
            KreatorModelPlugin plugin = (KreatorModelPlugin) o;
            try {
                // These calls run in this fixed order. If one returns null, addAll throws: the
                // lists filled before it keep that plugin's entries, the remaining lists get
                // nothing from it, and a warning is logged.
                allKnowledgeBaseClasses.addAll(plugin.providesKnowledgebaseClasses());
                allKnowledgeBaseParserClasses.addAll(plugin.providesKnowledgebaseParserClasses());
                allKnowledgeBaseWriterClasses.addAll(plugin.providesKnowledgebaseWriterClasses());
                allLearnerClasses.addAll(plugin.providesLearnerClasses());
                allConfigurationsClasses.addAll(plugin.providesConfigurationClasses());
                allSyntaxHighlightingClasses.addAll(plugin.providesSyntaxHighlightingClasses());
            } catch(NullPointerException e) {
                LOG.warn("Plugin does not provide all functionalities.");
            }
        }

        // look for started plugin
        if (KreatorMain.getStartPlugin() != null) {
            // The start plugin's classes come after those of all loaded plugins and follow the
            // same partial handling when a list is null.
            try {
                allKnowledgeBaseClasses.addAll(KreatorMain.getStartPlugin().providesKnowledgebaseClasses());
                allKnowledgeBaseParserClasses.addAll(KreatorMain.getStartPlugin().providesKnowledgebaseParserClasses());
                allKnowledgeBaseWriterClasses.addAll(KreatorMain.getStartPlugin().providesKnowledgebaseWriterClasses());
                allLearnerClasses.addAll(KreatorMain.getStartPlugin().providesLearnerClasses());
                allConfigurationsClasses.addAll(KreatorMain.getStartPlugin().providesConfigurationClasses());
                allSyntaxHighlightingClasses.addAll(KreatorMain.getStartPlugin().providesSyntaxHighlightingClasses());
            } catch(NullPointerException e) {
                LOG.warn("Starting plugin does not provide all functionalities.");
            }
        }
    }

    /**
     * Uses the same lazy check as the other five accessors, so whichever accessor is called first
     * triggers the plugin scan for all six lists.
     */
    public static List<Class<? extends Knowledgebase>> allKnowledgebaseClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allKnowledgeBaseClasses;
    }

    public static List<Class<? extends KnowledgebaseParser>> allKnowledgebaseParserClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allKnowledgeBaseParserClasses;
    }

    public static List<Class<? extends KnowledgebaseWriter>> allKnowledgebaseWriterClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allKnowledgeBaseWriterClasses;
    }

    public static List<Class<? extends Learner>> allLearnerClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allLearnerClasses;
    }

    public static List<Class<? extends ModelConfiguration>> allConfigurationClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allConfigurationsClasses;
    }

    public static List<Class<? extends KreatorSyntaxKit>> allSyntaxHighlightingClasses() {
        // lazy plugin initialization
        if (pluginManager == null) {
            initPlugins();
        }
        return allSyntaxHighlightingClasses;
    }
}
