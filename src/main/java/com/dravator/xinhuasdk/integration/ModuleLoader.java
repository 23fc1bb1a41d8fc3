/*
 * Scans the application's manifest meta-data for entries whose value is the string ConfigModule,
 * treats each key as a class name, creates one instance reflectively and returns the list. Any
 * failure, from missing package info to a class that cannot be created or is not a ConfigModule,
 * surfaces as a RuntimeException.
 */
package com.dravator.xinhuasdk.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ConfigModule classes named in the manifest's application meta-data (value
 * "ConfigModule") and makes one of each.
 */
public final class ModuleLoader {
    private static final String MODULE_VALUE = "ConfigModule";

    private final Context context;

    public ModuleLoader(Context context) {
        this.context = context;
    }

    public List<ConfigModule> loadModules() {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Modules come back in the key set's iteration order; with no meta-data the list
                // is empty.
                for (String key : appInfo.metaData.keySet()) {
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        modules.add(parseModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        }
        return modules;
    }

    private static ConfigModule parseModule(String className) {
        Object module;
        try {
            // Needs a public no-argument constructor; a module whose only constructor takes a
            // Context fails with InstantiationException.
            module = Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule " + className, e);
        }
        if (!(module instanceof ConfigModule)) {
            throw new RuntimeException("Expected instanceof ConfigModule, but found: " + module);
        }
        return (ConfigModule) module;
    }
}
