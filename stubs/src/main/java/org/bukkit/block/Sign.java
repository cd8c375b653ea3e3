// Stand-in of the server API: a sign's lines of text.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(String... lines) {
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }
}
