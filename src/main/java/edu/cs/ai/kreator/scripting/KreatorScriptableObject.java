package edu.cs.ai.kreator.scripting;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.control.config.ConfigurationOption;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileExistsException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.KreatorScriptingException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.exceptions.UnsupportedFileTypeException;
import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;
import edu.cs.ai.kreator.models.AvailableModels;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * The ScriptableObject prepares the Kreator environment for executing user scripts. It does this by:
 *  o extending Rhino's ScriptableObject (of course),
 *  o using Rhino's ImporterTopLevel as parent scope, making Java packages and classes accessible
 *  o importing functions written in JavaScript (from the default definitions file)
 *  o adding functions and variables for scripting within Kreator to the scope
 */
public class KreatorScriptableObject extends ScriptableObject {

	/** The logger. */
	public static final Logger LOG = Logger.getLogger(KreatorScriptableObject.class);
	
	/** The version UID. */
	private static final long serialVersionUID = 9161540601570810791L;
	
	//Some definitions
	/** The relative path to the JavaScript library containing default definitions (relative to the working directory). */
	private static final String DEFAULT_DEFINITIONS_FILE = "jslib/DefaultDefinitions.js";

	/** The console pane the call-back functions of this object apply to. */
	private ConsolePane consolePane;
	
	//test
	public String testpub = "This is public";
	private String testprop = "This is private";
	public String getTestprop() {
		return testprop;
	}
	public void setTestprop(String someProp) {
		testprop = someProp;
	}
	//test end
	
	/** The reference to the local options object (to avoid many object searches). */
	private ScriptableObject localOpt;
	
	
	//local option "object", property, and call-back function identifiers
	private static String NAME_LOCAL_OBJECT = "LocalOpt";
	private static String NAME_SHOW_QUERY_ANSWER = "showQueryAnswer";
	private static String NAME_SHOW_QUERY_ANSWER_FUNCTION = "showQueryAnswerFunction";


	/**
	 * Constructor.
	 * 
	 * @param consolePane
	 */
	public KreatorScriptableObject (ConsolePane consolePane) {
		
		//use an ImporterTopLevel as parent scope to make Java packages and classes accessible
		//super(top, prototype)
		super (new ImporterTopLevel(Context.getCurrentContext()), null);
    	
		//store the consolePane of this ScriptableObject
		this.consolePane = consolePane;
		
		//get the current context
		Context cx = Context.getCurrentContext();  
		
		//make properties out of public methods
		String[] names = new String[]{  "print", "println", "printo", "printoln", "printkb", "clear", "reset", "query", 
										"learn", "generateData", "getConfigOption", "setConfigOption", "run", "runnew", 
										"testme", "latex", "threadWaitOrAbort", "help", "prettyprint"};	//add functions
		
		// Every name in the list must match a public method of this class, because Rhino binds
		// each function property to the method of that name.
		defineFunctionProperties(names, this.getClass(), ScriptableObject.READONLY);
		// defineProperty finds the getter by name, so "pwd" is backed by getPwd(); with READONLY
		// scripts cannot assign to it.
		defineProperty("pwd",this.getClass(),ScriptableObject.READONLY);			//add properties
		defineProperty("jsIds",this.getClass(),ScriptableObject.READONLY);
		defineProperty("jsAllIds",this.getClass(),ScriptableObject.READONLY);
		// testprop has both a getter and a setter and EMPTY attributes, so scripts can read and
		// write it through getTestprop and setTestprop.
		defineProperty("testprop", this.getClass(), ScriptableObject.EMPTY);
		
		//add constants
		putConst("Console", this, Context.javaToJS(consolePane,this));
		putConst("Config", this, Context.javaToJS(Configuration.getConfiguration(), this));

		
		//add functions written in JavaScript from the default definitions file
		File defaultScopefile = new File(DEFAULT_DEFINITIONS_FILE);
		// This message is logged before the file is read, so it also appears when the file is
		// missing.
		LOG.debug("Loaded default JavaScript definitions from file: " + defaultScopefile.getAbsolutePath());
		try (FileReader reader = new FileReader(defaultScopefile)) {
			// The definitions file is evaluated in this scope, so its functions live next to the
			// Java-backed ones; a missing or unreadable file is only logged and construction goes
			// on.
			cx.evaluateReader(this, reader, defaultScopefile.toString(), 1, null);
			} catch (FileNotFoundException e) {
				LOG.error(e);
			} catch (IOException e) {
				LOG.error(e);
			}
		
		//add local options "object"
		localOpt = (ScriptableObject) cx.newObject(this);
		// It is added with putConst, so scripts can change its properties but cannot assign a
		// different object to LocalOpt.
		putConst(NAME_LOCAL_OBJECT, this, localOpt);
		// showQueryAnswer starts out true, so every query prints its answer until a script sets it
		// to false.
		localOpt.defineProperty(NAME_SHOW_QUERY_ANSWER, true, ScriptableObject.EMPTY);
		// The default callback is installed by evaluating script text, so it is a real JavaScript
		// function and can call println from this scope; query() only calls it when it is a
		// Function.
		cx.evaluateString(this, NAME_LOCAL_OBJECT + "." + NAME_SHOW_QUERY_ANSWER_FUNCTION + " = function(r){println(\"Query result: \" + r)};", "<init>", 1, null);
		// The script builds one "name: value" line per enumerable property, so a user-added option
		// shows up without changing this code.
		cx.evaluateString(this, NAME_LOCAL_OBJECT + ".toString = " +
				"function(){" +
					"var str = ''; " +
					"for (var p in this){" +
						"str += p + ': ' + this[p] + '\\n';" +
					"} return str;" +
				"}", "<init>", 1, null);
		// The toString function is marked DONTENUM so that its own for-in loop and getJsIds
		// listings skip it and only the option properties are printed.
		localOpt.setAttributes("toString", ScriptableObject.DONTENUM);
		
	}
	
	//get object class name
	/* (non-Javadoc)
	 * @see org.mozilla.javascript.ScriptableObject#getClassName()
	 */
	@Override
	public String getClassName() {
		// Rhino uses this name as the class name of the scope object.
		return ("KreatorScriptableObject");	
	}
	
	
	// Functions
	/**
	 * Writes a line to the output pane.
	 * 
	 * @param message The message to be printed.
	 */
	public void print(String message) {
		 this.consolePane.printOutputLine(message);
	}
	
	/**
	 * Writes a line to the output pane (same as print).
	 * 
	 * @param message The message to be printed.
	 */
	public void println(String message) {
		print(message);
	}
	
	/**
	 * Writes a line to the output pane. This method uses the toString method of the message object instead of the string
	 * returned by JavaScript's toString function (@see KreatorScriptableObject.println()).
	 * 
	 * @param message The message to be printed
	 */
	public void printo(Object message) {
		consolePane.printOutputLine(Context.jsToJava(message, Object.class).toString());
	}

	/**
	 * Writes a line to the output pane. This method uses the toString method of the message object instead of the string
	 * returned by JavaScript's toString function (@see KreatorScriptableObject.println()).
	 * 
	 * @param message The message to be printed
	 */
	public void printoln(Object message) {
		printo(message);
	}
	
	/**
	 * Prints the given knowledge base file <code>kbObj</code> to the console.
	 * 
	 * @param kbObj The knowledge base file to be printed.
	 * @throws KreatorScriptingException kreator scripting exception
	 * @throws DataFileNotGeneratedException 
	 */
	public void printkb (Object kbObj) throws KreatorScriptingException, DataFileNotGeneratedException, 
	UnsupportedFileTypeException, ParsingException, IOException {
		String kb = null;
		if (kbObj instanceof String) {
			kb = (String) kbObj;
		} else {
			throw new KreatorScriptingException("First argument must be a string.");
		}
		
		//get file reference
		KnowledgebaseFile kbFile = KreatorMain.getFileController().getDataFile(kb, KnowledgebaseFile.class);
		print(kbFile.getFileContent());
	}
	
	/**
	 * Generates a table containing the results of queries to a collection of knowledge bases. On demand, the table can 
	 * also be exported into latex code and displayed in a LaTeX-Code viewer window. 
	 * 
	 *@param kbFilesObj the knowledge bases to be queried on.
	 *@param queryObj the query to be performed on knowledge base.
	 *@param expToLatex whether the table should also be exported to latex code.
	 *@param evidenceObj the evidence file name.
	 *@throws KreatorScriptingException
	 *@throws DataFileNotGeneratedException
	 *@throws UnsupportedFileTypeException
	 *@throws FileNotSavedException
	 *@throws ParsingException
	 *@throws QueryException
	 *@throws InvalidLanguageExpressionException
	 *@throws AbortedQueryException
	 *@throws IOException
	 */
	
	public void prettyprint (	Object kbFilesObj, Object queryObj, boolean expToLatex ,Object evidenceObj) throws KreatorScriptingException, DataFileNotGeneratedException, 
																												FileNotSavedException, UnsupportedFileTypeException, 
																												QueryException, InvalidLanguageExpressionException, 
																												AbortedQueryException, ParsingException, IOException {
		
		NativeArray kbFiles = null, queries = null;
		String table = "", query = "";
		boolean singleQuery;
		
		
		consolePane.printOutputLine("checking parameters...");
		
		//first argument should be an array
		if (kbFilesObj instanceof NativeArray) {
			kbFiles = (NativeArray) kbFilesObj;
		} else {
			// The knowledge base files must come as a JavaScript array, even for a single file.
			throw new KreatorScriptingException ("Please Specify the knowledge base files to be queried. Example [\"kb.blp\",\"kb.mln\",\"kb.rme\"]");
		}
		//second argument should be an array or a String
		if (queryObj instanceof String || queryObj instanceof NativeArray ) {
			//do nothing
		} else {
			throw new KreatorScriptingException("Second argument must be a string or an array of strings.");
		}
		//fourth should be an undefined or else a string/array
		if (evidenceObj instanceof Undefined || evidenceObj instanceof String || evidenceObj instanceof NativeArray) {
			//do nothing
		} else {
			throw new KreatorScriptingException("The (optional) fourth argument must be a string or an array of strings.");
		}
		
		//get evidence files
		ArrayList<File> evdList = new ArrayList<File>();
		if (evidenceObj instanceof NativeArray) {
			NativeArray nativeA = (NativeArray) evidenceObj;
			// All evidence elements must be strings; the first non-string one stops the call with
			// an exception.
			for (int i = 0; i < nativeA.getLength(); i++) {				//check whether there are Strings (fail fast)
				Object element = nativeA.get(i, nativeA);
				if (!(element instanceof String)) {
					throw new KreatorScriptingException("'" + element + "' is not a string."); 
				}
				
				// Evidence file names are resolved against the current project directory.
				evdList.add(new File(KreatorMain.getPwd(), (String) element));
			}
		} else if (evidenceObj instanceof String) {
			evdList.add(new File(KreatorMain.getPwd(), (String) evidenceObj));
		}
		
		//check the query
		if (queryObj instanceof String) {
			query = (String) queryObj;
			singleQuery = true;
		} else if (queryObj instanceof NativeArray) {
			queries = (NativeArray) queryObj;
			query = "";
			singleQuery = false;
		} else {
				throw new KreatorScriptingException ("The second argument must be a string or an array of string");
		}
		
		//allocate output table
		String[][] results;
		if (singleQuery) {
			// The table gets one header row and one column for query texts, so with one query and
			// 3 knowledge bases it is 2 x 4.
			results = new String[2][(int) (kbFiles.getLength()+1)];
		} else {
			// With 4 queries and 3 knowledge bases the table is 5 x 4.
			results = new String[(int) (queries.getLength()+1)][(int) (kbFiles.getLength()+1)];
		}
		
		//add file extensions as column headers
		results[0][0] = "";
		for (int i = 0; i < kbFiles.getLength(); i++) {
			String kb = kbFiles.get(i, kbFiles).toString();
			// The column header is the last three characters of the file name, so "kb.blp" gives
			// "blp".
			results[0][i+1] = kb.substring(kb.length()-3 , kb.length());
		}
		
		//make queries
		consolePane.printOutputLine("performing queries...\n");
		// qNum is the count of result rows below the header.
		int qNum = (singleQuery) ? 1 : (int) queries.getLength();
		for (int i = 0; i < qNum; i++) {
			// In the single-query case the same string is reused for every row pass.
			query = (singleQuery) ? query : queries.get(i, queries).toString();
			results[i+1][0] = query;
			for (int j = 0; j < kbFiles.getLength(); j++) {
				consolePane.printOutputLine("performing query: " + query + " on " + kbFiles.get(j, kbFiles).toString());
				// Each cell holds the queried probability as text; a failing query throws out of
				// the method and no table is printed.
				results[i+1][j+1] =  String.valueOf((KreatorMain.getModelController().queryKnowledgebase(KreatorMain.getFileController().getDataFile(kbFiles.get(j, kbFiles).toString(), KnowledgebaseFile.class), query, evdList)));
			}
		}
		
		//create table string
		consolePane.printOutputLine("\ngenerating table of results...\n");
		// Column widths are the longest cell text in each column, so each cell can be padded to
		// line up.
		int[] colWidth = new int[(int)kbFiles.getLength()+1];
		for (int i = 0; i < kbFiles.getLength()+1; i++) {
			colWidth[i] = 0;
			for (int j = 0; j < qNum + 1; j++) {
				colWidth[i] = (results[j][i].length()>colWidth[i]) ?  results[j][i].length() : colWidth[i];
				}
		}
		for(int i = 0; i < qNum + 1; i++) {
			for (int j = 0; j < kbFiles.getLength()+1; j++) {
				// Each cell is padded to its column width; for width 6 and "0.5" three spaces
				// follow, then " |".
				table += " " + results[i][j] + whiteSpace(colWidth[j] - results[i][j].length()) + " |";
				}
			table += "\n";
		}
		
		
		consolePane.printOutputLine(table);
		
		//latex
		if (expToLatex) {
		consolePane.printOutputLine("generating latex output...");
		// The LaTeX window gets the whole results array, header row included.
		KreatorMain.getUserInterface().showLaTeXWindow(tableToLatex(results), "Query table");
		}
		consolePane.printOutputLine("\ndone!\n");
	}
	
	/**
	 * Clears the console output.
	 */
	public void clear() {
		consolePane.clearConsoleTextPane(false);
	}
	
	/**
	 * Resets the JavaScript environment of the console, i.e. all variables and functions get lost.
	 * 
	 * 
	 */
	public void reset(String message){
		consolePane.resetScriptEngine(false);
	}
	
	/**
	 * Executes a query on a knowledge base, i.e. returns the "probability" of a query (independent of the syntax of the
	 * knowledge base). If the first and/or second argument is not a string, an exception is thrown.
	 * @param kbObj The knowledge base file given as a filename relative to the project base directory (Object).
	 * @param queryObj The query to be executed on knowledge base (Object).
	 * @param evidenceObj An optional evidence file name or an array of evidence file names.
	 * @return The probability corresponding to the given query (or an exception).
	 * @throws KreatorScriptingException A problem has been occured.
	 * @throws DataFileNotGeneratedException 
	 * @throws AbortedQueryException 
	 * @throws InvalidLanguageExpressionException 
	 * @throws QueryException 
	 * @throws FileNotSavedException 
	 */
	public double query(Object kbObj, Object queryObj, Object evidenceObj) throws DataFileNotGeneratedException, KreatorScriptingException, FileNotSavedException, QueryException, InvalidLanguageExpressionException, AbortedQueryException, IOException, UnsupportedFileTypeException, ParsingException {
		String kb, query;
		double result;
		
		//check if the arguments are Strings
		if (kbObj instanceof String && queryObj instanceof String) {
			//check the evidence argument(s)
			if (evidenceObj instanceof Undefined || evidenceObj instanceof String || evidenceObj instanceof NativeArray) {
				//do nothing
			} else {
				throw new KreatorScriptingException("The (optional) third argument must be a string or an array of strings.");
			}
			kb = (String) kbObj;
			query = (String) queryObj;
		} else {
			throw new KreatorScriptingException("First and second argument must be a string.");
		}
		//get evidence files
		ArrayList<File> evdList = new ArrayList<File>();
		
		//get file reference
		KnowledgebaseFile kbFile = KreatorMain.getFileController().getDataFile(kb, KnowledgebaseFile.class);
		
		if (evidenceObj instanceof NativeArray) {
			NativeArray nativeA = (NativeArray) evidenceObj;
			// Evidence entries must all be strings; the first other value stops the call.
			for (int i = 0; i < nativeA.getLength(); i++) {				//check whether there are Strings (fail fast)
				Object element = nativeA.get(i, nativeA);
				if (!(element instanceof String)) {
					throw new KreatorScriptingException("'" + element + "' is not a string."); 
				}
				
				evdList.add(new File(KreatorMain.getPwd(), (String) element));
			}
		} else if (evidenceObj instanceof String) {
			evdList.add(new File(KreatorMain.getPwd(), (String) evidenceObj));
		}
		
		// query knowledge base using the modelController
		result = KreatorMain.getModelController().queryKnowledgebase(kbFile, query, evdList);
		
		//after submitting the query(-ies), check if the result should be shown
		try {
			// A missing or non-boolean option, or a missing callback, only prints an error line;
			// the computed result is still returned.
			if (getBooleanLocalOption(NAME_SHOW_QUERY_ANSWER)) {
				// The callback gets the result as its single argument.
				callLocalOptionFunction(NAME_SHOW_QUERY_ANSWER_FUNCTION, result);
			}
		} catch (KreatorScriptingException ex) {
			consolePane.printErrorLine(ex.toString());
		}
		
		// The result is returned whether or not it was shown.
		return result;
	}
	
	/**
	 * Learn a knowledge base from a sample. The learner and writer are looked up by their ids.
	 * 
	 * @param sampleFileStr The sample File used for knowledge base learning.
	 * @param learnerStr The Learner Algorithm for learning a knowledgebase.
	 * @param outputFileStr The KnowledgeBase File to be learned.
	 * @param writerStr The Knowledgebase Writer.
	 * @param overwriteExisting overwrites an existing Knowledgebase file with the same name.
	 * @return The knowledge base name created.
	 */
	public String learn(String sampleFileStr, String learnerStr, String outputFileStr, String writerStr, boolean overwriteExisting) throws Exception {
		// The sample file must already exist, while the output file is only looked up by name.
		SampleCollection sampleFile = KreatorMain.getFileController().getExistingDataFile(sampleFileStr, SampleCollection.class);
		Learner learner = KreatorMain.getModelController().getLearnerById(learnerStr);
		KnowledgebaseFile outputFile = KreatorMain.getFileController().getDataFile(outputFileStr, KnowledgebaseFile.class);
		KnowledgebaseWriter writer = KreatorMain.getModelController().getWriterById(writerStr);
		File learnedFile = KreatorMain.getModelController().learnKnowledgebase(sampleFile, learner, outputFile, writer,
																					overwriteExisting);
		// Only the name of the learned file is returned, not its path.
		return learnedFile.getName();
	}
	
	/**
	 * Generates samples from a given Knowledgebase File and writes them into a sample file.
	 * 
	 * @param knowledgebaseFileStr The knowledgebase the samples are generated from.
	 * @param outputFileStr The sample file to be generated.
	 * @param number The number of samples to be generated.
	 * @param doNotOverwriteExisting Set to true if original sample file should be preserved. 
	 * @param doNotAddToProject Set to true if the generated sample file should not be added to the current project.
	 * @param openfile Set to false, generated file should not be opened.
	 * @return The name of generated Sample file name.
	 */
	public String generateData(String knowledgebaseFileStr, String outputFileStr, int number, 
										boolean doNotOverwriteExisting, boolean doNotAddToProject, boolean openfile) 
																														throws DataFileNotGeneratedException, 
																														UnsupportedFileTypeException, FileNotSavedException, 
																														FileExistsException, ParsingException, IOException {
		// The knowledge base must already exist; the sample file may be new.
		KnowledgebaseFile inputFile = KreatorMain.getFileController().getExistingDataFile(knowledgebaseFileStr, KnowledgebaseFile.class);
		SampleCollection outputFile = KreatorMain.getFileController().getDataFile(outputFileStr, SampleCollection.class);
		File generatedFile = KreatorMain.getModelController().generateData(inputFile, outputFile, number, doNotOverwriteExisting, 
																					doNotAddToProject, openfile);
		return generatedFile.getName();
	}

	/**
	 * Returns the value of a configuration option.
	 * 
	 * @param optionStr
	 * @return
	 */
	public Object getConfigOption(String optionStr) {
		ConfigurationOption cfgOpt = Configuration.getOption(optionStr);
		Object prop = ConfigurationFacility.getProperty(cfgOpt);
		return prop;
	}
	
	/**
	 * Sets a property of the configuration options.
	 * 
	 * @param optionStr
	 * @param valueStr
	 */
	public void setConfigOption(String optionStr, String valueStr) {
		ConfigurationOption cfgOpt = Configuration.getOption(optionStr);
		// The value text is parsed by the option itself, so its type follows that option.
		Object cfgVal = cfgOpt.parseValue(valueStr);
		
		ConfigurationFacility.setProperty(cfgOpt, cfgVal);
	}

	/**
	 * Runs the given script in the current console.
	 * 
	 * @param scriptName
	 * @throws DataFileNotGeneratedException 
	 * @throws KreatorScriptingException 
	 * @throws UnsupportedFileTypeException 
	 */
	public void run(String scriptName) throws DataFileNotGeneratedException, KreatorScriptingException, UnsupportedFileTypeException {
		KreatorScript scriptFile = KreatorMain.getFileController().getDataFile(scriptName, KreatorScript.class);
		String scriptContent = scriptFile.getFileContent();
		// The script runs in this console's engine without a new worker, so it shares this
		// console's variables.
		this.consolePane.getScriptEngine().executeWithoutCreatingScriptWorker(scriptContent, false);
	}

	/**
	 * Runs the given script in a new console.
	 */
	public void runnew(String scriptName) throws DataFileNotGeneratedException, KreatorScriptingException, UnsupportedFileTypeException, FileNotSavedException {
		KreatorScript scriptFile = KreatorMain.getFileController().getDataFile(scriptName, KreatorScript.class);
		// The script runs in a new console with its own scope and LocalOpt object.
		KreatorMain.getModelController().executeKreatorScriptInNewConsole(scriptFile);
	}

	//	 Export to latex from Console scripting shell
	public void latex(String fileName) throws DataFileNotGeneratedException, ParsingException, IOException {
		this.print(KreatorMain.getFileController().exportToLatexFromConsole(fileName));
	}
	
	
	
	
	//debug
	public String testme(String str) {
		testpub = str;
		return ("ok");
	}
	//debug end
	
	/**
	 * Lets the worker controller make the thread wait until the user takes action or aborts.
	 */
	public void threadWaitOrAbort() {
		// The calling thread blocks here until the user goes on or aborts.
		KreatorMain.getWorkerController().threadWaitOrAbort();
	}

	/**
	 * Prints the help message from a text file. If the name of a topic is given, a topic-related short text will be shown.
	 * 
	 * @param topic The name of the topic.
	 */
	public void help(String topic) {
		//topic texts
		String queryHelp = "query(<knowledgebaseFile>, <queryInUnifiedSytax>)" +"\n"
							+ "query(<knowledgebaseFile>, <queryInUnifiedSytax>, <evidenceFile>)" +"\n"
							+ "query(<knowledgebaseFile>, <queryInUnifiedSytax>, <ArrayWithEvidenceFiles>)" +"\n"
							+ "Addresses the queries <queryInUnifiedSytax> to the knowledge base <knowledgebaseFile> and returns the calulated answer (i.e. probability)." +"\n"
							+ "Additional evidence can be supplied by a single evidence file <evidenceFile> or an array of evidence files <ArrayWithEvidenceFiles>.";
		String prettyprintHelp = "prettyprint(<ArrayWithknowledgebaseFiles>, <queryInUnifiedSytax>, <exportToLatex>)" +"\n"
									+ "prettyprint(<ArrayWithknowledgebaseFiles>, <ArrayWithQueriesInUnifiedSytax>, <exportToLatex>)" +"\n"
									+ "prettyprint(<ArrayWithknowledgebaseFiles>, <ArrayWithQueriesInUnifiedSytax>, <exportToLatex>, <evidenceFile>)" +"\n"
									+ "prettyprint(<ArrayWithknowledgebaseFiles>, <ArrayWithQueriesInUnifiedSytax>, <exportToLatex>, <ArrayWithEvidenceFiles>)" +"\n"
									+ "Addresses a single query <queryInUnifiedSytax>) or multiple queries <ArrayWithQueriesInUnifiedSytax> to each knowledge base file  <ArrayWithknowledgebaseFiles> and displays the calulated answers (i.e. probabilities) in a table."+"\n"
									+ "If <exportToLatex> is set true, a table of results in latex code is generated. Set this parameter to false if you do not wish to do so. "+"\n"
									+ "Additional evidence can be supplied by a single evidence file <evidenceFile> or an array of evidence files <ArrayWithEvidenceFiles>.";
		String generateDataHelp = "generateData(<inputFile>, <outputFile>, <number> [, <doNotOverwriteExisting>] [, <doNotAddToProject>])" + "\n"
									+ "Generates a number of data sets specified by <number> from the knowledge base <inputFile> and writes them into a sample file <outputFile>."+ "\n" 
									+ "If the output file already exists, it will be overwritten by default. To avoid this, the optional argument <doNotOverwriteExisting> should be set to true."+ "\n" 
									+ "The output File will be added to the current project by default. To avoid this, the optional argument <doNotAddToProject> should also be set to true."; 
		String learnHelp = "";
		String getConfigOptionHelp = "Returns the value of the configuration option <optionId>.";
		String setConfigOptionHelp = "Sets the configuration option <optionId> to the value <value>.";
		String runHelp = "run(<scriptFile>)" +"\n" +"Runs the script <scriptFile> in the current console.";
		String runnewHelp = "runnew(<scriptFile>)" +"\n" +"Runs the script <scriptFile> in a new console.";
		String printlnHelp = "println(<anything>)" +"\n" +"Outputs the supplied argument (any object or primitive) to the console using JavaScript's to string conversion.";
		String printHelp = "print(<anything>)" +"\n" +"Outputs the supplied argument (any object or primitive) to the console using JavaScript's to string conversion."+"\n"
							+"The \"print\" command is just a shortcut for \"println\", i.e. a new line is started after any output.";
		String printolnHelp = "printoln(<anything>)" +"\n" +"Outputs the supplied argument (any object or primitive) to the console using Java's toString() method.";
		String printoHelp = "printo(<anything>)" +"\n" +"Outputs the supplied argument (any object or primitive) to the console using Java's toString() method."+"\n"
							+"Compared to the \"println\" command, the to string conversion is performed by the toString method of the Java object, which may yield a different result.";
		String printkbHelp = "printkb(<knowledgebaseFile>)" +"\n" +"Outputs the supplied knowledge base <knowledgebaseFile> to the console.";
		String clearHelp = "clear()" +"\n" +"Clears any output from the console windows.";
		String resetHelp = "reset()" +"\n" +"Resets the JavaSctipt scope/context of the console and clears the output.  ";
		String latexHelp = "latex(<File name>)" +"Export the File to LaTeX, if it is latexable "; 
		String localOptHelp = "LocalOpt" +"\n" +"This object holds options which are local to any console (compared to global configuration options)."+"\n"
								+"Every new console starts with its own LOcalOpt object initialized to default values. ";
		String localOpt_showQueryAnswerHelp = "LocalOpt.showQueryAnswer [default: true]" +"\n"
												+"If set to \"true\", the \"query\" command calls the \"showQueryAnswerFunction\" after completion.In the default setting, the answer is printed to the console prefixed by a short message. ";
		String localOpt_showQueryAnswerFunction = "LocalOpt.showQueryAnswerFunction [default: print the result prefixed by a short message to the console]" +"\n"
													+"This property holds the definition of the function called after the execution of the \"query\" command (if LocalOpt.showQueryAnswer == true)." +"\n"
													+"The query result will be passed as first argument to this function." +"\n"
													+"So \"LocalOpt.showQueryAnswerFunction\" works like call-back function." +"\n"
													+"In the default setting, it simply uses the \"println\" command to output a short message and the query result to the console.";
		String pwdHelp = "pwd"+"\n"+"Directory of the current project.";
		String helpHelp = "Displays the help text";
		String ppvHelp = "ppv(<object>)"+"\n"+"Prints all <object> properties and their types.";
		String pptHelp = "ppt<object>()"+"\n"+"Prints all <object> properties and their values.";
		// The ppv, ppt and pptv topics only print text here; the functions themselves are not
		// among the names registered in the constructor.
		String pptvHelp = "pptv(<object>)"+"\n"+"Prints all <object> properties and their types and values.";
		
		//string literals are interned, so the topic has to be interned for the comparisons below
		if (topic != null) {
			// The topic is interned so that the == comparisons below against string literals
			// compare by content; an empty topic shows the full help file.
			topic = topic.intern();
		}
		
		//print topic texts or show the default help message
		if (topic == "") {
			//load the help message (from help_message.txt) and print it to the console
			String helpMessage = "";		
			// The help file path is relative to the working directory, like the definitions
			// file.
			try (BufferedReader reader = new BufferedReader(new FileReader(new File("jslib/help_message.txt")))) {
				String line = "";
				while ((line = reader.readLine()) != null ) {
					helpMessage += line + "\n";
				}
			} catch (FileNotFoundException e) {
				// A read error is shown to the user in place of the help text.
				helpMessage = "Error while trying to access help file: " + e;
				LOG.error("File with help message not found: ", e);
			} catch (IOException e) {
				helpMessage = "Error while trying to access help file: " + e;
				LOG.error("Error while reading help message from file: " +e);
			}
			consolePane.printHelpLines(helpMessage);
		}
		else if (topic == "query") {
			consolePane.printOutputLine(queryHelp);
		}
		else if (topic == "prettyprint") {
			consolePane.printOutputLine(prettyprintHelp);
		}
		else if (topic == "generateData") {
			consolePane.printOutputLine(generateDataHelp);
		}
		else if (topic == "learn") {
			//list available Learners and Writer including their help
			learnHelp += "learn(<sampleFile>, <learnerId>, <outputFile>, <writerId> [, <overwriteExisting>])" + "\n" 
							+ "\tLearns a new knowledge base from the sample file <sampleFile> using the learner <learnerId> and writes it to the output file <outputFile> in the syntax of the writer <writerId>. If the output file already exists, it will only be overwritten, if the optional <overwriteExisting> is set to true." + "\n" ;
			String writers = "\tAvailable Writers:\t"+"Description"+"\t\t\t\t\t"+ "WriterId"+"\n";
			String learners = "\tAvailable learners:\t"+"Description"+"\t\t\t\t\t\t\t\t\t\t"+ "LearnerId"+"\n";
			//collect all writers
			try {
				// Each writer is instantiated to read its description and id, so every writer
				// class needs a public no-argument constructor.
				for (Class<?> writerClass : AvailableModels.allKnowledgebaseWriterClasses()) {
					KnowledgebaseWriter writer = (KnowledgebaseWriter) writerClass.newInstance();
					writers += "\t\t\t\t\t\t"+writer.getDescription()+"\t\t\t";
					writers += writer.getId()+"\n";
				}
			} catch (Exception e){
				// Any failure replaces the whole writer list with one error line.
				writers =  "An error occurred while trying to access the current available writers!"+ "\n" ;
			}
			
			try {
				//collect all learners
				for (Class<?> learnerClass : AvailableModels.allLearnerClasses()) {
					Learner learner = (Learner) learnerClass.newInstance();
					learners += "\t\t\t\t\t\t"+learner.getDescription()+"\t\t";
					learners += learner.getId()+"\n";
				}
			} catch (Exception e){
				// Any failure replaces the whole learner list with one error line.
				learners =  "An error occured while trying to access the current available learners!"+ "\n" ;
			}
			
			learnHelp += "\n" +writers + "\n"+learners;
			//print
			consolePane.printOutputLine(learnHelp);
		}
		else if (topic == "getConfigOption") {
			consolePane.printOutputLine(getConfigOptionHelp);
		}
		else if (topic == "setConfigOption") {
			consolePane.printOutputLine(setConfigOptionHelp);
		}
		else if (topic == "run") {
			consolePane.printOutputLine(runHelp);
		}
		else if (topic == "runnew") {
			consolePane.printOutputLine(runnewHelp);
		}
		else if (topic == "println") {
			consolePane.printOutputLine(printlnHelp);
		}
		else if (topic == "print") {
			consolePane.printOutputLine(printHelp);
		}
		else if (topic == "printo") {
			consolePane.printOutputLine(printoHelp);
		}
		else if (topic == "printoln") {
			consolePane.printOutputLine(printolnHelp);
		}
		else if (topic == "printkb"){
			consolePane.printOutputLine(printkbHelp);
		}
		else if (topic == "clear") {
			consolePane.printOutputLine(clearHelp);
		}
		else if (topic == "reset") {
			consolePane.printOutputLine(resetHelp);
		}
		else if (topic == "latex") {
			consolePane.printOutputLine(latexHelp);
		}
		else if (topic == "LocalOpt") {
			consolePane.printOutputLine(localOptHelp);
		}
		else if (topic == "LocalOpt.showQueryAnswer") {
			consolePane.printOutputLine(localOpt_showQueryAnswerHelp);
		}
		else if (topic == "LocalOpt.showQueryAnswerFunction") {
			consolePane.printOutputLine(localOpt_showQueryAnswerFunction);
		}
		else if (topic == "pwd") {
			consolePane.printOutputLine(pwdHelp);
		}
		else if (topic == "help") {
			consolePane.printOutputLine(helpHelp);
		}
		else if (topic == "ppv") {
			consolePane.printOutputLine(ppvHelp);
		}
		else if (topic == "ppt") {
			consolePane.printOutputLine(pptHelp);
		}
		else if (topic == "pptv") {
			consolePane.printOutputLine(pptvHelp);
		}
		else {
			// Topics not matched above fall through to this message.
			consolePane.printOutputLine("Unknown command or variable! Type help for a list of available commands." + "\n");
		}
	}
	
	/**
	 * Return the currently active folder/working directory.
	 * 
	 * @return the currently active folder/working directory.
	 */
	public String getPwd() {
		return KreatorMain.getPwd().getAbsolutePath();
	}
	
	public String getJsIds() {
		// getIds lists only enumerable properties of this scope.
		return Arrays.toString(getIds());
	}
	
	public String getJsAllIds() {
		// getAllIds also lists properties marked DONTENUM.
		return Arrays.toString(getAllIds());
	}
	
	
//	private methods to handle the local option object
	/**
	 * This method is a shortcut for getting the value of a boolean property from the object storing the local options.
	 * 
	 * @param optionName The property to be accessed.
	 * @return The property value.
	 * @throws KreatorScriptingException is thrown, if the property is undefined or not a boolean value.
	 */
	private boolean getBooleanLocalOption (String optionName) throws KreatorScriptingException {
		
		//get property from the local options object (the object itself is the start of the lookup)
		Object propObj = localOpt.get(optionName, localOpt); 
		
		//check if the property is a boolean
		if (!(propObj instanceof Boolean)) {
			// The message names the option asked for.
			throw new KreatorScriptingException("\"" + NAME_LOCAL_OBJECT + "." + optionName + "\" is undefined or not a Boolean.");
		}
		
		return (Boolean) propObj;
	}
	
	/**
	 * This method is a shortcut for calling a function stored in the object storing the local options.
	 * 
	 * @param functionName The name of the function.
	 * @param args The arguments passed to the function (not as array, i.e. for each argument, one element of args has to be passed).
	 * @return The return value of the function or null.
	 * @throws KreatorScriptingException is thrown, if the function is undefined or not a function.
	 */
	private Object callLocalOptionFunction (String functionName, Object... args) throws KreatorScriptingException {
		
		//get the call-back function from the local options object
		Object funcObj = localOpt.get(functionName, localOpt);
		if (!(funcObj instanceof Function)) {
			// A callback replaced by a non-function value is reported here, not called.
			throw new KreatorScriptingException("\"" + NAME_LOCAL_OBJECT + "." + functionName + "\" is undefined or not a function.");
		}
		Function func = (Function) funcObj;
		
		//call the function
		Object result = func.call(Context.getCurrentContext(), this, this, args);
		
		return result;
	}
	
	//private methods to support the pretty print function
	private String whiteSpace(int num) {
		// A zero or negative count gives an empty string.
		String res = "";
		for (int i = 0; i < num; i++)
			res += " ";
		return res;
	}
	
	private String tableToLatex (String[][] results) {
		String latex = "";
		latex += "\\begin{tabular}{";
		// One centred, ruled column per results column, header column included.
		for (int i = 0; i < results[0].length; i++)
			latex += "|c|";
		latex += "}\n\\hline\n";
		for (int i = 0; i < results[0].length; i++) {
			// Header cells are set in bold and separated by ampersands.
			latex += "\\textbf{" + results[0][i] + "}";
			if (i+1 < results[0].length)
				latex += " & ";
		}
		latex += "\\\\\n";
		latex += "\\hline\n";
		// Data rows start at 1 because row 0 holds the headers.
		for (int i = 1; i < results.length; i++) {
			for (int j = 0; j < results[0].length; j++) {
				latex += results[i][j];
				if (j+1 < results[0].length)
					latex += " & ";
			}
			latex += "\\\\\n";
		}
		// The tabular ends with a closing rule.
		latex += "\\hline\n\\end{tabular}\n";
		return latex;
	}

}
