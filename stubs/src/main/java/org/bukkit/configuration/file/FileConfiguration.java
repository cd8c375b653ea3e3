// Stand-in of the server API: the top-level keys of a YAML file, changed in memory by set.
// A key that holds one plain value reads as a one-item list.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public FileConfiguration(File file) {
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                Map<String, Object> yaml = new Yaml().load(in);
                if (yaml != null) {
                    values.putAll(yaml);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean isSet(String path) {
        return values.containsKey(path);
    }

    public void set(String path, Object value) {
        // Bukkit removes a key set to null; here the key stays, so isSet still holds.
        values.put(path, value);
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        Object value = values.get(path);
        // Bukkit gives null for a non-list value, so its getStringList returns an empty list.
        return value == null || value instanceof List ? (List<?>) value : Collections.singletonList(value);
    }

    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        if (isSet(path)) {
            for (Object value : getList(path)) {
                strings.add(String.valueOf(value));
            }
        }
        return strings;
    }
}
