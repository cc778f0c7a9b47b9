/*
 * Checks the registry of parsers, configurations, writers and learners after the factmodel plugin
 * has been loaded twice. It is loaded once from a jar listed as installed and once as the start
 * plugin, so each lookup finds two entries. Before the class runs, the test saves the settings
 * file, builds the jar from the compiled factmodel classes and starts the program on a temporary
 * folder. After the class, it writes the settings file back, or deletes it if there was none. A
 * second test checks closed-world completion of samples.
 */
package edu.cs.ai.kreator.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.parser.groundatom.GroundAtomParser;

import factmodel.FactKnowledgebase;
import factmodel.FactModelPlugin;
import factmodel.FactParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelRegistryTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final File SETTINGS = new File("settings.properties");
	private static byte[] savedSettings;

	/**
	 * The stand-in plugin is installed from a jar, and also given as the start plugin.
	 */
	@BeforeClass
	public static void installPluginJar() throws Exception {
		// Keeps the settings file's bytes, or null when the file does not exist, so the
		// after-class step knows whether to restore or remove it.
		savedSettings = SETTINGS.exists() ? Files.readAllBytes(SETTINGS.toPath()) : null;
		File jar = folder.newFile("facts.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Copies each compiled factmodel class file into the jar under the same package path.
			// This needs the classes already compiled into target/classes, because listFiles
			// returns null for a missing folder.
			for (File c : new File("target/classes/factmodel").listFiles()) {
				out.putNextEntry(new JarEntry("factmodel/" + c.getName()));
				out.write(Files.readAllBytes(c.toPath()));
			}
		}
		// Set before init; the assertions below expect the plugin to be found both from the jar
		// and from the start argument.
		ConfigurationFacility.setProperty(Configuration.PLUGINS__INSTALLED_PLUGINS, Arrays.asList(jar.getPath()));
		KreatorMain.init(folder.getRoot(), new FactModelPlugin());
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		if (savedSettings == null) {
			SETTINGS.delete();
		} else {
			Files.write(SETTINGS.toPath(), savedSettings);
		}
	}

	@Test
	public void registryAnswersFromInstalledAndStartPlugins() throws Exception {
		assertEquals(Arrays.asList(FactParser.class, FactParser.class), AvailableModels.allKnowledgebaseParserClasses());
		assertEquals(2, AvailableModels.allConfigurationClasses().size());
		assertTrue(KnowledgebaseParser.getParserFor("fct") instanceof FactParser);
		assertTrue(KnowledgebaseParser.isSupported("fct"));
		// Extension lookup is case-sensitive: "fct" matches but "FCT" does not.
		assertFalse(KnowledgebaseParser.isSupported("FCT"));
		assertEquals(Arrays.asList("fct", "fct"), KnowledgebaseParser.getAllSupportedFileExtensions());
		assertEquals(2, KnowledgebaseWriter.getWritersFor(FactKnowledgebase.class).size());
		assertEquals("fact-writer", KnowledgebaseWriter.getWriterById("fact-writer").getId());
		assertEquals(2, Learner.getLearnersFor(FactKnowledgebase.class).size());
		// Asking with the base Knowledgebase class finds no learner, even though two learners are
		// found for FactKnowledgebase.
		assertTrue(Learner.getLearnersFor(Knowledgebase.class).isEmpty());
		assertEquals("fact-learner", Learner.getLearnerById("fact-learner").getId());
		// An unknown writer or learner id throws an exception whose message names the id. An
		// unknown file extension throws IllegalArgumentException instead.
		try {
			KnowledgebaseWriter.getWriterById("nope");
			fail();
		} catch (UnknownKnowledgebaseWriterIdException e) {
			assertTrue(e.getMessage().contains("nope"));
		}
		try {
			Learner.getLearnerById("nope");
			fail();
		} catch (UnknownLearnerIdException e) {
			assertTrue(e.getMessage().contains("nope"));
		}
		try {
			KnowledgebaseParser.getParserFor("xyz");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	/**
	 * Parses the samples against a language read from the same text, so every predicate and
	 * constant in the text is known.
	 */
	private static List<AtomExpression> samples(String text) throws ParsingException {
		return GroundAtomParser.parseGroundAtoms(text, GroundAtomParser.parseLanguage(text));
	}

	@Test
	public void closedWorldAddsMissingBooleanGroundingsAsFalse() throws Exception {
		// The constants are a, b and c, and the boolean predicates are p and q. The four samples
		// stay first, in order, and each missing grounding is appended as false: p(b), q(a) and
		// q(c), three in all. grade has a value range and gets no completion, and p(c), already
		// given as false, is not added again.
		List<AtomExpression> completed = Learner.getLearnerById("fact-learner")
				.incorporateClosedWorldAssumption(samples("p(a)\n!p(c)\nq(b)\ngrade(a) = high"));
		assertEquals("[p(a), !p(c), q(b), grade(a) = high]", completed.subList(0, 4).toString());
		assertEquals(4 + 1 + 2, completed.size());
		assertTrue(completed.containsAll(samples("!p(b)\n!q(a)\n!q(c)\n!p(c)")));
		assertFalse(completed.containsAll(samples("!p(a)")));
	}
}
