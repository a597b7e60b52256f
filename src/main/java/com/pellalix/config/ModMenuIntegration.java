/*
 * Builds the Cloth Config screen that Mod Menu opens for this mod. It shows a status text when
 * server values are active, or when the client is on a remote server without them. Below that come
 * a toggle and two 1–60 minute sliders whose save consumers call the config setters, then a line
 * with the total cycle length. Saving writes the file and, if this client runs the server through
 * method_1576, pushes the settings to all players.
 */
package com.pellalix.config;

import com.pellalix.PellaLix;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> {
			DayNightConfig config = DayNightConfig.getInstance();
			class_310 mc = class_310.method_1551();
			// Computed once when the screen is built and captured by the saving runnable, which
			// later reuses method_1576 for the sync.
			boolean isHost = mc.method_1576() != null;

			ConfigBuilder builder = ConfigBuilder.create()
					.setParentScreen(parent)
					.setTitle(class_2561.method_43471("config.daynight-control.title"));

			// Save + sync when closing
			builder.setSavingRunnable(() -> {
				// The setters already write the file; this writes it once more, and for a host the
				// sync then reads the singleton's current values.
				config.save();
				if (isHost) {
					// Sync to all players if hosting
					PellaLix.syncConfigToAllPlayers(mc.method_1576());
				}
			});

			ConfigCategory general = builder.getOrCreateCategory(
					class_2561.method_43471("config.daynight-control.category.general"));

			ConfigEntryBuilder entryBuilder = builder.entryBuilder();

			// Show server status if connected to a mod-enabled server
			if (config.hasServerConfig) {
				// Integer division is exact because updateFromServer stores whole minutes times
				// 1200; for example, 6000 ticks shows as 5 min.
				int serverDayMinutes = config.serverDayLengthTicks / DayNightConfig.TICKS_PER_MINUTE;
				int serverNightMinutes = config.serverNightLengthTicks / DayNightConfig.TICKS_PER_MINUTE;

				// Section-sign codes inside the string colour and bold the text inline instead of
				// using styles.
				class_2561 statusText = class_2561.method_43470("§a§l✓ Connected to Server§r\n§7Server settings: §" +
						(config.serverEnabled ? "aEnabled" : "cDisabled") +
						"\n§7Day: §b" + serverDayMinutes + " min §7Night: §b" + serverNightMinutes + " min" +
						"\n§7Your local settings below are ignored.");

				general.addEntry(entryBuilder.startTextDescription(statusText).build());
			} else if (!isHost && mc.method_1558() != null) {
				// Multiplayer server without mod
				class_2561 statusText = class_2561.method_43470("§c§l✗ Server Without Mod§r\n§7The server doesn't have Day/Night Control installed.\n§7Your settings cannot be applied.");
				general.addEntry(entryBuilder.startTextDescription(statusText).build());
			}

			// Master toggle
			general.addEntry(entryBuilder.startBooleanToggle(
							class_2561.method_43471("config.daynight-control.enabled"),
							config.enabled)
					.setDefaultValue(true)
					.setTooltip(class_2561.method_43471("config.daynight-control.enabled.tooltip"))
					.setSaveConsumer(config::setEnabled)
					.build());

			// Day length slider
			general.addEntry(entryBuilder.startIntSlider(
							class_2561.method_43471("config.daynight-control.day_length"),
							config.dayLengthMinutes,
							1, 60)
					.setDefaultValue(10)
					.setTooltip(
							class_2561.method_43471("config.daynight-control.day_length.tooltip"),
							class_2561.method_43470(""),
							class_2561.method_43469("config.daynight-control.current_value", formatTime(config.dayLengthMinutes))
					)
					.setSaveConsumer(config::setDayLength)
					.build());

			// Night length slider
			general.addEntry(entryBuilder.startIntSlider(
							class_2561.method_43471("config.daynight-control.night_length"),
							config.nightLengthMinutes,
							1, 60)
					.setDefaultValue(10)
					.setTooltip(
							class_2561.method_43471("config.daynight-control.night_length.tooltip"),
							class_2561.method_43470(""),
							class_2561.method_43469("config.daynight-control.current_value", formatTime(config.nightLengthMinutes))
					)
					.setSaveConsumer(config::setNightLength)
					.build());

			// Total cycle info (final element)
			general.addEntry(entryBuilder.startTextDescription(
					class_2561.method_43469("config.daynight-control.total_cycle", formatTime(config.dayLengthMinutes + config.nightLengthMinutes))
			).build());

			// The tooltips and the total-cycle line use the minute values read while the screen
			// was built, so they do not follow slider moves until the screen is reopened.
			return builder.build();
		};
	}

	/**
	 * Examples: 45 gives "45 min", 60 gives "1 h", 75 gives "1 h 15 min" and 120, the largest
	 * total the sliders allow, gives "2 h".
	 */
	private String formatTime(int minutes) {
		if (minutes < 60) {
			return minutes + " min";
		} else {
			int hours = minutes / 60;
			int mins = minutes % 60;
			if (mins == 0) {
				return hours + " h";
			} else {
				return hours + " h " + mins + " min";
			}
		}
	}
}
