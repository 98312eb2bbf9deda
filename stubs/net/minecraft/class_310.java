// Stand-in for the game's client: a player and a world, and the entity under the crosshair.
package net.minecraft;

public class class_310 {
    private static final class_310 instance = new class_310();
    private final class_1041 window = new class_1041();
    public class_746 field_1724 = new class_746();
    public Object field_1687 = new Object();
    public class_1297 field_1692;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
