// Stand-in of the server API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin plugin;
    private final Object value;

    public FixedMetadataValue(Plugin plugin, Object value) {
        this.plugin = plugin;
        this.value = value;
    }

    public Plugin getOwningPlugin() {
        return plugin;
    }

    public long asLong() {
        // A non-number throws here; Bukkit gives 0 or a parsed string.
        return ((Number) value).longValue();
    }
}
