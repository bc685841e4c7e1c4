// Stand-in for Minecraft: a placed block, with the door's open property.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean open) {
    public Block m_60734_() { return block; }

    public boolean m_204336_(String tag) { return block.tags.contains(tag); }

    // DoorBlock.f_52727_ (open) is the only property stood in for
    public boolean m_61143_(String property) { return open; }
}
