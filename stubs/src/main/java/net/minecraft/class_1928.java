// Stand-in for Minecraft's game rules: boolean rules, on until set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/**
 * Every rule starts on, unlike Minecraft, where each rule has its own default.
 */
public class class_1928 {
	/** The daylight cycle rule. */
	public static final String field_19396 = "doDaylightCycle";
	private final Map<String, class_4310> rules = new HashMap<>();

	public class_4310 method_20746(String key) {
		return rules.computeIfAbsent(key, name -> new class_4310());
	}

	public static class class_4310 {
		private boolean value = true;

		public boolean get() {
			return value;
		}

		public void method_20758(boolean value, MinecraftServer server) {
			// Ignores server, unlike Minecraft, which also notifies the rule's change listener.
			this.value = value;
		}
	}
}
