// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<?, ?> yaml;
    public PluginDescriptionFile(InputStream stream) {
        // No required-field checks here; Bukkit rejects a file that lacks name, version or main.
        yaml = new Yaml().load(stream);
    }
    public Object get(String key) {
        return yaml.get(key);
    }
    public String getName() {
        return get("name").toString();
    }
    public String getVersion() {
        return get("version").toString();
    }
}
