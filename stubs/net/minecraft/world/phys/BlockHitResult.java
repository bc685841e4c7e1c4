// Stand-in for Minecraft: the result of a ray walked through blocks.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Type type) { super(type); }
}
