/*
 * Starts the program once on a temporary project folder, picks the file tab pane, the console tab
 * pane and the project list out of its Swing components, and drives it by typing commands into a
 * console through ConsoleFixture.run. Each test checks what the command printed, the files written
 * into the folder, the rendered project list or the open tabs. Every test shares one running
 * program and one folder, so files that one test creates, such as learned.fct or gen.smp, stay
 * visible to the others.
 */
package edu.cs.ai.kreator.ui.gui;

import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.assertContains;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.components;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.output;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;
import edu.cs.ai.kreator.ui.gui.components.FileTab;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserInterfaceTest {

	/**
	 * As a class rule, the folder is created once before startProgram runs and is removed after
	 * the last test, so every test writes into the same project folder.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static UserInterface ui;
	private static JTabbedPane fileTabs;
	private static JTabbedPane consoleTabs;

	/**
	 * Runs once for the whole class. JUnit does not promise an order of test methods, so the
	 * checks on the project list use startsWith or contains and never the full text, since other
	 * tests may already have added files.
	 */
	@BeforeClass
	public static void startProgram() throws Exception {
		ConsoleFixture.start(folder);
		ui = KreatorMain.getUserInterface();
		// The test takes the first JTabbedPane as the file tabs and the second as the console
		// tabs, so it depends on the order in which components returns them.
		fileTabs = components(ui, JTabbedPane.class).get(0);
		consoleTabs = components(ui, JTabbedPane.class).get(1);
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		ConsoleFixture.restoreSettings();
	}

	/**
	 * Index 0 stays the first console even after runnew adds and selects another console tab.
	 */
	private static ConsolePane firstConsole() {
		return (ConsolePane) consoleTabs.getComponentAt(0);
	}

	private static String projectList() {
		@SuppressWarnings("unchecked")
		JList<Object> list = components(ui, JList.class).get(0);
		String text = "";
		for (int i = 0; i < list.getModel().getSize(); i++) {
			// Each element is passed through the list's own cell renderer, so the text and colour
			// are what the user sees and not the model's toString.
			JLabel label = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
			// Green, (0,128,0), is the icon colour that FactParser.getColorForIcons returns, so "
			// (green)" marks the fact bases.
			text += label.getText() + (label.getForeground().equals(new Color(0, 128, 0)) ? " (green)" : "") + "\n";
		}
		return text;
	}

	@Test
	public void startShowsTheProjectFilesAndAConsole() {
		assertTrue(projectList(), projectList().startsWith("demo.krs\nevidence.smp\n[FCT] family.fct (green)\nfamily.smp\n"));
		assertEquals("Console 1", consoleTabs.getTitleAt(0));
		assertTrue(output(firstConsole()).startsWith("Type help for a list of commands.\n"));
	}

	@Test
	public void prettyprintPrintsATableOfAnswers() throws Exception {
		String printed = run(firstConsole(), "prettyprint([\"family.fct\"], [\"mother(anna,bob)\", \"father(dave,eve)\"], false)");
		assertContains(printed, "                  | fct |\n mother(anna,bob) | 0.9 |\n father(dave,eve) | 0.7 |\n");
		// With evidence.smp given as evidence, the same atom that gave 0.9 above is expected to
		// print 0.0.
		assertContains(run(firstConsole(), "prettyprint([\"family.fct\"], \"mother(anna,bob)\", false, \"evidence.smp\")"), " mother(anna,bob) | 0.0 |\n");
		// A single file name instead of a list of files is rejected with this message.
		assertContains(run(firstConsole(), "prettyprint(\"family.fct\", \"mother(anna,bob)\", false)"), "Please Specify the knowledge base files");
	}

	@Test
	public void learnWritesAndAddsTheBase() throws Exception {
		String learn = "learn(\"family.smp\", \"fact-learner\", \"learned.fct\", \"fact-writer\"";
		assertEquals("learned.fct\n", run(firstConsole(), learn + ")"));
		String learned = new String(Files.readAllBytes(new File(folder.getRoot(), "learned.fct").toPath()));
		// FactLearner gives each atom its true samples divided by all its samples, so 0.6666 means
		// true in two of three samples and 1.0 means true in every sample.
		assertTrue(learned, learned.startsWith("mother(anna,bob) : 0.6666") && learned.contains("mother(anna,carl) : 1.0\n"));
		assertContains(projectList(), "[FCT] learned.fct (green)\n");
		// Repeating the call without the trailing true argument must refuse to overwrite. With
		// true added, as on the next line, the file is written again.
		assertContains(run(firstConsole(), learn + ")"), "exists");
		assertEquals("learned.fct\n", run(firstConsole(), learn + ", true)"));
	}

	@Test
	public void generateDataWritesAddsAndOpensTheSamples() throws Exception {
		assertEquals("gen.smp\n", run(firstConsole(), "generateData(\"family.fct\", \"gen.smp\", 20, false, false, true)"));
		String[] lines = new String(Files.readAllBytes(new File(folder.getRoot(), "gen.smp").toPath())).split("\n");
		assertEquals(20, lines.length);
		assertTrue(lines[0], lines[0].matches("!?mother\\(anna,bob\\)"));
		assertContains(projectList(), "gen.smp\n");
		assertEquals("gen.smp", fileTabs.getTitleAt(fileTabs.getSelectedIndex()));
		assertTrue(fileTabs.getSelectedComponent() instanceof FileTab);
		assertContains(run(firstConsole(), "generateData(\"family.fct\", \"gen.smp\", 5, true, false, false)"), "exists");
		assertContains(run(firstConsole(), "generateData(\"missing.fct\", \"gen2.smp\", 5, false, true, false)"), "does not exist");
		// With the flags false, true, false, the file is still written with 5 samples, but the
		// loop below expects it to be missing from the project list.
		assertEquals("gen2.smp\n", run(firstConsole(), "generateData(\"family.fct\", \"gen2.smp\", 5, false, true, false)"));
		assertEquals(5, Files.readAllLines(new File(folder.getRoot(), "gen2.smp").toPath()).size());
		ListModel<?> files = components(ui, JList.class).get(0).getModel();
		for (int i = 0; i < files.getSize(); i++) {
			assertTrue(!files.getElementAt(i).toString().endsWith("gen2.smp"));
		}
	}

	@Test
	public void runnewRunsTheScriptInANewConsole() throws Exception {
		run(firstConsole(), "runnew(\"demo.krs\")");
		ConsolePane second = (ConsolePane) consoleTabs.getSelectedComponent();
		assertTrue(second != firstConsole());
		// runnew runs the script in the new console without waiting for it, so this loop polls for
		// up to 100 × 50 ms = 5 s before the assertion below.
		for (int i = 0; i < 100 && !output(second).contains("demo.krs"); i++) {
			Thread.sleep(50);
		}
		// 0.63 = 0.9 × 0.7, the product that FactKnowledgebase.query forms for two independent
		// atoms that are both asked true.
		assertContains(output(second), "demo.krs: mother(anna,bob), father(dave,eve) has probability 0.63");
		assertEquals("number\n", run(second, "typeof answer"));
		// The variable that the script set exists only in the second console, so each console
		// keeps its own variables.
		assertEquals("undefined\n", run(firstConsole(), "typeof answer"));
	}
}
