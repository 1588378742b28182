// Stand-in for Minecraft's Language, not Minecraft's code: en_us translations read from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (var e : Collections.list(jar.entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) load(jar.getInputStream(e));
                } else try (var dirs = Files.list(Path.of(root.toURI()))) {
                    for (Path dir : dirs.toList()) {
                        Path file = dir.resolve("lang/en_us.json");
                        if (Files.exists(file)) load(Files.newInputStream(file));
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure aborts loading here; Minecraft logs an unreadable lang
            // file and carries on.
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    private void load(InputStream in) throws java.io.IOException {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Values are kept as written; Minecraft's loader rewrites %d and %f specifiers to %s
            // as it reads them.
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
    public boolean has(String key) { return entries.containsKey(key); }
}
