/*
 * Stand-in for an outside model plugin (the real model plugins cannot be had): a knowledge base of
 * independent boolean facts, read from ".fct" files with one "ground atom : probability" a line.
 */
package factmodel;

import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseParser;
import edu.cs.ai.kreator.parser.groundatom.GroundAtomParser;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FactParser extends KnowledgebaseParser {

    @Override
    public Knowledgebase parse(String inputString) throws ParsingException {
        String[] lines = inputString.split("\n", -1);
        String[] atoms = new String[lines.length];
        Double[] probabilities = new Double[lines.length];
        StringBuilder atomText = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].replaceAll("//.*", "").trim();
            atoms[i] = "";
            if (!line.isEmpty()) {
                int colon = line.lastIndexOf(':');
                try {
                    probabilities[i] = Double.valueOf(line.substring(colon + 1));
                } catch (NumberFormatException e) {
                    // reported below
                }
                if (colon < 0 || probabilities[i] == null || probabilities[i] < 0 || probabilities[i] > 1) {
                    throw new ParsingException("line " + (i + 1) + ": expected 'ground atom : probability' with a"
                            + " probability from 0 to 1, found '" + lines[i] + "'");
                }
                atoms[i] = line.substring(0, colon);
            }
            atomText.append(atoms[i]).append("\n");
        }
        LanguageFactory language = GroundAtomParser.parseLanguage(atomText.toString());
        Map<GeneralizedAtom, Double> facts = new LinkedHashMap<GeneralizedAtom, Double>();
        for (int i = 0; i < lines.length; i++) {
            if (probabilities[i] != null) {
                List<AtomExpression> expressions = GroundAtomParser.parseGroundAtoms(atoms[i], language);
                if (expressions.size() != 1 || !expressions.get(0).getValue().equals(Literal.TruthValue.TRUE.toString())) {
                    throw new ParsingException("line " + (i + 1) + ": expected one ground atom, found '" + atoms[i].trim() + "'");
                }
                facts.put(expressions.get(0).getAtom(), probabilities[i]);
            }
        }
        return new FactKnowledgebase(facts);
    }

    @Override
    public String getSupportedFileExtension() {
        return "fct";
    }

    @Override
    public String getAcronymForIcons() {
        return "FCT";
    }

    @Override
    public Color getColorForIcons() {
        return new Color(0, 128, 0);
    }

    public String getId() {
        return "fact-parser";
    }

    public String getDescription() {
        return "Parser for fact bases (ground atom : probability)";
    }

    public Class<?> getSupportedKnowledgeBaseClass() {
        return FactKnowledgebase.class;
    }
}
