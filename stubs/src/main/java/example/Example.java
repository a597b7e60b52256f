// The example: the host's part. The loader stand-in has loaded the mod as the Java agent; this starts
// a stand-in server of the given kind, joins this JVM's client and, on dedicated or LAN, a player
// without the mod, ticks both sides, then prints the times, the chat and the config screen.
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.server.MinecraftServer;

public class Example {
	public static void main(String[] args) throws InterruptedException {
		MinecraftServer server = new MinecraftServer(args[0]);
		int ticks = Integer.parseInt(args[1]);
		server.start();
		class_310 client = class_310.method_1551();
		client.connect(server);
		List<class_3222> players = server.method_3816() || server.method_3860()
				? List.of(client.player, server.join("Visitor", null)) : List.of(client.player);
		for (int tick = 1; tick <= ticks; tick++) {
			if (tick == ticks) {
				Thread.sleep(2100); // lets the install notice's 2-second wait pass
			}
			server.tick();
			client.tick();
		}
		print("Server world", server.method_3738().get(0).properties());
		print("Client world", client.world.properties());
		for (class_3222 player : players) {
			System.out.println("Chat received by " + player.method_5477().getString() + ": " + player.messages.size());
			for (class_2561 message : player.messages) {
				System.out.println(message.getString());
				message.siblings.stream().filter(part -> part.style.click != null)
						.forEach(part -> System.out.println("(link: " + part.style.click.value() + ")"));
			}
		}
		System.out.println("Config screen:\n" + ModMenuApi.openConfigScreen(null));
	}

	private static void print(String name, class_5268 time) {
		System.out.println(name + ": time " + time.method_188() + ", time of day " + time.method_217());
	}
}
