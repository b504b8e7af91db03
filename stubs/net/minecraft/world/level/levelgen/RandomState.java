// Stand-in for Minecraft's RandomState (noise is not rebuilt).
package net.minecraft.world.level.levelgen;

public class RandomState {}
