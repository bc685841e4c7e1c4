// Stand-in for Minecraft: a kind of block and the tags it carries.
package net.minecraft.world.level.block;

import java.util.Set;

public class Block {
    public final Set<String> tags;

    public Block(String... tags) { this.tags = Set.of(tags); }
}
