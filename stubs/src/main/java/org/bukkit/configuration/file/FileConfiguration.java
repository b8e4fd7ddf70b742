// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();
    public class Options {
        private boolean copyDefaults;
        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }
    public Options options() {
        return options;
    }
    public void addDefault(String path, Object value) {
        set(defaults, path, value);
    }
    /**
     * Merges into the existing defaults, so earlier addDefault values survive; Bukkit replaces the
     * defaults object.
     */
    public void setDefaults(FileConfiguration defaults) {
        merge(this.defaults, defaults.values);
    }
    /**
     * A null value is stored as null here, so the key still appears in getKeys and in the saved
     * file; Bukkit removes the key instead.
     */
    public void set(String path, Object value) {
        set(values, path, value);
    }
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }
    public String getString(String path) {
        return Objects.toString(get(path), null);
    }
    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(all(), "", deep, keys);
        return keys;
    }
    public void save(File file) throws IOException {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setDereferenceAliases(true);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(dumperOptions).dump(all()));
    }
    private Map<String, Object> all() {
        if (!options.copyDefaults) {
            return values;
        }
        Map<String, Object> all = new LinkedHashMap<>();
        merge(all, defaults);
        merge(all, values);
        return all;
    }
    static void merge(Map<String, Object> into, Map<?, ?> from) {
        from.forEach((key, value) -> {
            if (value instanceof Map<?, ?> map) {
                merge(child(into, key.toString()), map);
            } else {
                into.put(key.toString(), value);
            }
        });
    }
    private static void set(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = child(map, keys[i]);
        }
        map.put(keys[keys.length - 1], value);
    }
    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }
    private static void collectKeys(Map<String, Object> map, String prefix, boolean deep, Set<String> keys) {
        map.forEach((key, value) -> {
            keys.add(prefix + key);
            if (deep && value instanceof Map) {
                collectKeys(child(map, key), prefix + key + ".", true, keys);
            }
        });
    }
    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> map, String key) {
        if (!(map.get(key) instanceof Map)) {
            map.put(key, new LinkedHashMap<String, Object>());
        }
        return (Map<String, Object>) map.get(key);
    }
}
