// Stand-in for Minecraft's client: one for this JVM, with the mod, playing on one stand-in server
// at a time; it hosts a singleplayer or LAN server and joins a dedicated one remotely.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private MinecraftServer server;
	public class_3222 player;
	public class_638 world;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** The entry of the remote server this client plays on. */
	public String method_1558() {
		return server != null && server.method_3816() ? "localhost" : null;
	}

	public MinecraftServer method_1576() {
		return server != null && !server.method_3816() ? server : null;
	}

	/** Runs the task on the next client tick. */
	public void execute(Runnable task) {
		// Always queued, unlike Minecraft, which runs it at once on the client thread.
		tasks.add(task);
	}

	public void connect(MinecraftServer server) {
		this.server = server;
		world = new class_638();
		player = server.join("Player", this);
	}

	public void disconnect() {
		server.leave(player);
		ClientPlayConnectionEvents.DISCONNECT.fire(listener -> listener.onPlayDisconnect(null, this));
		server = null;
		player = null;
		world = null;
	}

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
		if (world != null) {
			world.tick();
		}
	}
}
