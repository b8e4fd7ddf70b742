// Stand-in for the Bukkit server API.
package org.bukkit.command;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Command {
    private CommandExecutor executor;
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        List<String> completions = executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, label, args) : null;
        if (completions != null) {
            return completions;
        }
        // Unlike Bukkit's fallback, these names are not sorted, and an empty argument array
        // throws.
        String last = args[args.length - 1].toLowerCase();
        return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(name -> name.toLowerCase().startsWith(last)).toList();
    }
}
