/*
 * Looks up a resource's latest version off the main thread and hands the first word of the reply
 * to a callback. The base address is the permission.update-url system property, or the SpigotMC
 * legacy update endpoint when it is unset, with the resource id appended. Network errors and empty
 * replies are only reported to the console.
 */
package me.almerex.permission.settings;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.function.Consumer;

import me.almerex.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class UpdateChecker {
    private final Permission plugin;
    private final int resourceId;
    public UpdateChecker(Permission plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }
    public void getVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String address = System.getProperty("permission.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try (Scanner scanner = new Scanner(new URL(address).openStream())) {
                // The consumer runs on the async worker thread, not the main thread.
                consumer.accept(scanner.next());
            } catch (IOException | NoSuchElementException e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l[&ePermission&6&l]&r &cUpdate check failed: &f" + e));
            }
        });
    }
}
