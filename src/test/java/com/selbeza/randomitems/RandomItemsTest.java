/*
 * Drives the RandomItems plugin end to end on the test Server. Each test calls load, which enables
 * the plugin on a fresh Server, and then dispatches commands or fires click and sign events.
 * Results are read from three places: each Player's kept chat messages, System.out (where the
 * console sender and players print), and the messages logged to the RandomItems logger. capture
 * runs before every test and release after it, so output and log handlers never carry over from
 * one test to the next. Inventories are compared through their printed form, such as "0=STONE:0
 * 3=WOOL:14".
 */
package com.selbeza.randomitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in from plugin.yml on the stand-in server, with a config.yml written to its data folder.
class RandomItemsTest {
    /**
     * Item id 35 with data value 14, which the Material table prints as WOOL:14, is the only item
     * listed, so every give is predictable; with MinutesTillNextUse 60 the command test expects a
     * wait of about one hour.
     */
    static final String WOOL = "RandomItems: ['35:14']\nMinutesTillNextUse: 60\n";
    @TempDir
    File plugins;
    Server server;
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Holds raw LogRecord messages without formatting; each test gets its own list because JUnit
     * makes a new instance per test method.
     */
    final List<String> log = new ArrayList<>();
    final Handler logHandler = new Handler() {
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    PrintStream out;
    JavaPlugin plugin;

    @BeforeEach
    void capture() {
        // Kept so release can put the real System.out back; otherwise all later output would keep
        // going into this test's buffer.
        out = System.out;
        System.setOut(new PrintStream(console, true));
        // JavaPlugin.getLogger looks the logger up by the plugin's name, so this handler sees what
        // the plugin logs as long as plugin.yml names it RandomItems, the same name load uses for
        // the data folder.
        Logger.getLogger("RandomItems").addHandler(logHandler);
    }

    @AfterEach
    void release() {
        System.setOut(out);
        // Without removal, handlers would pile up on the shared logger and keep adding to the
        // lists of finished tests.
        Logger.getLogger("RandomItems").removeHandler(logHandler);
    }

    /**
     * With null no file is written, so enabling copies the shipped config.yml; otherwise the given
     * text replaces any config.yml an earlier load in the same test wrote.
     */
    void load(String config) throws Exception {
        if (config != null) {
            new File(plugins, "RandomItems").mkdirs();
            Files.write(new File(plugins, "RandomItems/config.yml").toPath(), config.getBytes("UTF-8"));
        }
        // A fresh Server each time, so a second load in one test starts without the previous
        // plugin's listeners and executors instead of firing events at both.
        server = new Server();
        plugin = server.load(plugins);
    }

    /**
     * Each call makes a new Player with an empty inventory, messages and metadata, though all
     * share the name alice; it holds only the permissions given.
     */
    static Player player(String world, String... permissions) {
        return new Player("alice", new World(world), permissions);
    }

    static Block chest() {
        Block chest = new Block(Material.CHEST, new Chest());
        ((Chest) chest.getState()).getInventory().setItem(0, new ItemStack(1, 1, (byte) 0));
        return chest;
    }

    static String contents(Block chest) {
        return ((Chest) chest.getState()).getInventory().toString();
    }

    PlayerInteractEvent click(Player player, Block block) throws Exception {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
        server.getPluginManager().callEvent(event);
        return event;
    }

    PlayerInteractEvent clickSign(Player player, String firstLine) throws Exception {
        return click(player, new Block(Material.SIGN_POST, new Sign(firstLine, "", "", "")));
    }

    /**
     * Throws if the player has received no message.
     */
    static String last(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void enableSavesConfigPrintsBannerAndSetsExecutor() throws Exception {
        load(null);
        assertTrue(new File(plugins, "RandomItems/config.yml").exists());
        assertTrue(console.toString().contains("\u00a79[RandomItems] Version: 1.0"));
        assertEquals(Arrays.asList(), log, "the shipped config.yml holds every key");
        assertTrue(server.getPluginCommand("randomitems").getExecutor() instanceof RandomItemsCommandExecutor);
    }

    @Test
    void checkConfigFillsMissingKeysAndRepairsBadValues() throws Exception {
        // The out-of-range cooldown comes back as 60, the long phrase draws a warning in the log,
        // and every key the file lacks is filled in and logged.
        load("SecondsTillNextUse: 8640001\nSignPhrase: '[Far Too Long Phrase]'\n");
        assertEquals(60, plugin.getConfig().getInt("SecondsTillNextUse"));
        assertTrue(plugin.getConfig().getBoolean("EnableChest"));
        assertEquals(Arrays.asList("world"), plugin.getConfig().getStringList("EnabledWorlds"));
        assertEquals(Arrays.asList("1"), plugin.getConfig().getStringList("RandomItems"));
        assertTrue(log.contains("EnableSign\u00a7b not set - defaulting to recommended value (true)"));
        assertTrue(log.contains("SignPhrase may be too long. Try coming up with a shorter name."));
    }

    @Test
    void commandGivesItemThenWaitsOutItsCooldown() throws Exception {
        load(WOOL);
        Player alice = player("nether");
        assertTrue(server.dispatch(alice, "randomitems"));
        assertEquals("\u00a7eYou have recieved a random item!", last(alice));
        assertTrue(server.dispatch(alice, "randomitems"));
        // Two alternatives accept the clock crossing a second between the calls: 60 minutes shows
        // as 1 hour 0 minutes 0 seconds, or a second later as 0 hours 59 minutes 59 seconds.
        assertTrue(last(alice).matches("\u00a7cYou must wait (0 hour\\(s\\) 59 minute\\(s\\) 59|1 hour\\(s\\) 0 minute\\(s\\) 0)"
                + " second\\(s\\) before getting your next item\\."), last(alice));
        // Only the first call gave an item, and a nether player without permissions still got it
        // by command.
        assertEquals("0=WOOL:14", alice.getInventory().toString());
    }

    @Test
    void commandLetsBypassThroughAndRefusesTheConsole() throws Exception {
        load(WOOL);
        Player alice = player("world", "randomitems.bypass");
        server.dispatch(alice, "randomitems");
        server.dispatch(alice, "randomitems");
        assertEquals("0=WOOL:14 1=WOOL:14", alice.getInventory().toString());
        // The console sender prints to System.out, which console captures, and dispatch still
        // returns true.
        assertTrue(server.dispatch(server.getConsoleSender(), "randomitems"));
        assertTrue(console.toString().contains("This command can only be run by a player."));
    }

    @Test
    void chestKeepsItsItemsAndGetsOneRandomItemOnlyOnRightClickWhenEnabled() throws Exception {
        load(WOOL);
        Block chest = chest();
        server.getPluginManager().callEvent(new PlayerInteractEvent(player("world", "randomitems.use.chest"), Action.LEFT_CLICK_BLOCK, chest));
        assertEquals("0=STONE:0", contents(chest));
        click(player("world", "randomitems.use.chest"), chest);
        // Slot 0 keeps the stone, and the wool may land in any slot from 1 to 26 of the chest's
        // 27, so the pattern doesn't fix which one.
        assertTrue(contents(chest).matches("0=STONE:0 ([1-9]|1[0-9]|2[0-6])=WOOL:14"), contents(chest));
        // A new chest is needed because the first already holds wool.
        load(WOOL + "EnableChest: false\n");
        chest = chest();
        click(player("world", "randomitems.use.chest"), chest);
        assertEquals("0=STONE:0", contents(chest));
    }

    @Test
    void signWithThePhraseGivesItemAndCancelsTheClick() throws Exception {
        load(WOOL);
        Player alice = player("world", "randomitems.use.sign");
        assertFalse(clickSign(alice, "Shop").isCancelled());
        assertEquals("", alice.getInventory().toString());
        // Both this blue phrase and the plain phrase used in later tests count as the sign's first
        // line.
        assertTrue(clickSign(alice, "\u00a79[Random Items]").isCancelled());
        assertEquals("0=WOOL:14", alice.getInventory().toString());
        load(WOOL + "EnableSign: false\n");
        Player bob = player("world", "randomitems.use.sign");
        assertFalse(clickSign(bob, "[Random Items]").isCancelled());
        assertEquals("", bob.getInventory().toString());
    }

    @Test
    void writingThePhraseNeedsThePermissionToMakeASign() throws Exception {
        load(WOOL);
        Player maker = player("world", "randomitems.make.sign");
        SignChangeEvent made = new SignChangeEvent(maker, "[Random Items]", "", "", "");
        server.getPluginManager().callEvent(made);
        // Making the sign rewrites its first line in blue; without the make permission it stays as
        // typed.
        assertEquals("\u00a79[Random Items]", made.getLine(0));
        assertEquals("\u00a7bYou have created a Random Items Sign!", last(maker));
        Player other = player("world");
        SignChangeEvent refused = new SignChangeEvent(other, "[Random Items]", "", "", "");
        server.getPluginManager().callEvent(refused);
        assertEquals("[Random Items]", refused.getLine(0));
        assertTrue(last(other).startsWith("\u00a7cWhere you trying to create a Random Items Sign?"));
    }

    @Test
    void chestAndSignShareOneCooldownUnlessBypassed() throws Exception {
        load(WOOL);
        Player alice = player("world", "randomitems.use.chest", "randomitems.use.sign");
        click(alice, chest());
        clickSign(alice, "[Random Items]");
        // About 60 seconds remain: 0 minutes 59 seconds, or 1 minute 0 seconds if no second has
        // passed.
        assertTrue(last(alice).matches("\u00a7cYou must wait 0 hour\\(s\\) (0 minute\\(s\\) 59|1 minute\\(s\\) 0) second.*"), last(alice));
        // Empty because the chest's item went into the chest and the sign was refused.
        assertEquals("", alice.getInventory().toString());
        Player bypass = player("world", "randomitems.use.sign", "randomitems.bypass");
        clickSign(bypass, "[Random Items]");
        clickSign(bypass, "[Random Items]");
        assertEquals("0=WOOL:14 1=WOOL:14", bypass.getInventory().toString());
    }

    @Test
    void handlerRefusesOtherWorldsAndMissingPermissionWithoutCooldown() throws Exception {
        load(WOOL);
        Player away = player("nether", "randomitems.use.sign");
        clickSign(away, "[Random Items]");
        assertEquals("\u00a7cYou are not in a proper world to recieve items!", last(away));
        Player alice = player("world", "randomitems.use.sign");
        click(alice, chest());
        // The sign that follows still gives an item, so neither refusal started a cooldown.
        assertEquals("\u00a7cYou do not have access to this recievement method.", last(alice));
        clickSign(alice, "[Random Items]");
        assertEquals("0=WOOL:14", alice.getInventory().toString());
    }

    @Test
    void handlerResetTimeEndsTheCooldownAndFreeItemSkipsAllChecks() throws Exception {
        load(WOOL);
        RIHandler handler = new RIHandler(plugin);
        Player alice = player("world", "randomitems.use.sign");
        // resetTime between the two GiveItem calls lets the second one give too, and giveFreeitem
        // gives to a nether player with no permissions.
        handler.GiveItem(alice, 2, null);
        handler.resetTime(alice);
        handler.GiveItem(alice, 2, null);
        Player away = player("nether");
        handler.giveFreeitem(away);
        assertEquals("0=WOOL:14 1=WOOL:14", alice.getInventory().toString());
        assertEquals("0=WOOL:14", away.getInventory().toString());
    }

    @Test
    void itemIdZeroIsRefused() throws Exception {
        load("RandomItems: ['0']\n");
        Player alice = player("world", "randomitems.use.sign");
        server.dispatch(alice, "randomitems");
        clickSign(alice, "[Random Items]");
        // The command reports the bad id in plain text and the sign in red, and nothing else is
        // sent or given.
        assertEquals(Arrays.asList("This is an invalid item ID. Contact a server admin to have them fix it.",
                "\u00a7cThis is an invalid item ID. Contact a server admin to have them fix it."), alice.messages);
        assertEquals("", alice.getInventory().toString());
    }

    @Test
    void disablePrintsItsBanner() throws Exception {
        load(WOOL);
        // Server offers no unload, so onDisable is called directly.
        plugin.onDisable();
        assertTrue(console.toString().contains("\u00a79[RandomItems] Plugin has been disabled"));
    }
}
