/*
 * Registers the chat and login listeners. Each listener's constructor registers itself with the
 * plugin manager, so creating them is enough.
 */
package me.almerex.permission.listeners;

import me.almerex.permission.Permission;
import me.almerex.permission.listeners.chat.PlayerChat;
import me.almerex.permission.listeners.connection.PlayerLogin;

public class Listeners {
    public static void start(Permission plugin) {
        new PlayerChat(plugin);
        new PlayerLogin(plugin);
    }
}
