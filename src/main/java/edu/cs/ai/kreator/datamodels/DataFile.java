package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file of the project whose type is given by its extension.
 */
public abstract class DataFile extends File {

	private static final long serialVersionUID = 1L;

	public DataFile(File file) {
		// The path is kept as given, relative or absolute.
		super(file.getPath());
	}

	/**
	 * True if the file's extension fits this type of data file.
	 */
	public abstract boolean hasSupportedExtension();

	/**
	 * The text after the last dot of the name, or an empty text.
	 */
	public String getExtension() {
		// For example, "kb.tar.gz" gives "gz", ".x" gives "x" and "README" gives "".
		int dot = getName().lastIndexOf('.');
		return (dot < 0) ? "" : getName().substring(dot + 1);
	}

	public String getFileContent() throws DataFileNotGeneratedException {
		try {
			// Read as UTF-8, the same encoding FileController.writeFile uses.
			return new String(Files.readAllBytes(toPath()), "UTF-8");
		} catch (IOException e) {
			throw new DataFileNotGeneratedException("Could not read the file " + getPath() + ": " + e);
		}
	}
}
