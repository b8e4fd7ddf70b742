/*
 * Boots the plugin. On enable it saves the main config with its defaults, publishes the shared
 * instance, loads the group and player files, registers the chat and login listeners and the
 * permission command, starts the player-list naming, and can check for a newer version. The order
 * matters because the config classes read the shared static instance when they are first loaded.
 * Disabling only logs a message.
 */
package me.almerex.permission;

import me.almerex.permission.command.PermissionCommand;
import me.almerex.permission.config.Config;
import me.almerex.permission.config.Files;
import me.almerex.permission.listeners.Listeners;
import me.almerex.permission.settings.PlayerListName;
import me.almerex.permission.settings.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class Permission extends JavaPlugin {
    /**
     * Static handle to the running plugin. It is null until onEnable assigns it, and
     * PermissionConfig's static fields and every permission attachment read it.
     */
    public static Permission instance;
    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        // This must come before Files.start, because loading PermissionConfig builds its file path
        // from instance.getDataFolder() and would hit null otherwise.
        instance = this;
        Files.start();
        Listeners.start(this);
        getCommand("permission").setExecutor(new PermissionCommand());
        PlayerListName.start(this);
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &aEnabled &fPermission " + getDescription().getVersion()));
        if (Config.get().getBoolean("notify-update")) {
            new UpdateChecker(this, 106954).getVersion(version -> {
                // A case-insensitive match with the reported version counts as current; any other
                // value prints both versions.
                if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &6You are using the latest version"));
                } else {
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &cNew update: &f" + version));
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &cCurrent version: &f" + getDescription().getVersion()));
                }
            });
        }
    }
    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &cDisabled &fPermission " + getDescription().getVersion()));
    }
}
