package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.models.KnowledgebaseParser;

import java.io.File;

/**
 * A knowledge base file, of an extension that a registered parser reads.
 */
public class KnowledgebaseFile extends DataFile {

	private static final long serialVersionUID = 1L;

	public KnowledgebaseFile(File file) {
		super(file);
	}

	@Override
	public boolean hasSupportedExtension() {
		// The answer depends on the parsers registered at the moment of the call.
		return KnowledgebaseParser.isSupported(getExtension());
	}
}
