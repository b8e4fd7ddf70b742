// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * These getters return the Server itself, not Bukkit's separate scheduler, manager and console
 * objects.
 */
public final class Bukkit {
    static Server server;
    public static Server getPluginManager() {
        return server;
    }
    public static Server getScheduler() {
        return server;
    }
    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }
    public static Server getConsoleSender() {
        return server;
    }
    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
