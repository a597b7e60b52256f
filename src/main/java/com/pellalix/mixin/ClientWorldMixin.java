/*
 * Hooks the head of the target class's tick and tickTime methods so that a time value advances at
 * a rate taken from DayNightConfig. When the config is enabled and either method_1576 returns
 * non-null or hasServerConfig is set, onTickTime cancels tickTime. In that case onTick adds the
 * config multiplier to accumulatedTime on each tick and writes whole ticks through method_165. Any
 * change in the method_188 value between ticks resets the accumulator and skips that tick, so time
 * only advances while that value holds steady.
 */
package com.pellalix.mixin;

import com.pellalix.config.DayNightConfig;

import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldMixin {
    
    @Shadow
    private class_638.class_5271 field_24430;
    
    @Unique
    private float accumulatedTime = 0.0f;

    @Unique
    private long lastWorldTime = -1;

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        DayNightConfig config = DayNightConfig.getInstance();
        
        class_310 client = class_310.method_1551();
        // If neither condition holds, both trackers reset so that a later start begins fresh.
        if (client.method_1576() == null && !config.hasServerConfig) {
            lastWorldTime = -1;
            accumulatedTime = 0;
            return;
        }

        if (!config.isEnabled()) {
            lastWorldTime = -1;
            accumulatedTime = 0;
            return;
        }

        long currentWorldTime = field_24430.method_188();
        if (currentWorldTime != lastWorldTime) {
            lastWorldTime = currentWorldTime;
            accumulatedTime = 0;
            return;
        }

        long currentTimeOfDay = field_24430.method_217();
        float multiplier = config.getTimeMultiplier(currentTimeOfDay);
        accumulatedTime += multiplier;
        
        // Example: a multiplier of 0.4 gives 0.4, 0.8, then 1.2, so the third tick adds 1 and
        // carries 0.2.
        if (accumulatedTime >= 1.0f) {
            long ticksToAdd = (long) accumulatedTime;
            accumulatedTime -= ticksToAdd;

            // Not wrapped, so the day count in the time value is kept.
            field_24430.method_165(currentTimeOfDay + ticksToAdd);
        }
    }

    @Inject(method = "tickTime", at = @At("HEAD"), cancellable = true)
    private void onTickTime(CallbackInfo ci) {
        DayNightConfig config = DayNightConfig.getInstance();
        
        class_310 client = class_310.method_1551();
        if (client.method_1576() == null && !config.hasServerConfig) {
            return; // Let vanilla behavior continue
        }

        if (config.isEnabled()) {
            ci.cancel();
        }
    }
}
