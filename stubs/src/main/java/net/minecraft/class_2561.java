// Stand-in for Minecraft's text: literal or translated from the lang files of the loaded mods,
// with siblings, formatting and style.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Text whose getString appends its siblings' strings to its own; keys resolve only from each
 * loaded mod's en_us.json, read at class load, unlike Minecraft, which uses the selected language
 * and its own keys too.
 */
public class class_2561 {
	private static final Map<String, String> TRANSLATIONS = new HashMap<>();
	private final String literal;
	private final String key;
	private final Object[] args;
	public final List<class_2561> siblings = new ArrayList<>();
	public final List<class_124> formatting = new ArrayList<>();
	public class_2583 style = new class_2583();

	static {
		FabricLoader.getInstance().getMods().forEach(mod -> {
			String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
			try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
				if (in != null) {
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
							.entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	private class_2561(String literal, String key, Object... args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public static class_2561 method_43473() {
		return method_43470("");
	}

	public static class_2561 method_43470(String literal) {
		return new class_2561(literal, null);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(null, key);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(null, key, args);
	}

	public class_2561 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	public class_2561 method_27692(class_124 formatting) {
		return method_27695(formatting);
	}

	public class_2561 method_27695(class_124... formatting) {
		this.formatting.addAll(List.of(formatting));
		return this;
	}

	public class_2561 method_27694(UnaryOperator<class_2583> styler) {
		style = styler.apply(style);
		return this;
	}

	/** A missing key shows the key itself. */
	public String getString() {
		StringBuilder text = new StringBuilder(key == null ? literal : String.format(TRANSLATIONS.getOrDefault(key, key), args));
		siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}
}
