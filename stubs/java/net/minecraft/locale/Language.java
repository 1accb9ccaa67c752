// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language: en_us strings from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
	private static Language instance;

	private final Map<String, String> table = new HashMap<>();

	// getInstance: loaded on first use
	public static synchronized Language m_128107_() {
		if (instance == null) instance = new Language();
		return instance;
	}

	/**
	 * Reads every namespace's en_us.json on the classpath; the game uses the chosen language
	 * through resource packs and reloads it.
	 */
	private Language() {
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			if (cl == null) cl = Language.class.getClassLoader();
			Enumeration<URL> roots = cl.getResources("assets");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if (root.getProtocol().equals("file")) {
					File[] namespaces = new File(root.toURI()).listFiles();
					if (namespaces == null) continue;
					for (File ns : namespaces) {
						File f = new File(ns, "lang/en_us.json");
						if (f.isFile()) load(f.toURI().toURL());
					}
				} else if (root.getProtocol().equals("jar")) {
					JarURLConnection conn = (JarURLConnection) root.openConnection();
					JarFile jar = conn.getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						if (name.matches("assets/[^/]+/lang/en_us\\.json")) load(new URL("jar:" + conn.getJarFileURL() + "!/" + name));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("[stand-in] language loading failed: " + e);
		}
	}

	private void load(URL url) {
		if (url == null) return;
		try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
			// Values go in unchanged; the game turns %d and %f formats into %s and rejects
			// non-string values.
			for (Map.Entry<String, JsonElement> e : obj.entrySet())
				if (e.getValue().isJsonPrimitive()) table.put(e.getKey(), e.getValue().getAsString());
		} catch (Exception e) {
			System.err.println("[stand-in] bad lang file " + url + ": " + e);
		}
	}

	// getOrDefault: the key itself when there is no translation
	public String m_6834_(String key) {
		return table.getOrDefault(key, key);
	}
}
