/*
 * Client-only 8×8 toggle widget that draws its box and check mark from a shared GUI texture and
 * flips its state on each click. Its label is drawn to the right of the box.
 */
package net.peltevo.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CheckBox extends AbstractWidget {
	private static final ResourceLocation GUI = new ResourceLocation("dotf:textures/gui/components.png");
	private boolean toggled = false;

	public CheckBox(int left, int top, Component title) {
		super(left, top, 8, 8, title);
	}

	public boolean isToggled() {
		return this.toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	/**
	 * Tints opaque white, draws the empty box from texture (0,0), and when toggled overlays the
	 * 9×8 check from (8,0) one pixel higher. The label is drawn in white (16777215 is 0xFFFFFF),
	 * 12 px right of the box's left edge.
	 */
	public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		graphics.m_280246_(1F, 1F, 1F, 1F);
		graphics.m_280218_(GUI, m_252754_(), m_252907_(), 0, 0, 8, 8);
		if (this.toggled) {
			graphics.m_280218_(GUI, m_252754_(), m_252907_() - 1, 8, 0, 9, 8);
		}
		graphics.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), m_252754_() + 12, m_252907_(), 16777215);
	}

	/**
	 * Every click flips the state; setToggled sets it directly instead.
	 */
	public void m_5716_(double mouseX, double mouseY) {
		this.toggled = !this.toggled;
	}

	protected void m_168797_(NarrationElementOutput output) {
		this.m_168802_(output);
	}
}
