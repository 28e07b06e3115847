package net.peltevo.util;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchRecipe;
import net.peltevo.crafting.WorkbenchRecipes;
import net.peltevo.network.ServerNetworkHandler;

/**
 * Screen of the gun workbench: one recipe shown at a time, picked with the two arrows, crafted
 * with the craft button. The server checks the materials again before crafting
 * (GunWorkbenchMessage).
 */
@OnlyIn(Dist.CLIENT)
public class WorkbenchScreen extends AbstractContainerScreen<WorkbenchContainer> {
	// Positions inside the image; the inventory slots of WorkbenchContainer start at y 102.
	private static final int ARROW_LEFT_X = 8;
	private static final int ARROW_RIGHT_X = 152;
	private static final int ARROW_Y = 6;
	private static final int ARROW_SIZE = 16;
	private static final int CRAFT_X = 61;
	private static final int CRAFT_Y = 76;
	private static final int CRAFT_WIDTH = 54;
	private static final int CRAFT_HEIGHT = 16;
	private static final int CHECKBOX_X = 8;
	private static final int CHECKBOX_Y = 88;

	private final Inventory playerInventory;
	private final List<WorkbenchRecipe> recipes;
	private int currentIndex;
	private CheckBox checkBoxMaterials;

	public WorkbenchScreen(WorkbenchContainer container, Inventory playerInventory, Component title) {
		super(container, playerInventory, title);
		this.playerInventory = playerInventory;
		this.recipes = WorkbenchRecipes.getAll(container.getWorkbench().m_58904_());
		// Tall enough for the hotbar row, which ends at y 178.
		this.f_97727_ = 184;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Ticked: the materials list shows what is still missing instead of the full amounts.
		this.checkBoxMaterials = new CheckBox(this.f_97735_ + CHECKBOX_X, this.f_97736_ + CHECKBOX_Y,
				Component.m_237115_("gui.dotf.workbench.show_remaining"));
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (this.isOver(mouseX, mouseY, ARROW_LEFT_X, ARROW_Y, ARROW_SIZE, ARROW_SIZE)) {
			this.loadRecipe(this.currentIndex - 1);
			return true;
		}
		if (this.isOver(mouseX, mouseY, ARROW_RIGHT_X, ARROW_Y, ARROW_SIZE, ARROW_SIZE)) {
			this.loadRecipe(this.currentIndex + 1);
			return true;
		}
		if (this.isOver(mouseX, mouseY, CRAFT_X, CRAFT_Y, CRAFT_WIDTH, CRAFT_HEIGHT)) {
			this.craft();
			return true;
		}
		if (this.isOver(mouseX, mouseY, CHECKBOX_X, CHECKBOX_Y, 8, 8)) {
			this.checkBoxMaterials.m_5716_(mouseX, mouseY);
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	/**
	 * Wraps around at both ends, so left of the first recipe is the last one.
	 */
	public void loadRecipe(int index) {
		if (this.recipes.isEmpty()) {
			return;
		}
		this.currentIndex = Math.floorMod(index, this.recipes.size());
	}

	public WorkbenchRecipe getSelectedRecipe() {
		return this.recipes.isEmpty() ? null : this.recipes.get(this.currentIndex);
	}

	/**
	 * The craft button is active only while the player holds every material of the recipe.
	 */
	public boolean canCraft() {
		WorkbenchRecipe recipe = this.getSelectedRecipe();
		return recipe != null && recipe.hasMaterials(this.playerInventory.f_35978_);
	}

	private void craft() {
		if (this.canCraft()) {
			ServerNetworkHandler.sendC2SGunWorkbench(this.getSelectedRecipe().m_6423_(), this.f_97732_.getPos());
		}
	}

	private boolean isOver(double mouseX, double mouseY, int x, int y, int width, int height) {
		double localX = mouseX - this.f_97735_;
		double localY = mouseY - this.f_97736_;
		return localX >= x && localX < x + width && localY >= y && localY < y + height;
	}
}
