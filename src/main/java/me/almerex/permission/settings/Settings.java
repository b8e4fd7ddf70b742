/*
 * Reads a player's group from the player file and looks up that group's prefix, suffix and
 * permission nodes in permission.yml. Permission lists combine the group's own nodes with those of
 * its parent chain, so the command and login handling see the same inheritance. Every method reads
 * the live configs through get(), so results follow the latest reload.
 */
package me.almerex.permission.settings;

import java.util.ArrayList;
import java.util.List;

import me.almerex.permission.config.PermissionConfig;
import me.almerex.permission.config.PlayerConfig;

import org.bukkit.entity.Player;

public class Settings {
    /**
     * The key is the player's UUID string plus ".group"; the result is null when the player has no
     * stored group.
     */
    public static String getGroup(Player player) {
        return PlayerConfig.get().getString(player.getUniqueId() + ".group");
    }
    /**
     * A null group makes the lookup key "null.prefix", which normally returns null.
     */
    public static String getPrefix(Player player) {
        return PermissionConfig.get().getString(getGroup(player) + ".prefix");
    }
    /**
     * Same lookup as the prefix, using ".suffix". Both seeded groups use " &7Default", whose
     * leading space separates it from the name in chat.
     */
    public static String getSuffix(Player player) {
        return PermissionConfig.get().getString(getGroup(player) + ".suffix");
    }
    /**
     * Builds a fresh list with the player's own group first, then each ancestor in order.
     * Duplicates are kept, and a missing group or list adds nothing because getStringList yields
     * an empty list.
     */
    public static List<String> getPermissions(Player player) {
        List<String> permissions = new ArrayList<>();
        for (String permission : PermissionConfig.get().getStringList(getGroup(player) + ".permission")) {
            permissions.add(permission);
        }
        // getKeys(true) returns full dotted paths, so this tests for a "parent" entry directly
        // under the group. With the seeded file, vip has parent default and default has none, so
        // vip yields ["permission.node", "permission.node"].
        if (PermissionConfig.get().getKeys(true).contains(getGroup(player) + ".parent")) {
            String parentGroup = PermissionConfig.get().getString(getGroup(player) + ".parent");
            for (String permission : PermissionConfig.get().getStringList(parentGroup + ".permission")) {
                permissions.add(permission);
            }
            // Each nested level repeats the same step one generation further. At most ten parent
            // levels are followed, so deeper ancestors are ignored.
            if (PermissionConfig.get().getKeys(true).contains(parentGroup + ".parent")) {
                String parentGroup2 = PermissionConfig.get().getString(parentGroup + ".parent");
                for (String permission : PermissionConfig.get().getStringList(parentGroup2 + ".permission")) {
                    permissions.add(permission);
                }
                if (PermissionConfig.get().getKeys(true).contains(parentGroup2 + ".parent")) {
                    String parentGroup3 = PermissionConfig.get().getString(parentGroup2 + ".parent");
                    for (String permission : PermissionConfig.get().getStringList(parentGroup3 + ".permission")) {
                        permissions.add(permission);
                    }
                    if (PermissionConfig.get().getKeys(true).contains(parentGroup3 + ".parent")) {
                        String parentGroup4 = PermissionConfig.get().getString(parentGroup3 + ".parent");
                        for (String permission : PermissionConfig.get().getStringList(parentGroup4 + ".permission")) {
                            permissions.add(permission);
                        }
                        if (PermissionConfig.get().getKeys(true).contains(parentGroup4 + ".parent")) {
                            String parentGroup5 = PermissionConfig.get().getString(parentGroup4 + ".parent");
                            for (String permission : PermissionConfig.get().getStringList(parentGroup5 + ".permission")) {
                                permissions.add(permission);
                            }
                            if (PermissionConfig.get().getKeys(true).contains(parentGroup5 + ".parent")) {
                                String parentGroup6 = PermissionConfig.get().getString(parentGroup5 + ".parent");
                                for (String permission : PermissionConfig.get().getStringList(parentGroup6 + ".permission")) {
                                    permissions.add(permission);
                                }
                                if (PermissionConfig.get().getKeys(true).contains(parentGroup6 + ".parent")) {
                                    String parentGroup7 = PermissionConfig.get().getString(parentGroup6 + ".parent");
                                    for (String permission : PermissionConfig.get().getStringList(parentGroup7 + ".permission")) {
                                        permissions.add(permission);
                                    }
                                    // A parent cycle such as a to b to a does not loop forever.
                                    // The walk alternates until the ten-level limit ends it,
                                    // adding each group's nodes several times.
                                    if (PermissionConfig.get().getKeys(true).contains(parentGroup7 + ".parent")) {
                                        String parentGroup8 = PermissionConfig.get().getString(parentGroup7 + ".parent");
                                        for (String permission : PermissionConfig.get().getStringList(parentGroup8 + ".permission")) {
                                            permissions.add(permission);
                                        }
                                        if (PermissionConfig.get().getKeys(true).contains(parentGroup8 + ".parent")) {
                                            String parentGroup9 = PermissionConfig.get().getString(parentGroup8 + ".parent");
                                            for (String permission : PermissionConfig.get().getStringList(parentGroup9 + ".permission")) {
                                                permissions.add(permission);
                                            }
                                            if (PermissionConfig.get().getKeys(true).contains(parentGroup9 + ".parent")) {
                                                String parentGroup10 = PermissionConfig.get().getString(parentGroup9 + ".parent");
                                                for (String permission : PermissionConfig.get().getStringList(parentGroup10 + ".permission")) {
                                                    permissions.add(permission);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A new list is built on every call, so callers can keep it across a group change, as the
        // command does with the old group's nodes.
        return permissions;
    }
}
