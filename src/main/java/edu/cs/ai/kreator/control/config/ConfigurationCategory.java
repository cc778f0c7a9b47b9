/*
 * A named group of options, whose name is its text form, as used for the plugin options.
 */
package edu.cs.ai.kreator.control.config;

import java.util.List;

/**
 * A named group of configuration options.
 */
public class ConfigurationCategory {

	private String name;
	private List<ConfigurationOption> options;

	public ConfigurationCategory(String name, List<ConfigurationOption> options) {
		this.name = name;
		this.options = options;
	}

	public List<ConfigurationOption> getOptions() {
		return options;
	}

	@Override
	public String toString() {
		return name;
	}
}
