/*
 * Writes a config file before the single server start, then checks essentia output against config
 * values. Primals read their values straight from config, compounds sum their components
 * recursively, and the output cap applies at each level of that recursion. Three test aspects are
 * built here: one from air and water, one nesting that with earth, and one with no components.
 * Every test starts from the config's defaults.
 */
package emt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.research.ResearchCategories;

/** J34: config/emt-common.toml read at start, and essentia output from the config, through the loaded mod. */
class EMTConfigTest {
    /**
     * With default values this is air 15000 plus water 5000, or 20000.
     */
    static final Aspect AIR_WATER = new Aspect("test_air_water", 0, new Aspect[] { Aspect.AIR, Aspect.WATER });
    /**
     * Its value is the inner compound's 20000 plus earth's 2000, or 22000.
     */
    static final Aspect NESTED = new Aspect("test_nested", 0, new Aspect[] { AIR_WATER, Aspect.EARTH });
    /**
     * A null component array stands for an aspect with nothing to sum.
     */
    static final Aspect BARE = new Aspect("test_bare", 0, null);

    /** The mod loads once a JVM, so the file is in place for this start only; a file that was there comes back. */
    @BeforeAll
    static void boot() throws IOException {
        Path file = Path.of("config", "emt-common.toml");
        // Any file already present is kept as bytes, and null marks that there was none, so the
        // finally block either deletes or restores.
        byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
        Files.createDirectories(file.getParent());
        // The TOML disables one research, which the first test then looks for after the server has
        // started.
        Files.writeString(file, "[research]\n\tdisabledResearch = [\"The Legend\"]\n");
        try {
            Main.startServer();
        } finally {
            // The restore sits in a finally block, so it runs even when the server start throws.
            if (before == null) Files.delete(file);
            else Files.write(file, before);
        }
    }

    /**
     * Config values are static and shared across tests, so each test begins from the defaults.
     */
    @BeforeEach
    void defaults() { EMTConfig.SPEC.loadDefaults(); }

    @Test
    void theFileReadAtStartChangesTheGame() { assertNull(ResearchCategories.getResearch("The Legend")); }

    @Test
    void primalsGiveTheirConfiguredValueAndAreNeverCapped() {
        Aspect[] primals = { Aspect.AIR, Aspect.WATER, Aspect.FIRE, Aspect.ORDER, Aspect.ENTROPY, Aspect.EARTH };
        double[] defaults = { 15000, 5000, 20000, 16000, 10000, 2000 };
        // A cap of 100, far below every primal, shows that primals are returned uncapped.
        EMTConfig.OUTPUT_CAP.set(100.0);
        for (int i = 0; i < primals.length; i++) assertEquals(defaults[i], EMTConfig.essentiaOutput(primals[i]), primals[i].getTag());
        EMTConfig.PRIMALS[0].set(1234.5);
        assertEquals(1234.5, EMTConfig.essentiaOutput(Aspect.AIR));
    }

    @Test
    void compoundsSumTheirComponentsRecursively() {
        assertEquals(20000, EMTConfig.essentiaOutput(AIR_WATER));
        assertEquals(22000, EMTConfig.essentiaOutput(NESTED));
    }

    @Test
    void theCapAppliesAtEveryLevel() {
        // With a cap of 18000, the 20000 from air and water is cut to 18000. For the nested
        // aspect, 18000 plus 2000 gives 20000, which is capped again to 18000.
        EMTConfig.OUTPUT_CAP.set(18000.0);
        assertEquals(18000, EMTConfig.essentiaOutput(AIR_WATER));
        assertEquals(18000, EMTConfig.essentiaOutput(NESTED));
        // With a cap of 21000, 20000 stays under it, while the nested sum of 22000 is cut to
        // 21000.
        EMTConfig.OUTPUT_CAP.set(21000.0);
        assertEquals(20000, EMTConfig.essentiaOutput(AIR_WATER));
        assertEquals(21000, EMTConfig.essentiaOutput(NESTED));
    }

    @Test
    void anAspectWithoutComponentsGivesNothing() {
        assertEquals(0, EMTConfig.essentiaOutput(BARE));
        // The bare component adds 0, so the result is air's 15000 alone.
        assertEquals(15000, EMTConfig.essentiaOutput(new Aspect("test_air_bare", 0, new Aspect[] { Aspect.AIR, BARE })));
    }
}
