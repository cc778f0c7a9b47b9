/*
 * Drives a console pane of the running program through its script engine and checks the printed
 * text. It covers queries, knowledge base printing, script runs, configuration options, help,
 * printing helpers, clear and reset, and the Stop, Pause and Go on buttons. The class rule folder
 * and the before-class start give all tests one program running on a copy of the example files.
 * Output is compared exactly or by containment, and buttons are found by their label.
 */
package edu.cs.ai.kreator.ui.gui;

import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.assertContains;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.components;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.output;
import static edu.cs.ai.kreator.ui.gui.ConsoleFixture.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConsoleTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Created for each test instance after startProgram has run, so each test prints into a new
	 * console.
	 */
	private ConsolePane console = KreatorMain.getUserInterface().addConsole();

	@BeforeClass
	public static void startProgram() throws Exception {
		ConsoleFixture.start(folder);
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		ConsoleFixture.restoreSettings();
	}

	@Test
	public void queryPrintsTheAnswerAndUsesEvidence() throws Exception {
		// With the answer shown, the result prints twice: once as the query message and once as
		// the returned value. Evidence gives an answer of 0 whether it comes from evidence.smp or
		// from the negated atom after |. The evidence argument may also be a list.
		assertEquals("Query result: 0.9\n0.9\n", run(console, "query(\"family.fct\", \"mother(anna,bob)\")"));
		assertContains(run(console, "query(\"family.fct\", \"mother(anna,bob)\", \"evidence.smp\")"), "Query result: 0\n");
		assertContains(run(console, "query(\"family.fct\", \"mother(anna,bob) | !mother(anna,bob)\")"), "Query result: 0\n");
		assertContains(run(console, "query(\"family.fct\", \"father(dave,eve), !mother(anna,bob)\", [\"evidence.smp\"])"),
				"Query result: 0.7\n");
		// With showQueryAnswer off, only the returned value is printed.
		assertEquals("0.8\n", run(console, "LocalOpt.showQueryAnswer = false; query(\"family.fct\", \"mother(anna,carl)\")"));
	}

	@Test
	public void queryErrorsArePrintedAndTheConsoleGoesOn() throws Exception {
		// Each faulty call prints its error, and the last line shows the console still answers
		// normally afterwards.
		assertContains(run(console, "query(\"missing.fct\", \"mother(anna,bob)\")"), "missing.fct");
		assertContains(run(console, "query(\"family.fct\", 3)"), "First and second argument must be a string.");
		assertContains(run(console, "query(\"family.fct\", \"uncle(anna,bob)\")"), "line 1:0 The predicate 'uncle' has not been defined");
		assertContains(run(console, "query(\"family.fct\", \"mother(anna,bob)\", 3)"), "third argument must be a string");
		assertEquals("Query result: 0.9\n0.9\n", run(console, "query(\"family.fct\", \"mother(anna,bob)\")"));
	}

	@Test
	public void printkbAndLatex() throws Exception {
		assertContains(run(console, "printkb(\"family.fct\")"), "mother(anna,bob) : 0.9\nmother(anna,carl) : 0.8\n");
		assertContains(run(console, "latex(\"family.fct\")"),
				"\\begin{tabular}{|l|r|}\n\\hline\n$\\mathit{mother}(\\textit{anna}, \\textit{bob})$ & 0.9 \\\\\n");
		// family.smp is not a knowledge base file, so printkb refuses it.
		assertContains(run(console, "printkb(\"family.smp\")"), "is not a KnowledgebaseFile");
	}

	@Test
	public void runSharesTheConsoleScope() throws Exception {
		// The script stores answer in the console's scope, and the next line reads it from there.
		assertContains(run(console, "run(\"demo.krs\")"), "demo.krs: mother(anna,bob), father(dave,eve) has probability 0.63");
		assertEquals("0.63\n", run(console, "Math.round(answer * 100) / 100"));
	}

	@Test
	public void configurationOptionsAreReadAndSet() throws Exception {
		assertEquals("[]\n", run(console, "getConfigOption(\"plugins.installed_plugins\")"));
		// The new default probability shows up in the query on the following lines. The option is
		// set to 0.0 at the end because the setting outlives this test.
		run(console, "setConfigOption(\"factmodel.default_probability\", \"0.5\")");
		assertContains(run(console, "getConfigOption(\"factmodel.default_probability\")"), "0.5");
		assertContains(run(console, "Config"), "factmodel.default_probability = 0.5\n");
		assertContains(run(console, "query(\"family.fct\", \"mother(bob,anna)\")"), "Query result: 0.5\n");
		assertContains(run(console, "getConfigOption(\"nope\")"), "Unknown configuration option: nope");
		run(console, "setConfigOption(\"factmodel.default_probability\", \"0.0\")");
	}

	@Test
	public void helpAndPrinting() throws Exception {
		// Kept to compare against help typed into the text field below. That path runs without
		// join, so the loop polls up to 100 times, 50 ms apart, until the output ends with it. A
		// typed line is echoed after "> ".
		String help = run(console, "help(\"\")");
		assertContains(help, "query(<knowledgebaseFile>");
		assertContains(run(console, "help(\"query\")"), "Addresses the queries");
		assertContains(run(console, "help(\"nothing\")"), "Unknown command or variable!");
		JTextField input = components(console, JTextField.class).get(0);
		input.setText("help");
		input.postActionEvent();
		for (int i = 0; i < 100 && !output(console).endsWith(help); i++) {
			Thread.sleep(50);
		}
		assertTrue(output(console).endsWith("> help\n" + help));

		// print and println write text, while printo and printoln write an object's string form,
		// so a Java list prints as [x].
		assertEquals("a\nb\n[x]\nx\n", run(console, "print('a'); println('b'); printo(java.util.Arrays.asList('x')); printoln('x')"));
		assertEquals(KreatorMain.getPwd().getAbsolutePath() + "\n", run(console, "pwd"));
		assertContains(run(console, "jsIds"), "LocalOpt");
		assertContains(run(console, "jsAllIds"), "query");
		// For each property, one per line, ppv prints the type, ppt the value and pptv both.
		assertEquals("a: number\nb: string\n", run(console, "ppv({a: 1, b: 'x'})"));
		assertEquals("a: 1\nb: x\n", run(console, "ppt({a: 1, b: 'x'})"));
		assertEquals("a: number = 1\nb: string = x\n", run(console, "pptv({a: 1, b: 'x'})"));
	}

	@Test
	public void clearAndReset() throws Exception {
		// clear empties the output but keeps variables; reset empties the output and also drops
		// them.
		run(console, "var kept = 1; clear()");
		assertEquals("", output(console));
		assertEquals("1\n", run(console, "kept"));
		run(console, "reset()");
		assertEquals("", output(console));
		assertContains(run(console, "kept"), "\"kept\" is not defined");
	}

	@Test
	public void stopEndsOnlyTheScriptThatRuns() throws Exception {
		// Pressing Stop with nothing running must not abort the next script, so the following
		// threadWaitOrAbort returns and "went on" is printed.
		press("Stop");
		assertEquals("went on\n", run(console, "threadWaitOrAbort(); println('went on')"));
		// execute returns the worker thread. Its loop ends only when threadWaitOrAbort aborts it
		// after Stop, which also prints the abort message.
		Thread worker = console.getScriptEngine().execute("while (true) { threadWaitOrAbort(); }");
		Thread.sleep(200);
		assertTrue(worker.isAlive());
		press("Stop");
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertContains(output(console), "The computation was aborted.");
	}

	@Test
	public void pauseHoldsAScriptUntilGoOnOrStop() throws Exception {
		// A counter loop to observe: while paused, two reads of n 200 ms apart must be equal, and
		// after Go on, n must grow.
		Thread worker = console.getScriptEngine().execute("var n = 0; while (true) { n++; threadWaitOrAbort(); }");
		Thread.sleep(200);
		press("Pause");
		Thread.sleep(200);
		// Reading n runs in a separate worker while the paused script waits, so the console still
		// answers.
		String held = run(console, "n");
		Thread.sleep(200);
		assertEquals(held, run(console, "n"));
		press("Go on");
		Thread.sleep(200);
		assertTrue(Double.parseDouble(run(console, "n")) > Double.parseDouble(held));
		// Stop must end the worker even while it is paused. The last Pause and Go on run with no
		// script alive.
		press("Pause");
		press("Stop");
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertContains(output(console), "The computation was aborted.");
		press("Pause");
		press("Go on");
	}

	/**
	 * Clicks the first button, searching the whole console, whose text equals the label exactly;
	 * if none matches, it throws AssertionError.
	 */
	private void press(String label) {
		for (JButton button : components(console, JButton.class)) {
			if (label.equals(button.getText())) {
				button.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}
}
