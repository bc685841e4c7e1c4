// Stand-in for Minecraft: a door; an oak door carries BlockTags.f_13095_, an iron door does not.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public static final String f_52727_ = "open";

    public DoorBlock(String... tags) { super(tags); }
}
