/*
 * Adds a lookup from a plain file to its stored data-file key by scanning every key for an equal
 * absolute path; returns null when nothing matches.
 */
package edu.cs.ai.kreator.misc.util;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.ui.gui.components.FileTab;

import java.io.File;
import java.util.Set;

public class DataFileBijection extends Bijection<DataFile, FileTab> {
	public DataFile getPreImage(File file) {
		Set<DataFile> kfiles = map.keySet();
		if(kfiles.isEmpty())
			return null;
		for (DataFile f : kfiles) {
			if(f.getAbsolutePath().equals(file.getAbsolutePath()))
				return f;
		}
		return null;
	}

}
