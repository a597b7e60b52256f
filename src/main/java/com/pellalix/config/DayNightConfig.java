/*
 * Singleton holding the local day and night lengths, saved as pretty-printed JSON in the loader's
 * config directory, plus temporary values supplied by a server. The getters return server values
 * while hasServerConfig is set and local ones otherwise. getCustomTimeOfDay stretches day and
 * night separately onto the 24000-tick vanilla cycle, and getTimeMultiplier gives the matching
 * speed factor.
 */
package com.pellalix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class DayNightConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("daynight-control.json");

	/**
	 * With this factor the default of 10 minutes gives 12000 ticks, exactly the vanilla day, so
	 * the default settings take the vanilla fast path in getCustomTimeOfDay.
	 */
	static final int TICKS_PER_MINUTE = 1200; // 20 ticks per second * 60 seconds
	private static final int VANILLA_DAY_TICKS = 12000;
	private static final int VANILLA_NIGHT_TICKS = 12000;
	private static final int VANILLA_CYCLE_TICKS = VANILLA_DAY_TICKS + VANILLA_NIGHT_TICKS;

	// Local settings (always loaded from file)
	public boolean enabled = true;
	public int dayLengthMinutes = 10;
	public int nightLengthMinutes = 10;

	// Tick values derived from the local settings
	public transient int dayLengthTicks;
	public transient int nightLengthTicks;
	public transient int totalCycleTicks;

	// Server config (temporary, only when connected to mod server)
	public transient boolean hasServerConfig = false;
	/**
	 * Vanilla lengths remain in place until the first server payload arrives.
	 */
	public transient boolean serverEnabled = true;
	public transient int serverDayLengthTicks = VANILLA_DAY_TICKS;
	public transient int serverNightLengthTicks = VANILLA_NIGHT_TICKS;
	public transient int serverTotalCycleTicks = VANILLA_CYCLE_TICKS;

	private static DayNightConfig instance;

	/**
	 * The first call reads from disk; every later call returns the same object.
	 */
	public static DayNightConfig getInstance() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	private static DayNightConfig load() {
		if (Files.exists(CONFIG_PATH)) {
			try {
				// Gson returns null for empty content, so an empty file falls through to the
				// defaults, which then overwrite it. Only a lower bound of one minute is applied
				// here, not the setters' upper bound of 60.
				DayNightConfig config = GSON.fromJson(Files.readString(CONFIG_PATH), DayNightConfig.class);
				if (config != null) {
					config.dayLengthMinutes = Math.max(1, config.dayLengthMinutes);
					config.nightLengthMinutes = Math.max(1, config.nightLengthMinutes);
					config.recalculate();
					return config;
				}
			} catch (IOException | JsonParseException e) {
				// A read or parse failure also falls through to the defaults, which replace the
				// file's content on save.
				System.err.println("[PellaLix] Failed to load config, using defaults");
			}
		}

		DayNightConfig config = new DayNightConfig();
		config.recalculate();
		config.save();
		return config;
	}

	public void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			// Only the non-transient fields are written: enabled and the two minute values.
			Files.writeString(CONFIG_PATH, GSON.toJson(this));
		} catch (IOException e) {
			System.err.println("[PellaLix] Failed to save config");
		}
	}

	public void recalculate() {
		// Example: 10 minutes gives 12000 ticks and 60 minutes gives 72000, so a 10-minute day
		// with a 60-minute night totals 84000 ticks.
		dayLengthTicks = dayLengthMinutes * TICKS_PER_MINUTE;
		nightLengthTicks = nightLengthMinutes * TICKS_PER_MINUTE;
		totalCycleTicks = dayLengthTicks + nightLengthTicks;
	}

	public void setDayLength(int minutes) {
		// Clamped to 1–60: 0 becomes 1 and 75 becomes 60, then the tick values and the file are
		// updated.
		this.dayLengthMinutes = Math.max(1, Math.min(60, minutes));
		recalculate();
		save();
	}

	public void setNightLength(int minutes) {
		this.nightLengthMinutes = Math.max(1, Math.min(60, minutes));
		recalculate();
		save();
	}

	/**
	 * No recalculate is needed, because the flag does not affect any tick value.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		save();
	}

	/**
	 * The values are kept in memory only and never saved; the local minute fields and the file
	 * stay untouched.
	 */
	public void updateFromServer(boolean enabled, int dayMinutes, int nightMinutes) {
		this.hasServerConfig = true;
		this.serverEnabled = enabled;
		// Lengths below one minute are raised to one, so the time mapping never divides by zero.
		this.serverDayLengthTicks = Math.max(1, dayMinutes) * TICKS_PER_MINUTE;
		this.serverNightLengthTicks = Math.max(1, nightMinutes) * TICKS_PER_MINUTE;
		this.serverTotalCycleTicks = serverDayLengthTicks + serverNightLengthTicks;
	}

	public void clearServerConfig() {
		this.hasServerConfig = false;
	}

	// Getters for active values (server or local)
	public boolean isEnabled() {
		return hasServerConfig ? serverEnabled : this.enabled;
	}

	public int getActiveDayTicks() {
		return hasServerConfig ? serverDayLengthTicks : this.dayLengthTicks;
	}

	public int getActiveNightTicks() {
		return hasServerConfig ? serverNightLengthTicks : this.nightLengthTicks;
	}

	public int getActiveTotalTicks() {
		return hasServerConfig ? serverTotalCycleTicks : this.totalCycleTicks;
	}

	public long getCustomTimeOfDay(long worldTime) {
		int dayTicks = getActiveDayTicks();
		int nightTicks = getActiveNightTicks();

		// With exactly 12000 ticks each, world time is only wrapped to the vanilla cycle, with no
		// scaling.
		if (dayTicks == VANILLA_DAY_TICKS && nightTicks == VANILLA_NIGHT_TICKS) {
			return worldTime % VANILLA_CYCLE_TICKS;
		}

		// Example: a 6000-tick day and a 12000-tick night give a total of 18000. World time 3000
		// maps to 3000 * 12000 / 6000 = 6000. World time 9000 gives a night progress of 3000 and
		// maps to 12000 + 3000 * 12000 / 12000 = 15000.
		long normalizedTime = worldTime % getActiveTotalTicks();

		if (normalizedTime < dayTicks) {
			return normalizedTime * VANILLA_DAY_TICKS / dayTicks;
		} else {
			long nightProgress = normalizedTime - dayTicks;
			return VANILLA_DAY_TICKS + (nightProgress * VANILLA_NIGHT_TICKS / nightTicks);
		}
	}

	/**
	 * The factor is vanilla length over active length for the half of the vanilla cycle that
	 * timeOfDay falls in. A 6000-tick day gives 2.0, and a 24000-tick night gives 0.5.
	 */
	public float getTimeMultiplier(long timeOfDay) {
		if (timeOfDay % VANILLA_CYCLE_TICKS < VANILLA_DAY_TICKS) {
			return (float) VANILLA_DAY_TICKS / getActiveDayTicks();
		} else {
			return (float) VANILLA_NIGHT_TICKS / getActiveNightTicks();
		}
	}
}
