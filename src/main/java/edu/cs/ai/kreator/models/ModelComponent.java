package edu.cs.ai.kreator.models;

/**
 * Implementations are created reflectively with newInstance, so each needs an accessible
 * no-argument constructor.
 */
public interface ModelComponent {

    /**
     * <p>Returns a unique ID.
     *
     * @return a non-null object that represents the ID of the component.
     */
    public String getId();

    /**
     * @return a description of the component
     */
    public String getDescription();

    /**
     * <p>Returns the knowledge base base class that the plugin expects.
     *
     * @return a knowledge base base class
     */
    public Class<?> getSupportedKnowledgeBaseClass();

}
