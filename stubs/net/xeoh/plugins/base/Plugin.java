/*
 * Stand-in for the plugin library's type of the same name (that library is not served by any
 * registry): only what the project calls, written from its callers.
 */
package net.xeoh.plugins.base;

/**
 * Marker of classes that a PluginManager loads and instantiates.
 */
public interface Plugin {
}
