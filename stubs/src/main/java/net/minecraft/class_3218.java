// Stand-in for Minecraft's server world: its server, time and game rules.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Ticks time, then due events, then time of day if the daylight rule is on.
 */
public class class_3218 {
	private final MinecraftServer server;
	private final class_5268 field_24456 = new class_5268();
	private final class_1928 gameRules = new class_1928();

	public class_3218(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public class_1928 method_64395() {
		return gameRules;
	}

	public class_5268 properties() {
		return field_24456;
	}

	public void tickTime() {
		field_24456.method_29034(field_24456.method_188() + 1);
		field_24456.method_143().method_988(server, field_24456.method_188());
		if (gameRules.method_20746(class_1928.field_19396).get()) {
			field_24456.method_29035(field_24456.method_217() + 1);
		}
	}
}
