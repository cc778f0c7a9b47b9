package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.UnsupportedFileTypeException;
import edu.cs.ai.kreator.models.KnowledgebaseParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.DefaultListModel;

/**
 * The files of the project: their types, the project's file list, reading and writing.
 */
public class FileController {

	/**
	 * addToProject keeps this list free of duplicates.
	 */
	private DefaultListModel<DataFile> projectFiles = new DefaultListModel<DataFile>();

	/**
	 * The project's file list starts with the project folder's files of a known type.
	 */
	public FileController(File projectDir) {
		File[] files = projectDir.listFiles();
		// listFiles gives null for a missing or unreadable folder; the project list then stays
		// empty.
		if (files == null) {
			return;
		}
		// Sorted by path, so the list order does not depend on how the file system lists the
		// folder.
		Arrays.sort(files);
		for (File file : files) {
			// Each file is tried against every type and added once for each type whose extension
			// fits.
			for (Class<? extends DataFile> type : Arrays.asList(KnowledgebaseFile.class, SampleCollection.class, KreatorScript.class)) {
				try {
					addToProject(getDataFile(file.getPath(), type));
				} catch (UnsupportedFileTypeException e) {
					// not of this type
				}
			}
		}
	}

	/**
	 * Returns the data file of the given type; a relative name is taken in the project folder.
	 * 
	 * @throws UnsupportedFileTypeException		if the extension does not fit the type.
	 */
	public <T extends DataFile> T getDataFile(String name, Class<T> type) throws UnsupportedFileTypeException {
		File file = new File(name);
		if (!file.isAbsolute()) {
			// A relative name is taken in the project folder, e.g. "a.smp" becomes
			// <project>/a.smp.
			file = new File(KreatorMain.getPwd(), name);
		}
		T dataFile;
		try {
			// Every DataFile type needs a public constructor taking a File; otherwise this ends in
			// a RuntimeException.
			dataFile = type.getConstructor(File.class).newInstance(file);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		if (!dataFile.hasSupportedExtension()) {
			throw new UnsupportedFileTypeException("The file '" + name + "' is not a " + type.getSimpleName() + ".");
		}
		return dataFile;
	}

	/**
	 * Like getDataFile, for a file that must exist.
	 */
	public <T extends DataFile> T getExistingDataFile(String name, Class<T> type) throws UnsupportedFileTypeException, FileNotFoundException {
		T dataFile = getDataFile(name, type);
		if (!dataFile.isFile()) {
			throw new FileNotFoundException("The file '" + name + "' does not exist.");
		}
		return dataFile;
	}

	/**
	 * Returns the LaTeX code of the knowledge base in the file.
	 */
	public String exportToLatexFromConsole(String name) throws ParsingException, IOException {
		// The name is always joined to the project folder, without getDataFile's check for an
		// absolute name.
		File file = new File(KreatorMain.getPwd(), name);
		// The extension is the text after the last dot; with no dot the whole name is used, e.g.
		// "kb" gives "kb".
		String extension = name.substring(name.lastIndexOf('.') + 1);
		return KnowledgebaseParser.getParserFor(extension).parse(file).toLatex();
	}

	public DefaultListModel<DataFile> getProjectFiles() {
		return projectFiles;
	}

	/**
	 * Adds the file to the project's file list unless it is there.
	 */
	public void addToProject(DataFile file) {
		// contains uses File.equals, which compares paths, so a path is listed only once.
		if (!projectFiles.contains(file)) {
			projectFiles.addElement(file);
		}
	}

	public void writeFile(DataFile file, String content) throws FileNotSavedException {
		try {
			// Always UTF-8; the file is created or truncated, never appended to.
			Files.write(file.toPath(), content.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new FileNotSavedException("Could not write the file " + file.getPath() + ": " + e);
		}
	}
}
