/*
 * A missing or unreadable file gives an empty configuration silently here, and no defaults are
 * consulted; Paper logs the failure and supports defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Paper's FileConfiguration: a YAML file read and written through snakeyaml, by dotted paths. */
public class FileConfiguration {
    private final Map<String, Object> root;

    private FileConfiguration(Map<String, Object> root) {
        this.root = root == null ? new LinkedHashMap<>() : root;
    }

    /** Stand-in for YamlConfiguration.loadConfiguration: an empty configuration when the file is missing. */
    public static FileConfiguration loadConfiguration(File file) {
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            return new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            return new FileConfiguration(null);
        }
    }

    public Object get(String path, Object def) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return def;
            }
            node = section.get(key);
        }
        return node == null ? def : node;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean value ? value : def;
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : null;
    }

    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number value ? value.doubleValue() : def;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i],
                (k, v) -> v instanceof Map ? v : new LinkedHashMap<String, Object>());
        }
        // A null value is stored under the key in this stub, whereas Paper's set removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
        }
    }
}
