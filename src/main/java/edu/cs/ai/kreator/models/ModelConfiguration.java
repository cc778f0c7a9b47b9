package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.control.config.ConfigurationCategory;

/**
 * interface ModelConfiguration
 * <p/>
 * Provides customizeable configuration properties to models
 */
public interface ModelConfiguration {
    /**
     * getConfig
     *
     * @return a category of configuration properties.
     */
    ConfigurationCategory getConfig();
}
