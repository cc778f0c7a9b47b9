/*
 * Collects every configuration option, both the plugin option and the options offered by each
 * model configuration class. The list is rebuilt on each call by instantiating the configuration
 * classes reflectively, so getOption and toString follow the models available at that moment. The
 * values themselves come from ConfigurationFacility.
 */
package edu.cs.ai.kreator.control.config;

import edu.cs.ai.kreator.models.AvailableModels;
import edu.cs.ai.kreator.models.ModelConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's configuration options and those the model plugins offer. The values are kept by
 * the ConfigurationFacility.
 */
public class Configuration {

	/**
	 * The empty list default makes this a list option, which is stored comma-separated and read
	 * back as a list of strings.
	 */
	public static final ConfigurationOption PLUGINS__INSTALLED_PLUGINS = new ConfigurationOption(
			"plugins.installed_plugins", "Paths of the jars and class folders holding model plugins",
			new ArrayList<String>());

	private static final ConfigurationCategory PLUGINS = new ConfigurationCategory("Plugins",
			Arrays.asList(PLUGINS__INSTALLED_PLUGINS));

	/**
	 * This is the only instance, because the constructor is private.
	 */
	private static Configuration configuration = new Configuration();

	private Configuration() {
	}

	public static Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns the option with the given id.
	 * 
	 * @throws IllegalArgumentException		if no option has the id.
	 */
	public static ConfigurationOption getOption(String id) {
		// This is a linear search over the rebuilt list. If two options share an id, the first one
		// wins, and the plugin options come first.
		for (ConfigurationOption option : getAllOptions()) {
			if (option.getId().equals(id)) {
				return option;
			}
		}
		throw new IllegalArgumentException("Unknown configuration option: " + id);
	}

	private static List<ConfigurationOption> getAllOptions() {
		List<ConfigurationOption> options = new ArrayList<ConfigurationOption>(PLUGINS.getOptions());
		for (Class<? extends ModelConfiguration> c : AvailableModels.allConfigurationClasses()) {
			try {
				// Each configuration class needs a public no-argument constructor, and any
				// reflective failure ends in an unchecked exception.
				options.addAll(c.newInstance().getConfig().getOptions());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Fatal error: Could not instantiate model configuration.", e);
			}
		}
		return options;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (ConfigurationOption option : getAllOptions()) {
			// Each line has the form id = value, where the value is the stored one or, if nothing
			// is stored, the default.
			s.append(option.getId()).append(" = ").append(ConfigurationFacility.getProperty(option)).append("\n");
		}
		return s.toString();
	}
}
