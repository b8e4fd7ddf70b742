// Stand-in for the Bukkit server API: the server, its console, plugin manager and scheduler.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
    private record Handler(Listener listener, Method method, EventPriority priority) {
    }
    private final File folder;
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.equals("stop"); ) {
            server.runConsoleLine(line);
        }
        server.stop();
    }
    public void load(ClassLoader loader) {
        runOnMainThread(() -> {
            try {
                PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
                plugin.init(this, description);
                ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name.toString(), new Command()));
                plugins.add(plugin);
                plugin.onEnable();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
    public void stop() {
        runOnMainThread(() -> plugins.forEach(JavaPlugin::onDisable));
        mainThread.shutdownNow();
    }
    public void runConsoleLine(String line) {
        runOnMainThread(() -> {
            String[] words = line.split(" ", line.startsWith("tab ") ? -1 : 0);
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(words[1]);
                    callEvent(new PlayerLoginEvent(player));
                    players.put(words[1], player);
                }
                case "chat" -> {
                    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(getPlayerExact(words[1]), line.split(" ", 3)[2]);
                    callEvent(event);
                    System.out.println(String.format(event.getFormat(), words[1], event.getMessage()));
                }
                case "perms" -> getPlayerExact(words[1]).getEffectivePermissions().stream().map(info -> info.getPermission() + "=" + info.getValue()).sorted().forEach(System.out::println);
                case "list" -> players.values().forEach(player -> System.out.println(player.getPlayerListName()));
                case "tab" -> System.out.println(commands.get(words[1]).tabComplete(this, words[1], Arrays.copyOfRange(words, 2, words.length)));
                default -> {
                    Command command = commands.get(words[0]);
                    if (command == null) {
                        System.out.println("Unknown command: " + words[0]);
                    } else {
                        command.execute(this, words[0], Arrays.copyOfRange(words, 1, words.length));
                    }
                }
            }
        });
    }
    /**
     * The plugin argument is ignored, and handlers are later matched only by the method's first
     * parameter type, with no cancellation handling.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class).priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }
    private void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The plugin argument is ignored, the task goes to the common fork-join pool, and no
     * BukkitTask is returned as Bukkit does.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        CompletableFuture.runAsync(logged(task));
    }
    /**
     * Each tick becomes a fixed 50 ms on a single executor thread, and no BukkitTask is returned
     * to cancel with, unlike Bukkit.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delayTicks, long periodTicks) {
        mainThread.scheduleAtFixedRate(logged(task), delayTicks * 50, periodTicks * 50, TimeUnit.MILLISECONDS);
    }
    private void runOnMainThread(Runnable task) {
        CompletableFuture.runAsync(logged(task), mainThread).join();
    }
    private static Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        };
    }
    public File getFolder() {
        return folder;
    }
    public Command getCommand(String name) {
        return commands.get(name);
    }
    public Player getPlayerExact(String name) {
        return players.get(name);
    }
    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }
    public Server getConsoleSender() {
        return this;
    }
    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
