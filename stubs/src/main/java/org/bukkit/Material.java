// Stand-in of the server API: the numeric ids of the blocks and items it uses.
package org.bukkit;

public enum Material {
    STONE(1), WOOL(35), CHEST(54), SIGN_POST(63), WALL_SIGN(68), DIAMOND(264), SIGN(323);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
