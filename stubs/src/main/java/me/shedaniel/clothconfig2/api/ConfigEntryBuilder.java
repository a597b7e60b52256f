// Stand-in for Cloth Config's entry builder: a text line, a toggle or an integer slider, each its
// own builder.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
	public Entry<Void> startTextDescription(class_2561 text) {
		return new Entry<>(text, null, "");
	}

	public Entry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
		return new Entry<>(label, value, "");
	}

	public Entry<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
		return new Entry<>(label, value, " (" + min + " to " + max + ")");
	}

	public static class Entry<T> {
		public final class_2561 label;
		/** What the user has set; saved as it is. */
		public T value;
		public T defaultValue;
		private final String range;
		private class_2561[] tooltip = {};
		private Consumer<T> saveConsumer = value -> { };

		Entry(class_2561 label, T value, String range) {
			this.label = label;
			this.value = value;
			this.range = range;
		}

		public Entry<T> setDefaultValue(T defaultValue) {
			this.defaultValue = defaultValue;
			return this;
		}

		public Entry<T> setTooltip(class_2561... tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		/**
		 * Returns this builder as the entry, whereas Cloth Config's build creates a separate list
		 * entry object.
		 */
		public Entry<T> build() {
			return this;
		}

		void save() {
			saveConsumer.accept(value);
		}

		@Override
		public String toString() {
			String text = label.getString() + (value == null ? "" : ": " + value + range + ", default " + defaultValue);
			return tooltip.length == 0 ? text : text + "\n  tooltip: "
					+ Arrays.stream(tooltip).map(class_2561::getString).collect(Collectors.joining(" | "));
		}
	}
}
