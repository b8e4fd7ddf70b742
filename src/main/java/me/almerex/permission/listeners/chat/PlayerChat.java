/*
 * Rewrites each chat line's format as the colour-translated group prefix, player name and group
 * suffix, followed by a white colon and the message itself.
 */
package me.almerex.permission.listeners.chat;

import me.almerex.permission.Permission;
import me.almerex.permission.settings.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {
    public PlayerChat(Permission plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    /**
     * The message is baked into the format and the whole string passes through colour translation,
     * so '&' codes typed by players are converted too. A group with no prefix or suffix shows the
     * text "null" there.
     */
    @EventHandler (priority = EventPriority.NORMAL)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // the message is part of a format string, so '%' has to be escaped
        event.setFormat(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&',Settings.getPrefix(event.getPlayer()) + event.getPlayer().getName() + Settings.getSuffix(event.getPlayer())) + "&f: " + event.getMessage().replace("%", "%%")));
    }
}
