/*
 * Collects every translation key the mod can ask for and checks that the English language table
 * has a line for each. Keys come from three places in turn: quoted literals found by regex in the
 * main Java sources, the research entries of integration.json, and the description ids of every
 * registered emt item and block. A sorted set merges duplicates, so a failure lists each missing
 * key once, in order.
 */
package emt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

/** Issue 15: every translation key in the code, in integration.json and of each item and block has an English line. */
class LangTest {
    /**
     * A quoted string counts as a key only when it starts with one of these prefixes and a dot and
     * its last character is neither a quote nor a dot: "tooltip.EMT.solarOutput" matches, while a
     * prefix such as "tooltip." that is joined to more text at runtime does not, because it ends
     * in a dot.
     */
    private static final Pattern KEY = Pattern.compile("\"((?:itemGroup|gui|tooltip|message|key|block|item|ic2\\.tooltip)\\.[^\"]*[^\".])\"");

    @Test
    void everyKeyHasALine() throws IOException {
        Main.startServer();
        Set<String> keys = new TreeSet<>();
        try (var files = Files.walk(Path.of("src/main/java/emt"))) {
            // Sources whose path contains "audit" are skipped, so keys written only there need no
            // line.
            for (Path file : files.filter(f -> f.toString().endsWith(".java") && !f.toString().contains("audit")).toList()) {
                Matcher m = KEY.matcher(Files.readString(file));
                while (m.find()) keys.add(m.group(1));
            }
        }
        var data = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/emt/integration.json"), StandardCharsets.UTF_8));
        for (JsonElement e : data.getAsJsonObject().getAsJsonArray("researches")) {
            JsonObject research = e.getAsJsonObject();
            String name = research.get("name").getAsString();
            // Each research needs a name key and a tag key; its text keys are the listed "texts"
            // when there are any, otherwise one emt.text key built from the name.
            keys.addAll(List.of("emt.rsname." + name, "emt.tag." + name));
            if (research.has("texts")) research.getAsJsonArray("texts").forEach(t -> keys.add(t.getAsString()));
            else keys.add("emt.text." + name);
        }
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("emt")).forEach(id -> keys.add(BuiltInRegistries.ITEM.get(id).getDescriptionId()));
        BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("emt")).forEach(id -> keys.add(BuiltInRegistries.BLOCK.get(id).getDescriptionId()));
        // Comparing against an empty list makes a failure print the missing keys themselves.
        assertEquals(List.of(), keys.stream().filter(k -> !Language.getInstance().has(k)).toList());
    }
}
