/*
 * Holds permission.yml, which maps each group name to its prefix, suffix, permission list and
 * optional parent. The file and its parsed contents live in static fields loaded when the class is
 * first used. setup seeds a new file with a default and a vip group, and reload swaps in a freshly
 * parsed copy.
 */
package me.almerex.permission.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.almerex.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PermissionConfig {
    /**
     * Initialised at class load, so Permission.instance must already be set by then.
     */
    public static File configFile = new File(Permission.instance.getDataFolder(), "permission.yml");
    public static FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
    public static void setup() {
        // Defaults are written only when the file did not exist; an existing file never gets
        // missing keys added.
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                System.out.println("Couldn't create 'permission.yml'");
            }
            get().addDefault("default.prefix", "");
            get().addDefault("default.suffix", " &7Default");
            // Both groups receive this same list, so each starts with "permission.node", and vip
            // gets it a second time through its parent.
            List<String> permissions = new ArrayList<>();
            permissions.add("permission.node");
            get().addDefault("default.permission", permissions);
            get().addDefault("vip.prefix", "");
            get().addDefault("vip.suffix", " &7Default");
            get().addDefault("vip.parent" ,"default");
            get().addDefault("vip.permission", permissions);
            get().options().copyDefaults(true);
            save();
        }
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            System.out.println("Couldn't save 'permission.yml'");
        }
    }
    public static void reload() {
        // Replaces the object rather than editing it, so code must go through get() to see
        // reloaded values.
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
