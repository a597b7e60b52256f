// Stand-in for Minecraft's server with one world; its kind is "dedicated", "lan" (hosted by the
// client and opened to LAN) or "singleplayer".
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1928;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5268;

public class MinecraftServer {
	private final String kind;
	private final List<class_3218> worlds = List.of(new class_3218(this));
	private final class_3324 players = new class_3324();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private int ticks;

	public MinecraftServer(String kind) {
		this.kind = kind;
	}

	public boolean method_3860() {
		return kind.equals("lan");
	}

	public boolean method_3816() {
		return kind.equals("dedicated");
	}

	public List<class_3218> method_3738() {
		return worlds;
	}

	public class_3324 method_3760() {
		return players;
	}

	/** Runs the task on the next server tick. */
	public void execute(Runnable task) {
		// Always queued, unlike Minecraft, which runs it at once on the server thread.
		tasks.add(task);
	}

	public void start() {
		ServerLifecycleEvents.SERVER_STARTED.fire(listener -> listener.onServerStarted(this));
	}

	/** A player joins; client is null for a client without the mod. */
	public class_3222 join(String name, class_310 client) {
		class_3222 player = new class_3222(name, client);
		players.method_14571().add(player);
		ServerPlayConnectionEvents.JOIN.fire(listener -> listener.onPlayReady(player.field_13987, null, this));
		return player;
	}

	public void leave(class_3222 player) {
		players.method_14571().remove(player);
		ServerPlayConnectionEvents.DISCONNECT.fire(listener -> listener.onPlayDisconnect(player.field_13987, this));
		player.field_13987 = null;
	}

	/** Runs the queued tasks, ticks each world's time and, every 20 ticks, sends the clients a time update. */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
		worlds.forEach(class_3218::tickTime);
		if (++ticks % 20 == 0) {
			class_3218 world = worlds.get(0);
			class_5268 time = world.properties();
			boolean tickDayTime = world.method_64395().method_20746(class_1928.field_19396).get();
			players.method_14571().stream().filter(player -> player.client != null)
					.forEach(player -> player.client.world.setTime(time.method_188(), time.method_217(), tickDayTime));
		}
	}
}
