// Stand-in for the game's launcher: loads the mod as Fabric Loader does, then plays ticks and HUD frames.
package net.minecraft.client.main;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1498;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.lwjgl.glfw.GLFW;

public class Main {
    // Arguments: NAME=SPEED,JUMP aims at the horse NAME, H presses the H key, - aims at nothing.
    public static void main(String[] args) throws Exception {
        String modJson;
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first name in the client entrypoint array is found and run, while Fabric Loader
        // runs every listed client entrypoint.
        Matcher entrypoint = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
        if (!entrypoint.find()) {
            throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        }
        ((ClientModInitializer) Class.forName(entrypoint.group(1)).getConstructor().newInstance()).onInitializeClient();

        class_310 client = class_310.method_1551();
        for (String arg : args) {
            System.out.println("> " + arg);
            if (arg.equals("H")) {
                class_304.press(GLFW.GLFW_KEY_H);
            } else if (arg.equals("-")) {
                client.field_1692 = null;
            } else {
                String[] horse = arg.split("[=,]");
                client.field_1692 = new class_1498(UUID.nameUUIDFromBytes(horse[0].getBytes(StandardCharsets.UTF_8)),
                        Double.parseDouble(horse[1]), Double.parseDouble(horse[2]));
            }
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
                listener.onEndTick(client);
            }
            for (HudRenderCallback listener : HudRenderCallback.EVENT.listeners) {
                // A null tick counter is passed, where the game passes a real one.
                listener.onHudRender(new class_332(), null);
            }
        }
    }
}
