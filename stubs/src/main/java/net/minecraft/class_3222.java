// Stand-in for Minecraft's server player: an offline-mode UUID from the name, the payloads its
// connection carried to a receiver, and the chat it received.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 {
	/** The client this player plays on; null for a client without the mod. */
	public final class_310 client;
	public final List<class_8710> payloads = new ArrayList<>();
	public final List<class_2561> messages = new ArrayList<>();
	public class_3244 field_13987 = new class_3244(this);
	private final String name;

	public class_3222(String name, class_310 client) {
		this.name = name;
		this.client = client;
	}

	public UUID method_5667() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	/**
	 * Ignores overlay, unlike Minecraft, which shows such messages above the hotbar.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message);
	}
}
