package edu.cs.ai.kreator.datamodels;

import java.io.File;

/**
 * A file of samples: ground atom expressions, one a line (extension smp).
 */
public class SampleCollection extends DataFile {

	private static final long serialVersionUID = 1L;

	public SampleCollection(File file) {
		super(file);
	}

	@Override
	public boolean hasSupportedExtension() {
		// Case-sensitive: only the lowercase "smp" counts.
		return "smp".equals(getExtension());
	}
}
