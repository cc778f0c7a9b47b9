/*
 * Reads and writes option values in a properties file relative to the working directory. Each get
 * and set loads the whole file again, so no value is cached and a change made to the file is seen
 * on the next call.
 */
package edu.cs.ai.kreator.control.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

/**
 * Keeps the values of the configuration options in the file settings.properties in the working
 * directory; options without a stored value have their default.
 */
public class ConfigurationFacility {

	private static final File SETTINGS_FILE = new File("settings.properties");

	public static Object getProperty(ConfigurationOption option) {
		String value = load().getProperty(option.getId());
		// A missing key yields the default. Stored text is parsed according to the type of the
		// default.
		return (value == null) ? option.getDefaultValue() : option.parseValue(value);
	}

	/**
	 * Stores the value and saves the settings file.
	 */
	public static void setProperty(ConfigurationOption option, Object value) {
		Properties properties = load();
		String text = String.valueOf(value);
		// A list is joined with commas, e.g. [a.jar, lib] becomes a.jar,lib, which parseValue
		// splits back into two entries.
		if (value instanceof List) {
			text = "";
			for (Object element : (List<?>) value) {
				text += (text.isEmpty() ? "" : ",") + element;
			}
		}
		properties.setProperty(option.getId(), text);
		// The whole property set is rewritten, including values loaded from the file.
		try (Writer writer = new FileWriter(SETTINGS_FILE)) {
			properties.store(writer, null);
		} catch (IOException e) {
			throw new RuntimeException("Could not save the settings to " + SETTINGS_FILE.getAbsolutePath(), e);
		}
	}

	private static Properties load() {
		Properties properties = new Properties();
		// With no file, the properties are empty and every option has its default.
		if (SETTINGS_FILE.exists()) {
			try (Reader reader = new FileReader(SETTINGS_FILE)) {
				properties.load(reader);
			} catch (IOException e) {
				throw new RuntimeException("Could not read the settings from " + SETTINGS_FILE.getAbsolutePath(), e);
			}
		}
		return properties;
	}
}
