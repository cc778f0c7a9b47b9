/*
 * Helpers shared by the console tests. start saves and then removes the settings file, copies the
 * example folder into the temporary folder, and initializes the program there with the factmodel
 * plugin; restoreSettings undoes the settings change. The other helpers run a line through a
 * console's script engine, read the console's text output and search its component tree.
 */
package edu.cs.ai.kreator.ui.gui;

import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import factmodel.FactModelPlugin;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.junit.rules.TemporaryFolder;

/**
 * Starts the program headless on a copy of the example project and drives its consoles.
 */
class ConsoleFixture {

	private static final File SETTINGS = new File("settings.properties");
	private static byte[] savedSettings;

	static void start(TemporaryFolder folder) throws Exception {
		savedSettings = SETTINGS.exists() ? Files.readAllBytes(SETTINGS.toPath()) : null;
		// Removed after being saved, so init does not see settings from earlier runs;
		// restoreSettings puts them back.
		SETTINGS.delete();
		for (File f : new File("example").listFiles()) {
			Files.copy(f.toPath(), new File(folder.getRoot(), f.getName()).toPath());
		}
		KreatorMain.init(folder.getRoot(), new FactModelPlugin());
	}

	static void restoreSettings() throws Exception {
		if (savedSettings == null) {
			SETTINGS.delete();
		} else {
			Files.write(SETTINGS.toPath(), savedSettings);
		}
	}

	/**
	 * Runs the line as a typed line does, in a worker thread, and returns what it printed.
	 */
	static String run(ConsolePane console, String line) throws Exception {
		// Records the output length before running, so only newly printed text is returned. join
		// waits at most 10 seconds, so a slow script yields partial output instead of blocking.
		// Math.min handles output that got shorter, as after clear; the result is then empty.
		int before = output(console).length();
		console.getScriptEngine().execute(line).join(10000);
		return output(console).substring(Math.min(before, output(console).length()));
	}

	static String output(ConsolePane console) {
		// The output area is the first text component found in pre-order.
		return components(console, JTextComponent.class).get(0).getText();
	}

	/**
	 * Recurses into every child container and collects matches in pre-order, so a match comes
	 * before its own descendants.
	 */
	static <T> List<T> components(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(components((Container) c, type));
			}
		}
		return found;
	}

	static void assertContains(String text, String part) {
		assertTrue("'" + part + "' not in:\n" + text, text.contains(part));
	}
}
