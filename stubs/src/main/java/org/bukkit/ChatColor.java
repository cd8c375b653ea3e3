// Stand-in of the server API: a colour prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
