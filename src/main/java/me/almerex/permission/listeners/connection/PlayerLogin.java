/*
 * On each login, gives first-time players the configured default group, saves it to the player
 * file and logs it, then attaches the group's nodes as true. Players with a stored record get
 * their full inherited list from Settings. New players get only the default group's own list,
 * without parents.
 */
package me.almerex.permission.listeners.connection;

import me.almerex.permission.Permission;
import me.almerex.permission.config.Config;
import me.almerex.permission.config.PermissionConfig;
import me.almerex.permission.config.PlayerConfig;
import me.almerex.permission.settings.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class PlayerLogin implements Listener {
    public PlayerLogin(Permission plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler (priority = EventPriority.NORMAL)
    public void onPlayerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        // Whether the player's UUID is a top-level key in the player file decides if the player is
        // new.
        if (!PlayerConfig.get().getKeys(false).contains(player.getUniqueId().toString())) {
            // If "group.default" is missing from the main config, getString gives null and the
            // player ends up with no stored group.
            PlayerConfig.get().set(player.getUniqueId() + ".group", Config.get().getString("group.default"));
            PlayerConfig.save();
            // Reads the group back through Settings.getGroup, which now returns the value just
            // stored.
            for (String permission : PermissionConfig.get().getStringList(Settings.getGroup(player) + ".permission")) {
                // As in the command, each permission is attached once per effective-permission
                // entry, onto that entry's permissible.
                for (PermissionAttachmentInfo permissionAttachmentInfo : player.getEffectivePermissions()) {
                    permissionAttachmentInfo.getPermissible().addAttachment(Permission.instance, permission, true);
                }
            }
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6&l[&ePermission&6&l]&r &f" + player.getName() + "&6 has been set to default"));
        } else {
            for (String permission : Settings.getPermissions(player)) {
                for (PermissionAttachmentInfo permissionAttachmentInfo : player.getEffectivePermissions()) {
                    permissionAttachmentInfo.getPermissible().addAttachment(Permission.instance, permission, true);
                }
            }
        }
    }
}
