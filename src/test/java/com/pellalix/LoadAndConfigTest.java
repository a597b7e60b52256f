/*
 * Checks DayNightConfig against its JSON file: defaults written when the file is missing or
 * unreadable, values kept across a simulated restart, clamping setters that save, server values
 * overriding local ones, and the mapping of world time onto custom day and night lengths. Each
 * test starts from reload, so it sees what the file holds rather than an object left by a previous
 * test.
 */
package com.pellalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellalix.config.DayNightConfig;
import com.pellalix.network.ConfigAckPayload;
import com.pellalix.network.ConfigSyncPayload;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3218;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class LoadAndConfigTest {
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve(PellaLix.MOD_ID + ".json");

	/** Drops the loaded config, as a restart would. */
	static DayNightConfig reload() throws ReflectiveOperationException {
		// Clearing the private static field forces the next getInstance call to load from the file
		// again.
		Field instance = DayNightConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return DayNightConfig.getInstance();
	}

	@Test
	void loaderRanTheEntrypointsAndAppliedTheMixins() throws ReflectiveOperationException {
		ConfigSyncPayload sync = new ConfigSyncPayload(true, 20, 5, false);
		// transfer throws for a payload type with no registered codec, and getDeclaredField throws
		// if the mixins added no such field, so passing proves both.
		assertEquals(sync, PayloadTypeRegistry.playS2C().transfer(sync));
		assertEquals(new ConfigAckPayload(), PayloadTypeRegistry.playC2S().transfer(new ConfigAckPayload()));
		class_3218.class.getDeclaredField("serverAccumulatedTime");
		class_638.class.getDeclaredField("accumulatedTime");
	}

	@Test
	void configFileIsWrittenReadAndReplacedWhenUnreadable() throws Exception {
		Files.deleteIfExists(FILE);
		assertEquals(10, reload().dayLengthMinutes);
		assertTrue(Files.readString(FILE).contains("\"nightLengthMinutes\": 10"));

		Files.writeString(FILE, "{\"enabled\": false, \"dayLengthMinutes\": 20, \"nightLengthMinutes\": 5}");
		DayNightConfig config = reload();
		assertFalse(config.enabled);
		// 1200 ticks a minute: 20 minutes is 24000 ticks, and 20 plus 5 minutes is the 30000-tick
		// cycle.
		assertEquals(24000, config.dayLengthTicks);
		assertEquals(30000, config.totalCycleTicks);

		// Truncated JSON makes loading fall back to the defaults and rewrite the file.
		Files.writeString(FILE, "{\"enabled\": ");
		assertTrue(reload().enabled);
		assertTrue(Files.readString(FILE).contains("\"dayLengthMinutes\": 10"));
	}

	@Test
	void settersClampAndSaveWhileServerValuesOverride() throws Exception {
		DayNightConfig config = reload();
		// 0 clamps up to 1 and 61 clamps down to 60.
		config.setDayLength(0);
		config.setNightLength(61);
		config.setEnabled(false);
		config = reload();
		assertEquals(1, config.dayLengthMinutes);
		assertEquals(60, config.nightLengthMinutes);
		assertFalse(config.enabled);

		config.updateFromServer(true, 20, 5);
		assertTrue(config.isEnabled());
		assertEquals(24000, config.getActiveDayTicks());
		config.clearServerConfig();
		assertFalse(config.isEnabled());
		assertEquals(1200, config.getActiveDayTicks());
	}

	@Test
	void worldTimeMapsForVanillaAndCustomLengths() throws Exception {
		DayNightConfig config = reload();
		config.setDayLength(10);
		config.setNightLength(10);
		assertEquals(6000, config.getCustomTimeOfDay(30000));
		assertEquals(1f, config.getTimeMultiplier(13000));

		// The day is now 24000 ticks: 12000 is mid-day and maps to 6000, and 30000 is mid-night
		// and maps to 18000. Day time runs at 12000/24000 = 0.5, and night time at 1.
		config.setDayLength(20);
		assertEquals(6000, config.getCustomTimeOfDay(12000));
		assertEquals(18000, config.getCustomTimeOfDay(30000));
		assertEquals(0.5f, config.getTimeMultiplier(11999));
		assertEquals(1f, config.getTimeMultiplier(12000));
	}
}
