/*
 * Stand-in for the plugin library's type of the same name (that library is not served by any
 * registry): only what the project calls, written from its callers.
 */
package net.xeoh.plugins.base;

import java.net.URI;
import java.util.Collection;

/**
 * Loads plugins from jars and class folders and keeps one instance of each plugin class.
 */
public interface PluginManager {

    /**
     * Loads the classes of the jar or class folder and keeps an instance of each concrete class
     * implementing Plugin.
     */
    public void addPluginsFrom(URI url);

    /**
     * The plugin instances loaded so far.
     */
    public Collection<Plugin> getPlugins();

}
