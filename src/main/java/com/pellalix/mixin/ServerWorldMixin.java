package com.pellalix.mixin;

import com.pellalix.config.DayNightConfig;

import net.minecraft.class_3218;
import net.minecraft.class_5268;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side counterpart: replaces vanilla time ticking while enabled.
 */
@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    @Shadow @Final private class_5268 field_24456;

    @Unique
    private float serverAccumulatedTime = 0.0f;

    @Inject(method = "tickTime", at = @At("HEAD"), cancellable = true)
    private void onTickTime(CallbackInfo ci) {
        DayNightConfig config = DayNightConfig.getInstance();
        
        if (!config.enabled) {
            serverAccumulatedTime = 0.0f;
            return;
        }

        // Cancelling skips vanilla's world-age increment and scheduled events, so both are redone below.
        ci.cancel();

        // Increment the total world age
        field_24456.method_29034(field_24456.method_188() + 1);
        field_24456.method_143().method_988(((class_3218) (Object) this).method_8503(), field_24456.method_188());

        long currentTimeOfDay = field_24456.method_217();
        float multiplier = config.getTimeMultiplier(currentTimeOfDay);

        serverAccumulatedTime += multiplier;

        // Fractional ticks accumulate; a multiplier of 2.5 adds 2 then 3 ticks alternately.
        if (serverAccumulatedTime >= 1.0f) {
            long ticksToAdd = (long) serverAccumulatedTime;
            serverAccumulatedTime -= ticksToAdd;

            // Elapsed days stay in the value, as vanilla keeps them for the day count and moon phase.
            field_24456.method_29035(currentTimeOfDay + ticksToAdd);
        }
    }
}
