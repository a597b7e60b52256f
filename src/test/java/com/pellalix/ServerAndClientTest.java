/*
 * Drives a server and the shared client tick by tick to check the mod in play: the rule set at
 * start, world time on each side, the config sent on join and adopted only by multiplayer clients,
 * the notice for players without the mod, resyncs and the config screen. Tests share the client
 * and the config singleton, so each one sets all three values through config, and leave
 * disconnects afterwards. A player's payloads list records both what its client receives and what
 * it sends back.
 */
package com.pellalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellalix.config.DayNightConfig;
import com.pellalix.network.ConfigAckPayload;
import com.pellalix.network.ConfigSyncPayload;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServerAndClientTest {
	private static final class_310 client = class_310.method_1551();

	private static DayNightConfig config(boolean enabled, int day, int night) {
		DayNightConfig config = DayNightConfig.getInstance();
		config.setEnabled(enabled);
		config.setDayLength(day);
		config.setNightLength(night);
		return config;
	}

	private static void tick(MinecraftServer server, int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
			client.tick();
		}
	}

	private static boolean daylightRule(MinecraftServer server) {
		return server.method_3738().get(0).method_64395().method_20746(class_1928.field_19396).get();
	}

	private static ConfigBuilder.Screen screen() {
		return (ConfigBuilder.Screen) ModMenuApi.openConfigScreen(null);
	}

	@AfterEach
	void leave() {
		// Only a connected client is disconnected, so the next test starts unconnected.
		if (client.world != null) {
			client.disconnect();
		}
	}

	@Test
	void startTurnsTheDaylightRuleOffOnlyWhenEnabled() {
		config(false, 10, 10);
		MinecraftServer server = new MinecraftServer("dedicated");
		server.start();
		assertTrue(daylightRule(server));
		config(true, 10, 10);
		server = new MinecraftServer("dedicated");
		server.start();
		assertFalse(daylightRule(server));
	}

	@Test
	void serverTimeMovesByTheMultiplierCarryingFractionsKeepingDaysAndEvents() {
		// A 16-minute day is 19200 ticks against vanilla's 12000, so time moves 0.625 per tick:
		// 1200 ticks bring method_217 to 750, while method_188 counts all 1200 and the event at
		// 1000 still runs.
		config(true, 16, 5);
		MinecraftServer server = new MinecraftServer("dedicated");
		class_5268 time = server.method_3738().get(0).properties();
		List<MinecraftServer> ran = new ArrayList<>();
		time.method_143().schedule(1000, ran::add);
		tick(server, 1200);
		assertEquals(1200, time.method_188());
		assertEquals(750, time.method_217());
		assertEquals(List.of(server), ran);
		// The first tick from 23999 is a night tick at 12000/6000 = 2, giving 24001. The next
		// eight day ticks add 5 with fractions carried, giving 24006, and the value does not wrap
		// at 24000.
		time.method_29035(23999);
		tick(server, 9);
		assertEquals(24006, time.method_217());
		// Disabled, each tick adds 1: 24006 + 10 = 24016.
		config(false, 20, 5);
		tick(server, 10);
		assertEquals(24016, time.method_217());
	}

	@Test
	void joinSendsTheConfigAndOnlyMultiplayerClientsAdoptAndAcknowledgeIt() {
		for (String kind : List.of("dedicated", "lan", "singleplayer")) {
			DayNightConfig config = config(true, 20, 5);
			MinecraftServer server = new MinecraftServer(kind);
			client.connect(server);
			client.tick();
			// Changed after joining: the server's 20 minutes give 24000 ticks and the local 30
			// give 36000, which shows which value is active.
			config.setDayLength(30);
			boolean multiplayer = !kind.equals("singleplayer");
			assertEquals(new ConfigSyncPayload(true, 20, 5, multiplayer), client.player.payloads.get(0));
			assertEquals(multiplayer, client.player.payloads.contains(new ConfigAckPayload()), kind);
			assertEquals(multiplayer ? 24000 : 36000, config.getActiveDayTicks(), kind);
			// A player joined with no client receives no payloads.
			assertTrue(server.join("Visitor", null).payloads.isEmpty());
			client.disconnect();
			assertEquals(36000, config.getActiveDayTicks(), kind);
		}
	}

	@Test
	void installNoticeGoesToConnectedPlayersWithoutTheModOnMultiplayerServers() throws InterruptedException {
		config(true, 20, 5);
		MinecraftServer server = new MinecraftServer("dedicated");
		MinecraftServer singleplayer = new MinecraftServer("singleplayer");
		client.connect(server);
		client.tick();
		// Only visitor should get the notice: the client has the mod, leaver leaves before the
		// delay ends, and alone is on singleplayer.
		class_3222 visitor = server.join("Visitor", null);
		class_3222 leaver = server.join("Leaver", null);
		class_3222 alone = singleplayer.join("Alone", null);
		server.leave(leaver);
		// Outlasts the notice's two-second delay.
		Thread.sleep(2100);
		server.tick();
		singleplayer.tick();
		assertTrue(client.player.messages.isEmpty() && leaver.messages.isEmpty() && alone.messages.isEmpty());
		class_2561 notice = visitor.messages.get(0);
		assertTrue(notice.getString().contains("Current: 20 min day, 5 min night"));
		assertEquals("https://modrinth.com/mod/daynight-control", notice.siblings.stream()
				.filter(part -> part.style.click != null).findFirst().orElseThrow().style.click.value());

		client.disconnect();
		// A later join gets exactly one notice after its own delay.
		class_3222 rejoined = server.join("Player", null);
		Thread.sleep(2100);
		server.tick();
		assertEquals(1, rejoined.messages.size());
	}

	@Test
	void resyncSetsTheRuleAndSendsEveryPlayerTheConfig() {
		config(true, 20, 5);
		MinecraftServer server = new MinecraftServer("lan");
		client.connect(server);
		// Each resync applies the rule immediately: off while enabled, back on once disabled.
		PellaLix.syncConfigToAllPlayers(server);
		assertFalse(daylightRule(server));
		config(false, 30, 5);
		PellaLix.syncConfigToAllPlayers(server);
		assertTrue(daylightRule(server));
		assertEquals(new ConfigSyncPayload(false, 30, 5, true), client.player.payloads.get(2));
		client.tick();
	}

	@Test
	void clientTimeFollowsTheMultiplierBetweenUpdatesAndResyncs() {
		config(true, 20, 5);
		MinecraftServer server = new MinecraftServer("dedicated");
		client.connect(server);
		class_5268 time = client.world.properties();
		tick(server, 30);
		assertEquals(20, time.method_188());
		assertEquals(15, time.method_217());
		// One night tick at 12000/6000 = 2 takes 23999 to 24001.
		client.world.properties().method_165(23999);
		tick(server, 1);
		assertEquals(24001, time.method_217());
		// Ten ticks at 0.5 from 5000 would give 5005, so a result of 20 means the server's value
		// replaced this one.
		client.world.properties().method_165(5000);
		tick(server, 10);
		assertEquals(20, time.method_217());
	}

	@Test
	void clientTimeIsVanillaWhenDisabledOrNotControlled() {
		config(true, 20, 5);
		// A world with no server runs at vanilla speed even with the config enabled.
		class_638 world = new class_638();
		world.tick();
		assertEquals(1, world.properties().method_217());
		config(false, 20, 5);
		MinecraftServer server = new MinecraftServer("dedicated");
		client.connect(server);
		tick(server, 19);
		assertEquals(19, client.world.properties().method_188());
		assertEquals(19, client.world.properties().method_217());
	}

	@Test
	@SuppressWarnings("unchecked")
	void configScreenShowsResolvedEntriesAndSavingWhileHostingResyncs() throws Exception {
		// 60 minutes shows as 1 h and the 75-minute cycle as 1 h 15 min.
		config(true, 60, 15);
		ConfigBuilder.Screen screen = screen();
		List<ConfigEntryBuilder.Entry<?>> entries = screen.categories.get(0).entries;
		assertFalse(screen.toString().contains("config."), screen.toString());
		assertEquals(4, entries.size());
		assertTrue(entries.get(1).toString().startsWith("Day length (minutes): 60 (1 to 60), default 10"));
		assertTrue(entries.get(1).toString().endsWith("Current: 1 h"));
		assertTrue(entries.get(2).toString().endsWith("Current: 15 min"));
		assertEquals("Total cycle: 1 h 15 min", entries.get(3).toString());

		MinecraftServer server = new MinecraftServer("lan");
		client.connect(server);
		client.tick();
		// Once connected, a status entry comes first, which moves the toggle to index 1 and the
		// day slider to index 2.
		screen = screen();
		entries = screen.categories.get(0).entries;
		((ConfigEntryBuilder.Entry<Boolean>) entries.get(1)).value = false;
		((ConfigEntryBuilder.Entry<Integer>) entries.get(2)).value = 20;
		// Saving while hosting resyncs every player, turns the rule back on because the mod is now
		// disabled, and writes the file.
		screen.save();
		assertEquals(new ConfigSyncPayload(false, 20, 15, true), client.player.payloads.get(2));
		assertTrue(daylightRule(server));
		assertEquals(20, LoadAndConfigTest.reload().dayLengthMinutes);
	}

	@Test
	void statusBannerTellsWhetherTheServerHasTheMod() {
		config(true, 20, 5);
		client.connect(new MinecraftServer("dedicated"));
		// Until the client ticks, no sync has been handled and the banner reports a server without
		// the mod.
		assertTrue(screen().categories.get(0).entries.get(0).label.getString().contains("Server Without Mod"));
		client.tick();
		String banner = screen().categories.get(0).entries.get(0).label.getString();
		assertTrue(banner.contains("Connected to Server") && banner.contains("Day: §b20 min §7Night: §b5 min"), banner);
	}
}
