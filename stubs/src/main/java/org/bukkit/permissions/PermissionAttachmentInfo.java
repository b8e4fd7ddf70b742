// Stand-in for the Bukkit server API.
package org.bukkit.permissions;

import org.bukkit.entity.Player;

public record PermissionAttachmentInfo(Player getPermissible, String getPermission, boolean getValue) {
}
