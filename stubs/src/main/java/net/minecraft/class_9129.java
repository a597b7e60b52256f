// Stand-in for Minecraft's packet buffer.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
	/**
	 * Fixed at 1024 bytes, unlike Minecraft's buffer, which grows.
	 */
	public final ByteBuffer buffer = ByteBuffer.allocate(1024);
}
