// Stand-in for Minecraft's text style: its click and hover events.
package net.minecraft;

public class class_2583 {
	public class_2558 click;
	public class_2568 hover;

	/**
	 * Changes this style, unlike Minecraft, which returns a new one.
	 */
	public class_2583 method_10958(class_2558 click) {
		this.click = click;
		return this;
	}

	public class_2583 method_10949(class_2568 hover) {
		this.hover = hover;
		return this;
	}
}
