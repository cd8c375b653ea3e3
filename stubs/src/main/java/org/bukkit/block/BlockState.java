// Stand-in of the server API.
package org.bukkit.block;

public class BlockState {
}
