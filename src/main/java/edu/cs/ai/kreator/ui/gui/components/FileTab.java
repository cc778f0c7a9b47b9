/*
 * Shows a data file's content as read-only monospaced text, read once when the tab is built; if
 * the file cannot be read, the constructor throws and no tab is made.
 */
package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the content of a data file, read-only.
 */
public class FileTab extends JPanel {

	private static final long serialVersionUID = 1L;

	public FileTab(DataFile file) throws DataFileNotGeneratedException {
		super(new BorderLayout());
		JTextArea text = new JTextArea(file.getFileContent());
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(text), BorderLayout.CENTER);
	}
}
