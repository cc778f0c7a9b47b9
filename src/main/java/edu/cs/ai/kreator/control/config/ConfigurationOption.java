package edu.cs.ai.kreator.control.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration option. Its default value fixes its type: Boolean, Integer, Double, String or a
 * list of strings.
 */
public class ConfigurationOption {

	private String id;
	private String description;
	private Object defaultValue;

	public ConfigurationOption(String id, String description, Object defaultValue) {
		this.id = id;
		this.description = description;
		this.defaultValue = defaultValue;
	}

	public String getId() {
		return id;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Reads a value of this option's type from its text; lists are comma-separated.
	 */
	public Object parseValue(String text) {
		// The type is taken from the default value, not from the stored text.
		if (defaultValue instanceof Boolean) {
			return Boolean.valueOf(text.trim());
		}
		if (defaultValue instanceof Integer) {
			// Text that is not an integer raises a NumberFormatException here.
			return Integer.valueOf(text.trim());
		}
		if (defaultValue instanceof Double) {
			return Double.valueOf(text.trim());
		}
		if (defaultValue instanceof List) {
			List<String> values = new ArrayList<String>();
			// Blank pieces are dropped, e.g. "a, ,b," gives [a, b], and empty text gives an empty
			// list.
			for (String value : text.split(",")) {
				if (!value.trim().isEmpty()) {
					values.add(value.trim());
				}
			}
			return values;
		}
		// Any other default type gets the text unchanged.
		return text;
	}

	@Override
	public String toString() {
		return id + " (" + description + ")";
	}
}
