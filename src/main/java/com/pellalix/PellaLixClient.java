/*
 * Runs the client side: server config payloads are applied only when the client's own check says
 * it is in multiplayer, each applied payload is answered with an acknowledgment, and on disconnect
 * the server values are dropped so local settings apply again.
 */
package com.pellalix;

import com.pellalix.config.DayNightConfig;
import com.pellalix.network.ConfigAckPayload;
import com.pellalix.network.ConfigSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class PellaLixClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		PellaLix.LOGGER.info("Initializing Day/Night Control (Client)");

		// Handle config sync from server
		ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.ID,
				(payload, context) -> {
					// The work moves onto the client's executor, so the singleton's fields change
					// there rather than on the thread that received the packet.
					context.client().execute(() -> {
						class_310 mc = class_310.method_1551();
						// The client ignores the payload's multiplayer flag and decides from its
						// own state: method_1558 non-null, or method_1576 present with method_3860
						// true. When this is false, nothing is applied and no acknowledgment is
						// sent.
						boolean isMultiplayer = mc.method_1558() != null ||
								(mc.method_1576() != null && mc.method_1576().method_3860());

						if (isMultiplayer) {
							DayNightConfig.getInstance().updateFromServer(
									payload.enabled(),
									payload.dayLengthMinutes(),
									payload.nightLengthMinutes()
							);

							// Send acknowledgment
							ClientPlayNetworking.send(new ConfigAckPayload());
							// The acknowledgment sent just before this is what stops the server's
							// delayed check from posting its chat notice to this player.
							PellaLix.LOGGER.info("Received server config - sent acknowledgment");
						}
					});
				});

		// Clear server config on disconnect
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			// Only the flag is cleared; the server values stay stored but go unused, because every
			// active-value getter checks hasServerConfig first.
			DayNightConfig.getInstance().clearServerConfig();
		});
	}
}
