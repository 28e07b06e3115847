// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
