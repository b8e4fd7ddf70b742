/*
 * Keeps one shared per-player YAML configuration. setup creates the file when it is absent, save
 * writes the in-memory copy back, and reload reads it again. Failures to create or save are only
 * printed to standard output.
 */
package me.almerex.permission.config;

import java.io.File;
import java.io.IOException;

import me.almerex.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfig {
    /**
     * Both fields are set the first time the class is used, so Permission.instance must already be
     * assigned by then. It also means the file is loaded before setup gets a chance to create it.
     */
    public static File configFile = new File(Permission.instance.getDataFolder(), "player.yml");
    public static FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
    public static void setup() {
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                System.out.println("Couldn't create 'player.yml'");
            }
        }
    }
    public static FileConfiguration get() {
        return config;
    }
    public static void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            System.out.println("Couldn't save 'player.yml'");
        }
    }
    public static void reload() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
