/*
 * Defines a data-less client-to-server payload identified as daynight-control:config_ack. Its
 * codec wraps a single prebuilt instance, since the record has no fields to encode. register must
 * run before the payload is sent or received.
 */
package com.pellalix.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ConfigAckPayload() implements class_8710 {
    public static final class_8710.class_9154<ConfigAckPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daynight-control", "config_ack"));
    public static final class_9139<class_9129, ConfigAckPayload> CODEC = class_9139.method_56431(new ConfigAckPayload());

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
