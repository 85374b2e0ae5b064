// Stand-in for Bukkit's FileConfiguration: a YAML file, with defaults from the plug-in's config.yml.
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import org.apache.commons.io.IOUtils;
import org.yaml.snakeyaml.*;

/**
 * Bukkit's FileConfiguration is abstract and has no such constructor; this stub reads the file and
 * its defaults at once.
 */
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, URL defaults) throws IOException {
        this.file = file;
        this.values = load(file.exists() ? Files.readString(file.toPath()) : "");
        this.defaults = load(IOUtils.toString(defaults, UTF_8));
    }

    private static Map<String, Object> load(String yaml) {
        Map<String, Object> map = new Yaml().load(yaml);
        return map == null ? new LinkedHashMap<>() : map;
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> items ? items.stream().map(String::valueOf).toList() : List.of();
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * Bukkit has no save without arguments; it takes the File or path to write to.
     */
    public void save() throws IOException {
        if (copyDefaults) {
            merge(values, defaults);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            if (into.get(key) instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) into.get(key), (Map<String, Object>) value);
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }
}
