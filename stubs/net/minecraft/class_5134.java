// Stand-in for the game's entity attributes.
package net.minecraft;

public class class_5134 {
    public static final class_5134 field_23719 = new class_5134();
    public static final class_5134 field_23728 = new class_5134();
}
