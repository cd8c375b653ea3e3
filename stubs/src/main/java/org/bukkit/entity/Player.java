// Stand-in of the server API: a player in a world, with the permissions it was given;
// the messages it receives are kept and printed with its name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.MetadataValue;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final World world;
    private final List<String> permissions;
    private final Inventory inventory = new Inventory(36);
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public Player(String name, World world, String... permissions) {
        this.name = name;
        this.world = world;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + ": " + message);
    }

    public boolean hasPermission(String permission) {
        // Only the listed permissions count here; Bukkit also grants a permission by its default,
        // such as to operators or to everyone.
        return permissions.contains(permission);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, new ArrayList<>());
    }

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }
}
