// Stand-in for the Bukkit API: a plugin's config.yml, the bundled one as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, URL defaults) throws IOException {
		this.values = read(file.exists() ? file.toURI().toURL() : null);
		this.defaults = read(defaults);
	}

	private static Map<String, Object> read(URL url) throws IOException {
		Map<String, Object> map = null;
		if (url != null) {
			try (InputStream in = url.openStream()) {
				map = new Yaml().load(in);
			}
		}
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	/** Follows a dotted path; false when neither map has it. */
	public boolean getBoolean(String path) {
		Object value = find(values, path);
		// A non-boolean value in config.yml gives false here, where Bukkit falls back to the
		// default.
		return Boolean.TRUE.equals(value == null ? find(defaults, path) : value);
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public void save(File file) throws IOException {
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(values, out);
		}
	}
}
