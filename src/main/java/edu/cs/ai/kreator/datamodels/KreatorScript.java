package edu.cs.ai.kreator.datamodels;

import java.io.File;

/**
 * A JavaScript file for the console (extension krs).
 */
public class KreatorScript extends DataFile {

	private static final long serialVersionUID = 1L;

	public KreatorScript(File file) {
		super(file);
	}

	@Override
	public boolean hasSupportedExtension() {
		// An exact, case-sensitive match: "KRS" does not count.
		return "krs".equals(getExtension());
	}
}
