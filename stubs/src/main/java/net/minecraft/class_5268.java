// Stand-in for Minecraft's server world properties: world time, time of day and scheduled events.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5268 {
	private long time;
	private long timeOfDay;
	private final class_236<MinecraftServer> events = new class_236<>();

	public class_236<MinecraftServer> method_143() {
		return events;
	}

	public long method_188() {
		return time;
	}

	public long method_217() {
		return timeOfDay;
	}

	public void method_29034(long time) {
		this.time = time;
	}

	public void method_29035(long timeOfDay) {
		this.timeOfDay = timeOfDay;
	}
}
