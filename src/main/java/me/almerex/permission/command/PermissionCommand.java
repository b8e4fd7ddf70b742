/*
 * Handles the permission command. "reload" rereads the config files, and "<player> <group>" moves
 * an online player to an existing group, stores the change and swaps the player's live attachments
 * from the old group's nodes to the new group's. Tab completion offers group names for the second
 * argument and, for a third, whether the named player is already in that group.
 */
package me.almerex.permission.command;

import java.util.ArrayList;
import java.util.List;

import me.almerex.permission.Permission;
import me.almerex.permission.config.Files;
import me.almerex.permission.config.PermissionConfig;
import me.almerex.permission.config.PlayerConfig;
import me.almerex.permission.settings.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class PermissionCommand implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                Files.reload();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Permission reloaded."));
            }
        } else if (args.length == 2) {
            // Only top-level keys of permission.yml count as groups, so "vip" matches but
            // "vip.prefix" does not.
            if (PermissionConfig.get().getKeys(false).contains(args[1])) {
                Player target = Bukkit.getPlayerExact(args[0]);
                if (target == null) {
                    return true;
                }
                String group = args[1];
                // This is read before the group is overwritten, because getPermissions resolves
                // the group from PlayerConfig; read afterward, it would return the new group's
                // list.
                List<String> oldPermissions = Settings.getPermissions(target);
                PlayerConfig.get().set(target.getUniqueId() + ".group", group);
                PlayerConfig.save();
                for (String permission : oldPermissions) {
                    // Old nodes are set to false rather than removed. A node that is in both the
                    // old and the new group is then set true again by the loop below.
                    target.addAttachment(Permission.instance, permission, false);
                }
                for (String permission : Settings.getPermissions(target)) {
                    // Each new permission gets one attachment per entry in the
                    // effective-permission set, added to that entry's permissible, which for
                    // player entries is the target.
                    for (PermissionAttachmentInfo permissionAttachmentInfo : target.getEffectivePermissions()) {
                        permissionAttachmentInfo.getPermissible().addAttachment(Permission.instance, permission, true);
                    }
                }
                // Resends the command tree so the client's command list reflects the changed
                // permissions.
                target.updateCommands();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "You changed " + target.getName() + " group to " + args[1]));
            }
        }
        return true;
    }
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 2) {
            List<String> groups = new ArrayList<>();
            for (String group : PermissionConfig.get().getKeys(false)) {
                groups.add(group);
            }
            return groups;
        } else if (args.length == 3) {
            Player target = Bukkit.getPlayerExact(args[0]);
            List<String> completions = new ArrayList<>();
            if (target == null) {
                return completions;
            }
            // Offers a single "true" or "false", depending on whether the target's stored group
            // equals args[1].
            completions.add(String.valueOf(PlayerConfig.get().getString(target.getUniqueId() + ".group").equals(args[1])));
            return completions;
        } else {
            // Null lets Bukkit use its default completion, which lists online player names.
            return null;
        }
    }
}
