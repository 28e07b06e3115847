package net.peltevo.util;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchIngredient;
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
	/**
	 * Arrow hit areas and arrow sprites share this size.
	 */
	private static final int ARROW_SIZE = 16;
	private static final int CRAFT_X = 61;
	private static final int CRAFT_Y = 76;
	private static final int CRAFT_WIDTH = 54;
	private static final int CRAFT_HEIGHT = 16;
	private static final int CHECKBOX_X = 8;
	private static final int CHECKBOX_Y = 88;
	// The result between the arrows, the materials below it in rows of eight.
	private static final int RESULT_X = 80;
	private static final int MATERIALS_X = 8;
	private static final int MATERIALS_Y = 30;
	/**
	 * Eight materials to a row: the first row spans y 30 to 46, and the ninth material starts the
	 * second row at y 50.
	 */
	private static final int MATERIAL_STEP = 20;
	// The background image, then beside it the arrow sprites (lit below) and the craft button
	// (inactive below).
	private static final ResourceLocation GUI = new ResourceLocation("dotf:textures/gui/workbench.png");
	/**
	 * The background takes u 0 to 175. Arrows sit at u 176 and 192, lit at v 16, and the craft
	 * button is at v 32, or v 48 when inactive.
	 */
	private static final int SPRITES_U = 176;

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
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Each call draws over the one before, so the last call's output lies on top.
		this.m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		this.m_280072_(graphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int left = this.f_97735_;
		int top = this.f_97736_;
		graphics.m_280218_(GUI, left, top, 0, 0, this.f_97726_, this.f_97727_);
		// Hover uses the same isOver test as clicks, so the lit arrow matches the area that
		// reacts.
		boolean overLeft = this.isOver(mouseX, mouseY, ARROW_LEFT_X, ARROW_Y, ARROW_SIZE, ARROW_SIZE);
		boolean overRight = this.isOver(mouseX, mouseY, ARROW_RIGHT_X, ARROW_Y, ARROW_SIZE, ARROW_SIZE);
		graphics.m_280218_(GUI, left + ARROW_LEFT_X, top + ARROW_Y, SPRITES_U, overLeft ? ARROW_SIZE : 0, ARROW_SIZE, ARROW_SIZE);
		graphics.m_280218_(GUI, left + ARROW_RIGHT_X, top + ARROW_Y, SPRITES_U + ARROW_SIZE, overRight ? ARROW_SIZE : 0, ARROW_SIZE, ARROW_SIZE);
		// Read every frame, so the button goes inactive as soon as a material leaves the
		// inventory.
		graphics.m_280218_(GUI, left + CRAFT_X, top + CRAFT_Y, SPRITES_U, 2 * ARROW_SIZE + (this.canCraft() ? 0 : CRAFT_HEIGHT), CRAFT_WIDTH, CRAFT_HEIGHT);
		// Text is centred at CRAFT_X + 27 and 4 pixels below the button's top.
		graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.dotf.workbench.craft"), left + CRAFT_X + CRAFT_WIDTH / 2, top + CRAFT_Y + 4,
				this.canCraft() ? 0xFFFFFF : 0xA0A0A0);
		this.checkBoxMaterials.m_88315_(graphics, mouseX, mouseY, partialTick);

		WorkbenchRecipe recipe = this.getSelectedRecipe();
		// With no recipes, the arrows, button and checkbox still draw, and the button stays
		// inactive because canCraft needs a recipe.
		if (recipe == null) {
			return;
		}
		ItemStack result = recipe.getItem();
		graphics.m_280480_(result, left + RESULT_X, top + ARROW_Y);
		graphics.m_280302_(this.f_96547_, result, left + RESULT_X, top + ARROW_Y, null);
		List<WorkbenchIngredient> materials = recipe.getMaterials();
		for (int i = 0; i < materials.size(); i++) {
			WorkbenchIngredient material = materials.get(i);
			// Each ingredient needs at least one stack. Only the first is drawn and counted, so
			// other items it accepts do not lower the remaining amount.
			ItemStack shown = material.m_43908_()[0];
			int amount = material.getCount();
			if (this.checkBoxMaterials.isToggled()) {
				// Clamped at 0: needing 4 and holding 10 shows 0, not -6.
				amount = Math.max(0, amount - ItemUtils.countItem(this.playerInventory.f_35974_, shown.m_41720_()));
			}
			// Material 9 lands in column 1, row 1, at x 28 and y 50 inside the image.
			int x = left + MATERIALS_X + (i % 8) * MATERIAL_STEP;
			int y = top + MATERIALS_Y + (i / 8) * MATERIAL_STEP;
			graphics.m_280480_(shown, x, y);
			// The amount replaces the stack's own count text.
			graphics.m_280302_(this.f_96547_, shown, x, y, String.valueOf(amount));
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Any mouse button counts, and the first area hit takes the click in this order.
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
		// The checkbox is hit-tested here on an 8 by 8 area, not by the box's own bounds.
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
		// With no recipes, currentIndex stays 0 and getSelectedRecipe returns null.
		if (this.recipes.isEmpty()) {
			return;
		}
		// floorMod keeps the index in range: with 5 recipes, -1 gives 4 and 5 gives 0.
		this.currentIndex = Math.floorMod(index, this.recipes.size());
	}

	public WorkbenchRecipe getSelectedRecipe() {
		// currentIndex is set only through floorMod, so it stays valid while the list keeps its
		// size.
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
		// Checked again so a click on the inactive button sends nothing. The message carries the
		// recipe's id and the workbench position.
		if (this.canCraft()) {
			ServerNetworkHandler.sendC2SGunWorkbench(this.getSelectedRecipe().m_6423_(), this.f_97732_.getPos());
		}
	}

	private boolean isOver(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Mouse positions are screen coordinates, and the offsets make them image-relative like
		// the constants. An area of 16 at 8 takes 8 up to, but not including, 24.
		double localX = mouseX - this.f_97735_;
		double localY = mouseY - this.f_97736_;
		return localX >= x && localX < x + width && localY >= y && localY < y + height;
	}
}
