// Stand-in for Fabric API's client networking: payloads to and from the server this client joined.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		receivers.put(id, handler);
	}

	public static void send(class_8710 payload) {
		// Handled within this call, unlike Fabric, which sends it over the connection.
		ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().transfer(payload), class_310.method_1551().player);
	}

	/** The host's side: a payload from the server reaches the receiver of the player's client, if any. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(T payload, class_3222 player) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) receivers.get(payload.method_56479());
		if (handler != null) {
			player.payloads.add(payload);
			handler.receive(payload, new Context(player.client));
		}
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
	}
}
