// Stand-in for Mod Menu's API: the "modmenu" entrypoint that hands Mod Menu a config screen.
package com.terraformersmc.modmenu.api;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();

	/** What Mod Menu does when its config button is pressed. */
	static class_437 openConfigScreen(class_437 parent) {
		return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
				.getModConfigScreenFactory().create(parent);
	}
}
