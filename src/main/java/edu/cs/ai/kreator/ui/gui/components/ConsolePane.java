/*
 * Builds a console panel with an output pane that is only appended to through print, one coloured
 * line per call. Its input line passes each entered line to the current ScriptEngine, which runs
 * it in a worker thread. Pause and Stop act on the shared worker controller. resetScriptEngine
 * swaps in a new engine and clears the output; the constructor calls it last, so scriptEngine is
 * set before any line can be entered.
 */
package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.scripting.ScriptEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A JavaScript console: an output pane, an input line, a Pause and a Stop button. A typed line
 * runs in a worker thread.
 */
public class ConsolePane extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextPane output = new JTextPane();
	private JTextField input = new JTextField();
	private ScriptEngine scriptEngine;

	public ConsolePane() {
		super(new BorderLayout());
		output.setEditable(false);
		((DefaultCaret) output.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		final JButton pause = new JButton("Pause");
		pause.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button text holds the state: "Pause" pauses the workers and changes the
				// label to "Go on"; "Go on" resumes them.
				if (pause.getText().equals("Pause")) {
					KreatorMain.getWorkerController().pause();
					pause.setText("Go on");
				} else {
					KreatorMain.getWorkerController().goOn();
					pause.setText("Pause");
				}
			}
		});
		JButton stop = new JButton("Stop");
		stop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KreatorMain.getWorkerController().abort();
				// Resets the label after an abort, so the next press pauses instead of resuming.
				pause.setText("Pause");
			}
		});
		input.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String line = input.getText();
				input.setText("");
				print("> " + line, Color.GRAY);
				// A bare help, even with spaces around it, becomes the call help(""); any other
				// line runs unchanged.
				scriptEngine.execute(line.trim().equals("help") ? "help(\"\")" : line);
			}
		});
		JPanel inputLine = new JPanel(new BorderLayout());
		inputLine.add(input, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.add(pause, BorderLayout.WEST);
		buttons.add(stop, BorderLayout.EAST);
		inputLine.add(buttons, BorderLayout.EAST);
		add(new JScrollPane(output), BorderLayout.CENTER);
		add(inputLine, BorderLayout.SOUTH);
		resetScriptEngine(true);
	}

	public void printOutputLine(String line) {
		print(line, Color.BLACK);
	}

	public void printErrorLine(String line) {
		print(line, Color.RED);
	}

	public void printHelpLines(String lines) {
		print(lines, Color.BLUE);
	}

	/**
	 * Clears the output; with showHint a line tells how to get help.
	 */
	public void clearConsoleTextPane(boolean showHint) {
		output.setText("");
		if (showHint) {
			print("Type help for a list of commands.", Color.GRAY);
		}
	}

	/**
	 * Starts a new JavaScript scope, so all variables and functions are lost, and clears the
	 * output.
	 */
	public void resetScriptEngine(boolean showHint) {
		scriptEngine = new ScriptEngine(this);
		clearConsoleTextPane(showHint);
	}

	public ScriptEngine getScriptEngine() {
		return scriptEngine;
	}

	private void print(String text, Color color) {
		SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setForeground(style, color);
		try {
			// Appends the text at the end with a newline; the offset is always the current length
			// of the document.
			output.getDocument().insertString(output.getDocument().getLength(), text + "\n", style);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}
}
