package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;

import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup below creates a fresh instance of each registered writer class.
 */
public abstract class KnowledgebaseWriter implements ModelComponent {

    /**
     * returns all {@link KnowledgebaseWriter}s that can save the given knowledge base
     *
     * @param kb Knowledge base to save.
     * @return available KB writers.
     */
    public static List<KnowledgebaseWriter> getWritersFor(Knowledgebase kb) {
        // Compares the exact runtime class of kb with equals, so a writer registered for a
        // superclass of kb is not returned.
        List<KnowledgebaseWriter> writers = new ArrayList<KnowledgebaseWriter>();
        for (Class<?> c : AvailableModels.allKnowledgebaseWriterClasses()) {
            try {
                KnowledgebaseWriter writer = (KnowledgebaseWriter) c.newInstance();
                if (writer.getSupportedKnowledgeBaseClass().equals(kb.getClass())) {
                    writers.add(writer);
                }
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate knowledge base writer.");
            }
        }
        return writers;
    }

    /**
     * returns all {@link KnowledgebaseWriter}s that can save the given knowledge base class
     *
     * @param kbClass Knowledge base class to save.
     * @return available KB writers.
     */
    public static List<KnowledgebaseWriter> getWritersFor(Class<?> kbClass) {
        // Exact class equality: a subclass of a writer's supported class gets no match.
        List<KnowledgebaseWriter> writers = new ArrayList<KnowledgebaseWriter>();
        for (Class<?> c : AvailableModels.allKnowledgebaseWriterClasses()) {
            try {
                KnowledgebaseWriter writer = (KnowledgebaseWriter) c.newInstance();
                if (writer.getSupportedKnowledgeBaseClass().equals(kbClass)) {
                    writers.add(writer);
                }
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate knowledge base writer.");
            }
        }
        return writers;
    }

    /**
     * return {@link KnowledgebaseWriter} with a specified id
     *
     * @param id id of the knowledge base writer to return
     * @return KB writer
     * @throws UnknownKnowledgebaseWriterIdException if knowledge base writer is not found by the given id
     */
    public static KnowledgebaseWriter getWriterById(String id) throws UnknownKnowledgebaseWriterIdException {
        // A null id is rejected up front; the first registered writer whose id equals the argument
        // is returned. If a class fails to instantiate before a match is found, the search aborts
        // with a RuntimeException.
        if (id == null) {
            throw new IllegalArgumentException("id may not be null.");
        }
        for (Class<?> c : AvailableModels.allKnowledgebaseWriterClasses()) {
            try {
                KnowledgebaseWriter writer = (KnowledgebaseWriter) c.newInstance();
                if (id.equals(writer.getId()))
                    return writer;
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate learner.");
            }
        }
        throw new UnknownKnowledgebaseWriterIdException(id);
    }

    /**
     * returns all KB writers
     *
     * @return all KB writers
     */
    public static List<KnowledgebaseWriter> getAllWriters() {
        // Instances come back in registry order; one class that cannot be instantiated aborts the
        // whole call.
        List<KnowledgebaseWriter> writers = new ArrayList<KnowledgebaseWriter>();
        for (Class<?> c : AvailableModels.allKnowledgebaseWriterClasses()) {
            try {
                writers.add((KnowledgebaseWriter) c.newInstance());
            } catch (Exception e) {
                throw new RuntimeException("Fatal error: Could not instantiate knowledge base writer.");
            }
        }
        return writers;
    }

    public abstract String write(Knowledgebase base);

    public abstract String getSupportedFileExtension();

}
