// Stand-in for the game's server class, ExampleMixin's target.
package net.minecraft.server;

public class MinecraftServer {
}
