// Stand-in for Minecraft's StructureManager (structures are not rebuilt).
package net.minecraft.world.level;

public class StructureManager {}
