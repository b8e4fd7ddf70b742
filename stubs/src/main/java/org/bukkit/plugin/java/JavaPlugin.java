// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private FileConfiguration config;
    public void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }
    public void onEnable() {
    }
    public void onDisable() {
    }
    public Server getServer() {
        return server;
    }
    public PluginDescriptionFile getDescription() {
        return description;
    }
    public File getDataFolder() {
        return new File(server.getFolder(), "plugins/" + description.getName());
    }
    /**
     * Returns any registered command; Bukkit returns null for a command owned by another plugin.
     */
    public Command getCommand(String name) {
        return server.getCommand(name);
    }
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }
    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            // Prints to standard output, where Bukkit logs at SEVERE through the plugin logger.
            System.out.println("Could not save config.yml: " + e);
        }
    }
}
