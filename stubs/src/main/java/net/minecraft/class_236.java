// Stand-in for Minecraft's timer of scheduled events: each runs on the first tick at or after its time.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class class_236<T> {
	private final Map<Consumer<T>, Long> events = new LinkedHashMap<>();

	public void schedule(long time, Consumer<T> event) {
		events.put(event, time);
	}

	/**
	 * Due events run in scheduling order, not by time as in Minecraft.
	 */
	public void method_988(T server, long time) {
		List<Consumer<T>> due = events.keySet().stream().filter(event -> events.get(event) <= time).toList();
		due.forEach(event -> {
			events.remove(event);
			event.accept(server);
		});
	}
}
