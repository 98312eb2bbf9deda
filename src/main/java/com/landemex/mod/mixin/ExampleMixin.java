/*
 * A Mixin on MinecraftServer that injects the init handler at the HEAD of method_3735. The handler
 * runs before that method's own body, with a CallbackInfo, each time it is called.
 */
package com.landemex.mod.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ExampleMixin {

    @Inject(
            at = @At("HEAD"),
            method = "method_3735"
	)
	private void init(CallbackInfo info) {
        // Injected into the start of MinecraftServer.method_3735
    }
}
