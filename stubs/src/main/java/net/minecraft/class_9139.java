// Stand-in for Minecraft's packet codec.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Pairs an encoder with a decoder over one buffer.
 */
public interface class_9139<B, V> {
	void encode(B buf, V value);

	V decode(B buf);

	static <B, V> class_9139<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new class_9139<>() {
			@Override
			public void encode(B buf, V value) {
				encoder.accept(buf, value);
			}

			@Override
			public V decode(B buf) {
				return decoder.apply(buf);
			}
		};
	}

	/** Writes nothing; always decodes to the given value. */
	static <B, V> class_9139<B, V> method_56431(V value) {
		// Ignores any value given to encode, unlike Minecraft, which throws if it differs.
		return of((buf, ignored) -> { }, buf -> value);
	}

	/** Four fields in this order, then the constructor. */
	static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
			class_9139<? super B, T1> codec1, Function<C, T1> getter1,
			class_9139<? super B, T2> codec2, Function<C, T2> getter2,
			class_9139<? super B, T3> codec3, Function<C, T3> getter3,
			class_9139<? super B, T4> codec4, Function<C, T4> getter4,
			Function4<T1, T2, T3, T4, C> constructor) {
		return of((buf, value) -> {
			codec1.encode(buf, getter1.apply(value));
			codec2.encode(buf, getter2.apply(value));
			codec3.encode(buf, getter3.apply(value));
			codec4.encode(buf, getter4.apply(value));
		}, buf -> constructor.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf)));
	}

	interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 first, T2 second, T3 third, T4 fourth);
	}
}
