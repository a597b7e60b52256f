// Stand-in for Minecraft's basic packet codecs.
package net.minecraft;

/**
 * Boolean as one byte, integer as four.
 */
public interface class_9135 {
	class_9139<class_9129, Boolean> field_48547 = class_9139.of((buf, value) -> buf.buffer.put((byte) (value ? 1 : 0)), buf -> buf.buffer.get() != 0);
	class_9139<class_9129, Integer> field_48550 = class_9139.of((buf, value) -> buf.buffer.putInt(value), buf -> buf.buffer.getInt());
}
