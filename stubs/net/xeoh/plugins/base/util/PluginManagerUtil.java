/*
 * Stand-in for the plugin library's type of the same name (that library is not served by any
 * registry): only what the project calls, written from its callers.
 */
package net.xeoh.plugins.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;

public class PluginManagerUtil {

    private PluginManager pluginManager;

    public PluginManagerUtil(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * Returns the loaded plugins that are instances of the given type.
     */
    public <P extends Plugin> Collection<P> getPlugins(Class<P> type) {
        List<P> result = new ArrayList<P>();
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (type.isInstance(plugin)) {
                result.add(type.cast(plugin));
            }
        }
        return result;
    }
}
