/*
 * Boots the plugin on the console-driven Server in a temporary folder, with a local HTTP server
 * answering the update check. It then drives the plugin through console lines and checks the
 * captured standard output and the player file on disk. All tests share one server and one output
 * buffer, so each test reads only the slice its own lines printed. stopDisables alone carries an
 * Order, set to the largest value, so it runs after every other test that needs the live server.
 */
package me.almerex.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PermissionTest {
    @TempDir
    static Path folder;
    static Path data;
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    static Server server;
    @BeforeAll
    static void enable() throws Exception {
        HttpServer updates = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        updates.createContext("/106954", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("2.0".getBytes());
            exchange.close();
        });
        updates.start();
        // The base ends in a slash so that appending the resource id yields the /106954 path
        // served above.
        System.setProperty("permission.update-url", "http://localhost:" + updates.getAddress().getPort() + "/");
        data = Files.createDirectories(folder.resolve("plugins/Permission"));
        // admin inherits vip, which inherits default. guest has no parent, so moving a player
        // there drops the default group's node.
        Files.writeString(data.resolve("permission.yml"), """
                default: {prefix: '&7', suffix: '', permission: [permission.node]}
                vip: {prefix: '&6', suffix: ' &e*', parent: default, permission: [vip.node]}
                admin: {prefix: '&c', suffix: '', parent: vip, permission: [admin.node]}
                guest: {prefix: '&8', suffix: ' &8?', permission: [guest.node]}
                """);
        // Redirected before the server exists so that enable-time messages and the async update
        // notice land in the buffer too.
        System.setOut(new PrintStream(console, true));
        server = new Server(folder.toFile());
        server.load(PermissionTest.class.getClassLoader());
    }
    static String run(String... lines) {
        // runConsoleLine returns only after its line has run on the main thread, so the slice from
        // this mark covers what the lines printed.
        int mark = console.size();
        for (String line : lines) {
            server.runConsoleLine(line);
        }
        byte[] written = console.toByteArray();
        return new String(written, mark, written.length - mark);
    }
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
    static String groupOnDisk(String name) {
        // Reads player.yml afresh from disk under the name-derived UUID, so it checks what was
        // saved rather than what is held in memory.
        return YamlConfiguration.loadConfiguration(data.resolve("player.yml").toFile()).getString(new Player(name).getUniqueId() + ".group");
    }
    @Test
    void startWritesTheFilesAndUpdateNoticeNamesTheNewVersion() throws InterruptedException {
        for (String file : new String[] {"config.yml", "permission.yml", "player.yml"}) {
            assertTrue(Files.exists(data.resolve(file)));
        }
        waitFor(() -> {
            // Colour codes are stripped before matching; polling is needed because the update
            // check runs asynchronously.
            String plain = console.toString().replaceAll("\u00a7.", "");
            return plain.contains("Enabled Permission 1.0") && plain.contains("New update: 2.0") && plain.contains("Current version: 1.0");
        });
    }
    @Test
    void loginSetsNewPlayersToDefaultAndGivesReturningOnesTheirParents() {
        assertTrue(run("join Steve").contains("Steve\u00a76 has been set to default"));
        assertEquals("default", groupOnDisk("Steve"));
        assertTrue(run("perms Steve").contains("permission.node=true"));
        // The second join builds a new Player, so the listing below holds only what login grants
        // for admin and its ancestors, plus minecraft.command.list, which Player starts with.
        run("permission Steve admin", "join Steve");
        assertEquals("admin.node=true\nminecraft.command.list=true\npermission.node=true\nvip.node=true\n", run("perms Steve"));
    }
    @Test
    void chatShowsPrefixNameSuffixAndTheMessageAsTyped() {
        run("join Chatter", "permission Chatter vip");
        // The 100% survives only because the message reaches String.format as an argument; spliced
        // into the format itself, the lone % would throw.
        assertEquals("\u00a76Chatter \u00a7e*\u00a7f: 100% \u00a7asure\n", run("chat Chatter 100% &asure"));
    }
    @Test
    void commandMovesAPlayerToAKnownGroupOnly() {
        assertTrue(run("join Mover", "permission Mover guest").contains("You changed Mover group to guest"));
        assertEquals("guest", groupOnDisk("Mover"));
        String moved = run("perms Mover");
        // default's node now reads false because guest has no parent.
        assertTrue(moved.contains("guest.node=true") && moved.contains("permission.node=false") && moved.contains("minecraft.command.list=true"));
        assertEquals("", run("permission Mover nosuch", "permission Nobody guest"));
        assertEquals("guest", groupOnDisk("Mover"));
        assertEquals(moved, run("perms Mover"));
    }
    @Test
    void reloadReadsGroupsAddedOnDisk() throws Exception {
        // Appends builder after the other groups in the shared file, which is why the tab regex
        // below accepts extra groups after guest.
        Files.writeString(data.resolve("permission.yml"), "builder: {}\n", StandardOpenOption.APPEND);
        assertTrue(run("permission reload").contains("Permission reloaded."));
        assertTrue(run("tab permission x ").contains("builder"));
    }
    @Test
    void tabCompletesGroupsThenMembershipThenPlayers() {
        run("join Tabber");
        // Tab lines keep trailing empty strings when split, so a trailing space completes an empty
        // argument. The third argument completes to whether Tabber is in that group, and a partial
        // name falls back to online players.
        assertTrue(run("tab permission Tabber ", "tab permission Tabber default ", "tab permission Tabber vip ", "tab permission Tab")
                .matches("\\[default, vip, admin, guest.*]\n\\[true]\n\\[false]\n\\[Tabber]\n"));
    }
    @Test
    void playerListShowsTheCurrentGroup() throws InterruptedException {
        run("join Lister");
        // The list name changes only when the timer next runs, hence the wait.
        waitFor(() -> "\u00a77Lister".equals(Bukkit.getPlayerExact("Lister").getPlayerListName()));
        run("permission Lister guest");
        waitFor(() -> "\u00a78Lister \u00a78?".equals(Bukkit.getPlayerExact("Lister").getPlayerListName()));
    }
    @Test
    @Order(Integer.MAX_VALUE)
    void stopDisables() {
        server.stop();
        assertTrue(console.toString().contains("Disabled \u00a7fPermission 1.0"));
    }
}
