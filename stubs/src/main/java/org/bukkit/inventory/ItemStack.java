// Stand-in of the server API: an item of a numeric id and data value.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final int id;
    private final byte data;

    public ItemStack(int id, int amount, byte data) {
        this.id = id;
        this.data = data;
    }

    public Material getType() {
        return Material.getMaterial(id);
    }

    @Override
    public String toString() {
        return getType() + ":" + data;
    }
}
