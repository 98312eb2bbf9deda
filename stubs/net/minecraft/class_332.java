// Stand-in for the game's draw context: prints each text drawn.
package net.minecraft;

public class class_332 {
    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        System.out.printf("[hud] %s at %d,%d %08X%n", text, x, y, argb);
    }
}
