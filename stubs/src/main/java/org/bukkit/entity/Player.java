// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {
    private final String name;
    private String playerListName;
    private final Map<String, Boolean> permissions = new TreeMap<>(Map.of("minecraft.command.list", true));
    public Player(String name) {
        this.name = name;
        this.playerListName = name;
    }
    public String getName() {
        return name;
    }
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
    public String getPlayerListName() {
        return playerListName;
    }
    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }
    public void updateCommands() {
        // no client here to send the command list to
    }
    public synchronized Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Set.copyOf(permissions.entrySet().stream().map(entry -> new PermissionAttachmentInfo(this, entry.getKey(), entry.getValue())).toList());
    }
    /**
     * Returns nothing and overwrites the one map entry; Bukkit returns a PermissionAttachment that
     * can later be changed or removed.
     */
    public synchronized void addAttachment(JavaPlugin plugin, String name, boolean value) {
        permissions.put(name, value);
    }
}
