// Stand-in of the game's server: it loads the plugin that plugin.yml
// names, hands commands to its executors and events to its listeners. Its main reads one
// action a line from standard input (see README.md) and prints what each results in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    // Creates plugin.yml's main class with its data folder in pluginsFolder, and enables it.
    public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        return plugin;
    }

    // Runs a typed command line: its first word names the command.
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0]);
        // A command whose executor was never set counts as unknown here; in Bukkit a plugin
        // command's executor defaults to its owning plugin.
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        // A false result is only passed back here; Bukkit would then send the command's usage text
        // from plugin.yml, if it has one.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server();
        JavaPlugin plugin = server.load(new File("plugins"));
        Map<String, Player> players = new HashMap<>();
        Block chest = new Block(Material.CHEST, new Chest());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split(" +", 3);
            Player player = players.get(words.length > 1 ? words[1] : "");
            try {
                switch (words[0]) {
                case "join":
                    String[] join = line.trim().split(" +");
                    players.put(join[1], new Player(join[1], new World(join[2]), Arrays.copyOfRange(join, 3, join.length)));
                    break;
                case "command":
                    server.dispatch(words[1].equals("console") ? server.console : player, words[2]);
                    break;
                case "chest":
                    server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, chest));
                    System.out.println("chest: " + ((Chest) chest.getState()).getInventory());
                    break;
                case "sign":
                    PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                            new Block(Material.SIGN_POST, new Sign(words[2], "", "", "")));
                    server.pluginManager.callEvent(click);
                    System.out.println("cancelled: " + click.isCancelled());
                    break;
                case "place":
                    SignChangeEvent place = new SignChangeEvent(player, words[2], "", "", "");
                    server.pluginManager.callEvent(place);
                    System.out.println("sign: " + place.getLine(0));
                    break;
                case "inventory":
                    System.out.println(player.getName() + " has: " + player.getInventory());
                    break;
                default:
                    System.out.println("Unknown line. Lines: join, command, chest, sign, place, inventory, stop");
                }
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() == null ? e : e.getCause()));
            }
        }
        plugin.onDisable();
    }
}
