/*
 * Starts a repeating task that runs from the first tick and then every 20 ticks. Each run sets
 * every online player's tab-list name to the Settings prefix, the name and the Settings suffix,
 * with & colour codes translated.
 */
package me.almerex.permission.settings;

import me.almerex.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerListName {
    public static void start(Permission plugin) {
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', Settings.getPrefix(player) + player.getName() + Settings.getSuffix(player)));
            }
        }, 0L, 20L);
    }
}
