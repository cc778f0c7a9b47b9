/*
 * Base class for knowledge-base parsers. Its static methods build fresh parser instances from the
 * plugin-supplied classes, either to find one by file extension or to list them all. Reading a
 * file goes through parse(File), which loads the whole text and hands it to the subclass's
 * parse(String).
 */
package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.ParsingException;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class KnowledgebaseParser implements ModelComponent {

    /**
     * Relies on getParserFor throwing IllegalArgumentException when no extension matches; any
     * other error still propagates.
     */
    public static boolean isSupported(String fileextension) {
        try {
            getParserFor(fileextension);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    /**
     * Creates each class through its no-argument constructor in list order and returns the first
     * whose extension exactly equals the argument. Matching is therefore case-sensitive, and an
     * earlier class wins a tie. Any exception while creating or querying a parser becomes a
     * RuntimeException.
     */
    public static KnowledgebaseParser getParserFor(String fileextension) {
        for (Class<?> c : AvailableModels.allKnowledgebaseParserClasses()) {
            try {
                KnowledgebaseParser parser = (KnowledgebaseParser) c.newInstance();
                if (parser.getSupportedFileExtension().equals(fileextension))
                    return parser;
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate knowledge base parser.");
            }
        }
        throw new IllegalArgumentException("Could not find an appropriate parser for the given file extension.");
    }


    /**
     * Returns new instances on every call.
     */
    public static List<KnowledgebaseParser> getAllParser() {
        List<KnowledgebaseParser> parser = new ArrayList<KnowledgebaseParser>();
        for (Class<?> c : AvailableModels.allKnowledgebaseParserClasses()) {
            try {
                parser.add((KnowledgebaseParser) c.newInstance());
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate knowledge base parser.");
            }
        }
        return parser;
    }

    public static List<String> getAllSupportedFileExtensions() {
        List<String> result = new ArrayList<String>();
        for (KnowledgebaseParser parser : getAllParser()) {
            result.add(parser.getSupportedFileExtension());
        }
        return result;
    }


    public Knowledgebase parse(File kbaseFile) throws IOException, ParsingException {
        BufferedReader reader = new BufferedReader(new FileReader(kbaseFile));
        String line = "";
        String fileContent = "";
        try {
            //read file lines
            while (line != null) {
                // Each line read gets a newline appended, so lines a and b become a, newline, b,
                // newline whatever their original endings were; the null at end of file adds
                // nothing and ends the loop.
                line = reader.readLine();
                //add newline again
                fileContent += (line != null ? line + "\n" : "");
            }
        } finally {
            // The reader is closed even if reading fails.
            reader.close();
        }
        return this.parse(fileContent);
    }

    public abstract Knowledgebase parse(String inputString) throws IOException, ParsingException;

    public abstract String getSupportedFileExtension();

    public abstract String getAcronymForIcons();

    public abstract Color getColorForIcons();
}
