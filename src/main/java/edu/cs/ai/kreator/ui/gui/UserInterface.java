/*
 * Builds the main panel: the project's files in a list on the left, and on the right the tabs of
 * opened files above the console tabs. Double-clicking a file opens it through openFile, which
 * pairs each file with its tab in openFiles, so opening the file again replaces the old tab with a
 * freshly read one. One console is added at construction, and later consoles are numbered from
 * consoleCount. showWindow places the panel in a frame that exits on close.
 */
package edu.cs.ai.kreator.ui.gui;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.misc.util.DataFileBijection;
import edu.cs.ai.kreator.models.KnowledgebaseParser;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;
import edu.cs.ai.kreator.ui.gui.components.FileTab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window's content: the project's file list, the tabs of opened files and the console
 * tabs. It can be built without a display; showWindow puts it in a frame.
 */
public class UserInterface extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTabbedPane fileTabs = new JTabbedPane();
	private JTabbedPane consoleTabs = new JTabbedPane();
	/**
	 * Pairs each open file with its tab; openFile uses it to find and remove the tab a file
	 * already has.
	 */
	private DataFileBijection openFiles = new DataFileBijection();
	/**
	 * Only grows, so console titles are never reused.
	 */
	private int consoleCount = 0;

	public UserInterface() {
		super(new BorderLayout());
		final JList<DataFile> projectList = new JList<DataFile>(KreatorMain.getFileController().getProjectFiles());
		projectList.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				DataFile file = (DataFile) value;
				// Passes the file name rather than the DataFile, so the default label shows the
				// name. Supported file types then get their parser's acronym as a prefix and its
				// colour, as in "[acronym] name".
				JLabel label = (JLabel) super.getListCellRendererComponent(list, file.getName(), index, isSelected, cellHasFocus);
				if (KnowledgebaseParser.isSupported(file.getExtension())) {
					KnowledgebaseParser parser = KnowledgebaseParser.getParserFor(file.getExtension());
					label.setText("[" + parser.getAcronymForIcons() + "] " + file.getName());
					label.setForeground(parser.getColorForIcons());
				}
				return label;
			}
		});
		projectList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double click with a file selected opens it; a single click just selects.
				if (e.getClickCount() == 2 && projectList.getSelectedValue() != null) {
					openFile(projectList.getSelectedValue());
				}
			}
		});
		JScrollPane projectPane = new JScrollPane(projectList);
		projectPane.setPreferredSize(new Dimension(200, 600));
		JSplitPane tabs = new JSplitPane(JSplitPane.VERTICAL_SPLIT, fileTabs, consoleTabs);
		// Gives the file tabs and the consoles equal shares of any extra height.
		tabs.setResizeWeight(0.5);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projectPane, tabs), BorderLayout.CENTER);
		addConsole();
	}

	/**
	 * Shows this interface in the main window.
	 */
	public void showWindow() {
		JFrame frame = new JFrame("Relational probabilistic knowledge bases - " + KreatorMain.getPwd().getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(this);
		frame.setSize(1000, 750);
		frame.setVisible(true);
	}

	/**
	 * Shows the file in a tab; a file already open is read again.
	 */
	public void openFile(DataFile file) {
		try {
			// The tab is built first: if reading fails, the old tab stays and only the error
			// dialog appears.
			FileTab tab = new FileTab(file);
			DataFile open = openFiles.getPreImage(file);
			if (open != null) {
				// Removing the old tab first keeps one tab per file.
				fileTabs.remove(openFiles.removePreImage(open));
			}
			openFiles.add(file, tab);
			fileTabs.addTab(file.getName(), tab);
			fileTabs.setSelectedComponent(tab);
		} catch (DataFileNotGeneratedException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "File not opened", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Opens a new console tab.
	 */
	public ConsolePane addConsole() {
		ConsolePane console = new ConsolePane();
		// The pre-increment makes the first console "Console 1".
		consoleTabs.addTab("Console " + (++consoleCount), console);
		consoleTabs.setSelectedComponent(console);
		return console;
	}

	/**
	 * Shows LaTeX code in a window of its own.
	 */
	public void showLaTeXWindow(final String latex, final String title) {
		// Creates the window on the Swing event thread, so callers on other threads may use this
		// method.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JTextArea text = new JTextArea(latex);
				text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
				JFrame window = new JFrame(title);
				window.getContentPane().add(new JScrollPane(text));
				window.setSize(600, 400);
				window.setLocationRelativeTo(UserInterface.this);
				window.setVisible(true);
			}
		});
	}
}
