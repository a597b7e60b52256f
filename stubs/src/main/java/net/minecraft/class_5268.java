// Stand-in for Minecraft's server world properties: world time and time of day.
package net.minecraft;

public class class_5268 {
	private long time;
	private long timeOfDay;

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
