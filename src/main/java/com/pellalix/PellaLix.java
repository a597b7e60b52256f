/*
 * Runs the server side of the day/night control. It registers the two payload types and loads the
 * shared config. It then hooks the acknowledgment receipt and the join, disconnect and
 * server-start events. On join it sends the current config to the player and, when method_3860 or
 * method_3816 is true, starts a two-second delayed check that posts a chat notice unless that
 * player's UUID is in playersWithMod. Acknowledgments add UUIDs to that set and disconnects remove
 * them. syncConfigToAllPlayers reapplies the enabled flag to every world and resends the config to
 * every listed player.
 */
package com.pellalix;

import com.pellalix.config.DayNightConfig;
import com.pellalix.network.ConfigAckPayload;
import com.pellalix.network.ConfigSyncPayload;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PellaLix implements ModInitializer {
	public static final String MOD_ID = "daynight-control";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * UUIDs of players whose client sent a ConfigAckPayload in this session. The set is static and
	 * shared by the receiver, the disconnect handler and the delayed check, and entries leave only
	 * on disconnect.
	 */
	private static final Set<UUID> playersWithMod = new HashSet<>();

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Day/Night Control");

		// Register network payloads
		ConfigSyncPayload.register();
		// Both payload types are registered here, ahead of the receiver and the sends below that
		// refer to them.
		ConfigAckPayload.register();

		// Load config
		DayNightConfig.getInstance();

		// Handle client acknowledgment
		ServerPlayNetworking.registerGlobalReceiver(ConfigAckPayload.ID,
				(payload, context) -> {
					// Recording the UUID is what makes the delayed check in
					// scheduleModCheckMessage skip its chat notice for this player.
					markPlayerHasMod(context.player().method_5667());
					LOGGER.info("Player {} confirmed having the mod", context.player().method_5477().getString());
				});

		// Handle player join
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			DayNightConfig config = DayNightConfig.getInstance();
			// The same test decides whether scheduleModCheckMessage runs its check at all; here it
			// is only passed to the client inside the payload.
			boolean isMultiplayer = server.method_3860() || server.method_3816();

			// Send config to player
			ServerPlayNetworking.send(handler.field_14140,
					new ConfigSyncPayload(
							config.enabled,
							config.dayLengthMinutes,
							config.nightLengthMinutes,
							isMultiplayer
					));

			// Check if player has mod after delay
			scheduleModCheckMessage(server, handler.field_14140, config);

			LOGGER.info("Player {} joined - sent config ({}min day, {}min night)",
					handler.field_14140.method_5477().getString(),
					config.dayLengthMinutes,
					config.nightLengthMinutes);
		});

		// Handle disconnect
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// Without this removal a player who rejoins would count as acknowledged before their
			// client answers again, and the set would keep every UUID ever seen.
			playersWithMod.remove(handler.field_14140.method_5667());
		});

		// Apply on server start
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			DayNightConfig config = DayNightConfig.getInstance();
			// When disabled, startup leaves the rule as it is, whereas syncConfigToAllPlayers
			// explicitly sets it back to true.
			if (config.enabled) {
				server.method_3738().forEach(world -> {
					// For each world from method_3738, the rule reached through
					// class_1928.field_19396 is set to false via method_20758.
					world.method_64395().method_20746(class_1928.field_19396)
							.method_20758(false, server);
				});
				LOGGER.info("Disabled doDaylightCycle - mod taking control");
			}
			LOGGER.info("Server started. Enabled: {}, Day: {}min, Night: {}min",
					config.enabled, config.dayLengthMinutes, config.nightLengthMinutes);
		});
	}

	/**
	 * Returns at once when neither method_3816 nor method_3860 is true. Otherwise a new thread
	 * sleeps 2000 ms and then hands the check to server.execute, so the set lookup and the chat
	 * message run on the server thread rather than on the sleeping thread.
	 */
	private void scheduleModCheckMessage(MinecraftServer server, class_3222 player, DayNightConfig config) {
		// Skip for singleplayer
		if (!server.method_3816() && !server.method_3860()) {
			LOGGER.info("Singleplayer detected - skipping mod check for {}", player.method_5477().getString());
			return;
		}

		// Schedule delayed check after 2 seconds
		new Thread(() -> {
			// One short-lived thread is started per joining player; an interrupt during the sleep
			// prints the stack trace and skips the check entirely.
			try {
				Thread.sleep(2000L); // 2 seconds delay

				// Execute on server thread
				server.execute(() -> {
					// Notify only if the player is still connected and hasn't confirmed having the mod
					if (player.field_13987 != null && !playersWithMod.contains(player.method_5667())) {
						// The message is built by appending styled pieces to an empty root text;
						// the minute values come from the singleton when the message is built, two
						// seconds after join, not from the moment of joining.
						player.method_7353(class_2561.method_43473()
								.method_10852(class_2561.method_43470("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
										.method_27692(class_124.field_1080))
								.method_10852(class_2561.method_43470("\n"))
								.method_10852(class_2561.method_43470("Day/Night Control").method_27695(class_124.field_1065, class_124.field_1067))
								.method_10852(class_2561.method_43470("\n\n"))
								.method_10852(class_2561.method_43470("This server uses custom day/night cycles!\n").method_27692(class_124.field_1054))
								.method_10852(class_2561.method_43470("Current: ").method_27692(class_124.field_1080))
								.method_10852(class_2561.method_43470(config.dayLengthMinutes + " min day").method_27692(class_124.field_1075))
								.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080))
								.method_10852(class_2561.method_43470(config.nightLengthMinutes + " min night").method_27692(class_124.field_1075))
								.method_10852(class_2561.method_43470("\n\n"))
								.method_10852(class_2561.method_43470("For smooth sky animation, install the mod:\n").method_27692(class_124.field_1060))
								.method_10852(class_2561.method_43470("Download DayNight Control Mod")
										.method_27695(class_124.field_1078, class_124.field_1073)
										.method_27694(style -> style
												.method_10958(new class_2558(class_2558.class_2559.field_11749,
														"https://modrinth.com/mod/daynight-control"))
												.method_10949(new class_2568(class_2568.class_5247.field_24342,
														class_2561.method_43470("Open Modrinth page")))))
								.method_10852(class_2561.method_43470("\n"))
								.method_10852(class_2561.method_43470("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
										.method_27692(class_124.field_1080)),
								false);
						LOGGER.info("Player {} doesn't have the mod - sent notification", player.method_5477().getString());
					} else {
						LOGGER.info("Player {} has the mod - skipped notification", player.method_5477().getString());
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * Public so code outside this class can mark a player as well; adding a UUID that is already
	 * present changes nothing.
	 */
	public static void markPlayerHasMod(UUID playerUuid) {
		playersWithMod.add(playerUuid);
	}

	/**
	 * Called from the config screen's saving runnable when the client hosts the server. The rule
	 * value is set to the inverse of enabled in every world: enabled true gives false, false gives
	 * true. The payload with the current minutes then goes to every player from method_14571. The
	 * method neither touches playersWithMod nor schedules any check.
	 */
	public static void syncConfigToAllPlayers(MinecraftServer server) {
		DayNightConfig config = DayNightConfig.getInstance();

		// Update server state
		if (config.enabled) {
			server.method_3738().forEach(world -> {
				world.method_64395().method_20746(class_1928.field_19396).method_20758(false, server);
			});
		} else {
			server.method_3738().forEach(world -> {
				world.method_64395().method_20746(class_1928.field_19396).method_20758(true, server);
			});
		}

		// Send config to all players
		boolean isMultiplayer = server.method_3860() || server.method_3816();
		server.method_3760().method_14571().forEach(player ->
				ServerPlayNetworking.send(player, new ConfigSyncPayload(
						config.enabled,
						config.dayLengthMinutes,
						config.nightLengthMinutes,
						isMultiplayer
				))
		);
	}
}
