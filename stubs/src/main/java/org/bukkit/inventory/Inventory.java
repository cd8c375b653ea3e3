// Stand-in of the server API: numbered slots; printed as the slots that hold an item.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public void addItem(ItemStack item) {
        setItem(Arrays.asList(slots).indexOf(null), item);
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                text.append(i).append('=').append(slots[i]).append(' ');
            }
        }
        return text.toString().trim();
    }
}
