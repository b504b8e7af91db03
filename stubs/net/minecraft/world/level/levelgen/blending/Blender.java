// Stand-in for Minecraft's Blender (old-chunk blending is not rebuilt).
package net.minecraft.world.level.levelgen.blending;

public class Blender {}
