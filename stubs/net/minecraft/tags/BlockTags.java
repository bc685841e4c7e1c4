// Stand-in for Minecraft: block tags.
package net.minecraft.tags;

public class BlockTags {
    public static final String f_13095_ = "wooden_doors";
}
