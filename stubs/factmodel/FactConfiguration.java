/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.control.config.ConfigurationCategory;
import edu.cs.ai.kreator.control.config.ConfigurationOption;
import edu.cs.ai.kreator.models.ModelConfiguration;

import java.util.Arrays;

public class FactConfiguration implements ModelConfiguration {

    public static final ConfigurationOption DEFAULT_PROBABILITY = new ConfigurationOption(
            "factmodel.default_probability", "Probability of the atoms that a fact base does not list", 0.0);

    public ConfigurationCategory getConfig() {
        return new ConfigurationCategory("Fact model", Arrays.asList(DEFAULT_PROBABILITY));
    }
}
