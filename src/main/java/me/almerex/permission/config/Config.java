/*
 * Static shortcuts that read and reload the plugin's main configuration through the shared
 * Permission.instance plugin object.
 */
package me.almerex.permission.config;

import me.almerex.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
    public static FileConfiguration get() {
        return Permission.instance.getConfig();
    }
    public static void reload() {
        Permission.instance.reloadConfig();
    }
}
