/*
 * Runs the model operations behind the user's commands: answering a query on a knowledge base
 * file, learning a base from samples, generating samples from a base, and running a script in a
 * new console. Knowledge base files are parsed by the parser registered for their extension in the
 * private parse helper. Queries, evidence and samples are read with GroundAtomParser, either in
 * the base's language or in a language read from the samples. Output files are written and added
 * to the project list through the FileController that KreatorMain holds, so KreatorMain.init must
 * have run first; generateData with openfile and script execution also use its user interface.
 */
package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileExistsException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.GeneralQueryException;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseParser;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.models.Query;
import edu.cs.ai.kreator.parser.groundatom.GroundAtomParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries, learns and generates data with the models of the registered plugins.
 */
public class ModelController {

	/**
	 * Parses the knowledge base, then the query and the evidence files in its language, and
	 * returns the base's answer.
	 */
	public Double queryKnowledgebase(KnowledgebaseFile kbFile, String query, List<File> evidenceFiles) throws IOException,
			ParsingException, QueryException, InvalidLanguageExpressionException {
		// The base is parsed first because its language is needed to read the query and the
		// evidence atoms.
		Knowledgebase kb = parse(kbFile);
		List<Query> queries = GroundAtomParser.parseQueries(query, kb.getLanguage());
		// A text holding two queries gives a list of size two and is rejected, and so is one that
		// yields an empty list.
		if (queries.size() != 1) {
			throw new GeneralQueryException("Exactly one query expected: " + query);
		}
		// The query's own evidence is copied into a new list, so the file evidence is appended
		// without changing the parsed query.
		List<AtomExpression> evidence = new ArrayList<AtomExpression>(queries.get(0).getEvidence());
		for (File file : evidenceFiles) {
			// Each evidence file is read as UTF-8 and parsed in the base's language; an empty list
			// of files adds nothing.
			evidence.addAll(GroundAtomParser.parseGroundAtoms(new String(Files.readAllBytes(file.toPath()), "UTF-8"), kb.getLanguage()));
		}
		// A new Query is built from the original text, the single parsed question and the merged
		// evidence, and the base computes the answer.
		return kb.query(new Query(query, kb.getLanguage(), queries.get(0).getQuestion(), evidence));
	}

	public Learner getLearnerById(String id) throws UnknownLearnerIdException {
		return Learner.getLearnerById(id);
	}

	public KnowledgebaseWriter getWriterById(String id) throws UnknownKnowledgebaseWriterIdException {
		return KnowledgebaseWriter.getWriterById(id);
	}

	/**
	 * Learns a knowledge base from the samples, in the language they use, writes it to the output
	 * file and adds that to the project.
	 */
	public File learnKnowledgebase(SampleCollection samples, Learner learner, KnowledgebaseFile output,
			KnowledgebaseWriter writer, boolean overwrite) throws FileExistsException, DataFileNotGeneratedException,
			ParsingException, GeneralLearningException, FileNotSavedException {
		// The check comes before the samples are read or anything is learned, so a refused
		// overwrite does no work.
		if (output.exists() && !overwrite) {
			throw new FileExistsException("The file '" + output.getName() + "' exists; pass true to overwrite it.");
		}
		String content = samples.getFileContent();
		// The language is taken from the samples themselves and then used to parse their ground
		// atoms.
		LanguageFactory language = GroundAtomParser.parseLanguage(content);
		Knowledgebase kb = learner.learnModel(GroundAtomParser.parseGroundAtoms(content, language));
		// If writing fails, FileNotSavedException propagates and the file is not added to the
		// project.
		KreatorMain.getFileController().writeFile(output, writer.write(kb));
		KreatorMain.getFileController().addToProject(output);
		return output;
	}

	/**
	 * Writes n examples generated from the knowledge base to the output file, one expression a
	 * line.
	 */
	public File generateData(KnowledgebaseFile kbFile, SampleCollection output, int n, boolean doNotOverwriteExisting,
			boolean doNotAddToProject, boolean openfile) throws FileExistsException, IOException, ParsingException,
			FileNotSavedException {
		// The flag is negated: true refuses an existing file. The check comes before the base is
		// parsed.
		if (output.exists() && doNotOverwriteExisting) {
			throw new FileExistsException("The file '" + output.getName() + "' exists and is not overwritten.");
		}
		StringBuilder data = new StringBuilder();
		for (AtomExpression e : parse(kbFile).generateData(n)) {
			// Each expression prints as p(a), !p(a) or p(a) = v, and each is followed by a
			// newline.
			data.append(e).append("\n");
		}
		KreatorMain.getFileController().writeFile(output, data.toString());
		// Also a negated flag: false adds the output to the project list, whose addToProject skips
		// duplicates.
		if (!doNotAddToProject) {
			KreatorMain.getFileController().addToProject(output);
		}
		if (openfile) {
			KreatorMain.getUserInterface().openFile(output);
		}
		return output;
	}

	/**
	 * Opens a new console and runs the script there.
	 */
	public void executeKreatorScriptInNewConsole(KreatorScript script) throws DataFileNotGeneratedException {
		// The console is created before the script is read, so a read failure leaves the new
		// console open.
		KreatorMain.getUserInterface().addConsole().getScriptEngine().execute(script.getFileContent());
	}

	private Knowledgebase parse(KnowledgebaseFile kbFile) throws IOException, ParsingException {
		return KnowledgebaseParser.getParserFor(kbFile.getExtension()).parse(kbFile);
	}
}
