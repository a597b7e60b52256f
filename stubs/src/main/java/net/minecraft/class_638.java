// Stand-in for Minecraft's client world: its time, ticked by the client and updated by the server.
package net.minecraft;

public class class_638 {
	private class_5271 field_24430 = new class_5271();
	private boolean tickDayTime = true;

	public class_5271 properties() {
		return field_24430;
	}

	/** The server's time update. */
	public void setTime(long time, long timeOfDay, boolean tickDayTime) {
		field_24430.method_29034(time);
		field_24430.method_165(timeOfDay);
		this.tickDayTime = tickDayTime;
	}

	public void tick() {
		tickTime();
	}

	public void tickTime() {
		field_24430.method_29034(field_24430.method_188() + 1);
		if (tickDayTime) {
			field_24430.method_165(field_24430.method_217() + 1);
		}
	}

	public static class class_5271 extends class_5268 {
		public void method_165(long timeOfDay) {
			method_29035(timeOfDay);
		}
	}
}
