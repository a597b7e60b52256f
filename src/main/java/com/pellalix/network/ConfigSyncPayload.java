/*
 * Carries the enabled flag, day and night lengths in minutes, and a multiplayer flag from server
 * to client as daynight-control:config_sync. register adds it to the server-to-client registry.
 */
package com.pellalix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ConfigSyncPayload(boolean enabled, int dayLengthMinutes, int nightLengthMinutes, boolean isMultiplayer) implements class_8710 {
    public static final class_8710.class_9154<ConfigSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daynight-control", "config_sync"));
    /**
     * Fields are written in the listed order, each with the codec paired before it, and read back
     * in the same order into the canonical constructor. Reordering either side breaks decoding.
     */
    public static final class_9139<class_9129, ConfigSyncPayload> CODEC = class_9139.method_56905(
            class_9135.field_48547, ConfigSyncPayload::enabled,
            class_9135.field_48550, ConfigSyncPayload::dayLengthMinutes,
            class_9135.field_48550, ConfigSyncPayload::nightLengthMinutes,
            class_9135.field_48547, ConfigSyncPayload::isMultiplayer,
            ConfigSyncPayload::new
    );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
