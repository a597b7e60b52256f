// Stand-in for Cloth Config's builder; the screen it builds shows as text, one entry a line, and
// saves each entry's value, then runs the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
	private class_2561 title;
	private Runnable savingRunnable = () -> { };
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	/** No screen stack here to go back to. */
	public ConfigBuilder setParentScreen(class_437 parent) {
		return this;
	}

	public ConfigBuilder setTitle(class_2561 title) {
		this.title = title;
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigCategory getOrCreateCategory(class_2561 name) {
		return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public Screen build() {
		return new Screen(title, List.copyOf(categories.values()), savingRunnable);
	}

	public static class Screen extends class_437 {
		public final List<ConfigCategory> categories;
		private final Runnable savingRunnable;

		Screen(class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
			super(title);
			this.categories = categories;
			this.savingRunnable = savingRunnable;
		}

		public void save() {
			categories.forEach(category -> category.entries.forEach(ConfigEntryBuilder.Entry::save));
			savingRunnable.run();
		}

		@Override
		public String toString() {
			StringBuilder text = new StringBuilder(title.getString());
			for (ConfigCategory category : categories) {
				text.append("\n[").append(category.name.getString()).append(']');
				category.entries.forEach(entry -> text.append('\n').append(entry));
			}
			return text.toString();
		}
	}
}
