/*
 * Stand-in for the plugin library's type of the same name (that library is not served by any
 * registry): only what the project calls, written from its callers.
 */
package net.xeoh.plugins.base.impl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

import net.xeoh.plugins.base.Plugin;
import net.xeoh.plugins.base.PluginManager;

public class PluginManagerFactory {

    public static PluginManager createPluginManager() {
        return new PluginManager() {

            private final Map<Class<?>, Plugin> plugins = new LinkedHashMap<Class<?>, Plugin>();

            public void addPluginsFrom(URI url) {
                // new File(url) accepts only file URIs, so this stub reads local jars and class
                // folders only, unlike the plugin library, which also accepts classpath URIs.
                File location = new File(url);
                List<String> classNames = new ArrayList<String>();
                try {
                    if (location.isDirectory()) {
                        collectClassNames(location, "", classNames);
                    } else {
                        try (JarFile jar = new JarFile(location)) {
                            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                                String name = e.nextElement().getName();
                                if (name.endsWith(".class")) {
                                    classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                                }
                            }
                        }
                    }
                    ClassLoader loader = new URLClassLoader(new URL[] {url.toURL()}, Plugin.class.getClassLoader());
                    for (String className : classNames) {
                        Class<?> c;
                        try {
                            c = Class.forName(className, false, loader);
                        } catch (Throwable t) {
                            continue;
                        }
                        // This stub instantiates every concrete class that implements Plugin, with
                        // no annotation check, unlike the plugin library, which loads only classes
                        // marked @PluginImplementation.
                        if (Plugin.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())
                                && !plugins.containsKey(c)) {
                            plugins.put(c, (Plugin) c.newInstance());
                        }
                    }
                } catch (IOException e) {
                    Logger.getLogger(PluginManagerFactory.class).warn("Cannot read plugins from " + url + ": " + e);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot instantiate a plugin from " + url, e);
                }
            }

            public Collection<Plugin> getPlugins() {
                return new ArrayList<Plugin>(plugins.values());
            }
        };
    }

    private static void collectClassNames(File folder, String packagePrefix, List<String> classNames) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectClassNames(f, packagePrefix + f.getName() + ".", classNames);
            } else if (f.getName().endsWith(".class")) {
                classNames.add(packagePrefix + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
