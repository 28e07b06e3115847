// Stand-in for Minecraft 1.20.1 (blaze3d/math): com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

public class Window {
}
