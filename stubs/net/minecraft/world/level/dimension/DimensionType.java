// Stand-in for Minecraft: a kind of dimension; f_63856_ is whether it has a ceiling (the Nether).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63856_) {
}
