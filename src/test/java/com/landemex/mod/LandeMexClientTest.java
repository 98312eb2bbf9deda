/*
 * Drives the mod end to end through the stub launcher and compares everything it prints with the
 * expected HUD and action-bar lines. Each test starts from reset, which empties the static
 * listener and key-binding lists and gives the singleton client a player and a world. Then run
 * feeds an argument script to Main, which loads the mod again and plays one tick and one HUD frame
 * per argument.
 */
package com.landemex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Runs the mod through the stand-in launcher, as the game loads and drives it, and reads back what it shows. */
class LandeMexClientTest {
    /**
     * Each x centres its text on the stub's 427-pixel window at 6 pixels a character: (427 - 14*6)
     * / 2 = 171.5, printed as 171. S is speed times 43.17, so a speed of 0.225 shows 9.71.
     */
    private static final String HORSE_A = """
            [hud] LandeMex: 5.97 at 171,90 FFFF9933
            [hud] S: 9.71 J: 3.12 at 168,102 FFFFFFFF
            """;
    private static final String BEST = """
            [hud] LandeMex: 10.00 at 168,90 FFCC66FF
            [hud] S: 14.57 J: 5.92 at 165,102 FFFFFFFF
            """;

    private final class_310 client = class_310.method_1551();

    /**
     * The event and key lists are static and Main registers the mod again on every run. Without
     * clearing them, listeners would pile up and fire more than once per tick, duplicating output
     * and the key count.
     */
    @BeforeEach
    void reset() {
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudRenderCallback.EVENT.listeners.clear();
        class_304.registered.clear();
        client.field_1724 = new class_746();
        client.field_1687 = new Object();
    }

    private static String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadsEntrypointKeyAndMixin() throws Exception {
        run();
        assertEquals(1, class_304.registered.size());
        assertEquals("key.landemex.toggle", class_304.registered.get(0).translationKey);
        assertEquals(GLFW.GLFW_KEY_H, class_304.registered.get(0).keyCode);

        JsonObject mixins = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/landemex.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String name = mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("mixins").get(0).getAsString();
        assertEquals("com.landemex.mod.mixin.ExampleMixin", Class.forName(name).getName());
    }

    @Test
    void ratesAndDrawsPerHorse() throws Exception {
        // The expected lines require a horse's rating to stay while the crosshair stays on it,
        // even after its values change. The rating is read afresh after aiming away with -. A
        // differently named horse gets a different UUID and is rated on its own.
        assertEquals("> a=0.225,0.7\n" + HORSE_A
                + "> a=0.3375,1.0\n" + HORSE_A
                + "> -\n"
                + "> a=0.3375,1.0\n" + BEST
                + "> b=0.225,0.7\n" + HORSE_A,
                run("a=0.225,0.7", "a=0.3375,1.0", "-", "a=0.3375,1.0", "b=0.225,0.7"));
    }

    @Test
    void interpolatesJumpAndClampsScore() throws Exception {
        // Speed is scaled by 43.17 without limit, even when negative. Jumps of 0.1 and 0.4 both
        // show 1.15, and 1.0 and 1.5 both show 5.92, while 0.41 shows 1.20. The score is held
        // between 0.00 and 10.00.
        assertEquals("""
                > a=0,0.41
                [hud] LandeMex: 1.02 at 171,90 FFFF3333
                [hud] S: 0.00 J: 1.20 at 168,102 FFFFFFFF
                > b=0,0.1
                [hud] LandeMex: 0.97 at 171,90 FFFF3333
                [hud] S: 0.00 J: 1.15 at 168,102 FFFFFFFF
                > c=1,1.5
                [hud] LandeMex: 10.00 at 168,90 FFCC66FF
                [hud] S: 43.17 J: 5.92 at 165,102 FFFFFFFF
                > d=-1,0.4
                [hud] LandeMex: 0.00 at 171,90 FFFF3333
                [hud] S: -43.17 J: 1.15 at 162,102 FFFFFFFF
                """, run("a=0,0.41", "b=0,0.1", "c=1,1.5", "d=-1,0.4"));
    }

    @Test
    void coloursEachBandFromItsThreshold() throws Exception {
        Method color = LandeMexClient.class.getDeclaredMethod("getScoreColor", double.class);
        color.setAccessible(true);
        LandeMexClient mod = new LandeMexClient();
        double[] thresholds = {5.0, 7.0, 8.0, 9.0, 9.5};
        int[] colours = {0xFFFF3333, 0xFFFF9933, 0xFFFFFF33, 0xFF33FF33, 0xFF66CCFF, 0xFFCC66FF};
        // Math.nextDown gives the largest double below each threshold, so each pair checks that a
        // band starts exactly at its threshold: just under 5.0 gives 0xFFFF3333, and 5.0 itself
        // gives 0xFFFF9933.
        for (int i = 0; i < thresholds.length; i++) {
            assertEquals(colours[i], color.invoke(mod, Math.nextDown(thresholds[i])));
            assertEquals(colours[i + 1], color.invoke(mod, thresholds[i]));
        }
    }

    @Test
    void hTogglesOffAndOn() throws Exception {
        assertEquals("> a=0.225,0.7\n" + HORSE_A
                + "> H\n[action bar] §6LandeMex OFF\n"
                + "> a=0.3375,1.0\n"
                + "> H\n[action bar] §6LandeMex ON\n" + BEST,
                run("a=0.225,0.7", "H", "a=0.3375,1.0", "H"));
    }

    @Test
    void doesNothingWithoutPlayerOrWorld() throws Exception {
        // With no player, the H press gives no action-bar message and no HUD line is drawn.
        client.field_1724 = null;
        assertEquals("> a=0.225,0.7\n> H\n", run("a=0.225,0.7", "H"));
        // Clears the listeners the first run registered and restores the player before the second
        // run.
        reset();
        client.field_1687 = null;
        assertEquals("> a=0.225,0.7\n", run("a=0.225,0.7"));
    }
}
