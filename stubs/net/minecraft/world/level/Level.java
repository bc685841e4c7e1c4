// Stand-in for Minecraft: a level holding blocks, entities, time and rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private static final BlockState AIR = new BlockState(new Block(), false);
    public RandomSource f_46441_ = new RandomSource(System.nanoTime());
    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();
    public long gameTime;
    public long dayTime;
    public Difficulty difficulty = Difficulty.NORMAL;
    public boolean hasCeiling;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Integer> crackStages = new ArrayList<>();
    public final List<Integer> levelEvents = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    public long m_46467_() { return gameTime; }

    /**
     * The game decides night from sky darkness; here it is a fixed window, day time 13000 to 22999
     * of each 24000.
     */
    public boolean m_46462_() { return dayTime % 24000 >= 13000 && dayTime % 24000 < 23000; }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * Unlike Forge, a cancelled join event does not stop the entity being added here.
     */
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, false));
        return entities.add(entity);
    }

    public DimensionType m_6042_() { return new DimensionType(hasCeiling); }

    // the y just above the highest block in the column, or the bottom of the world
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return blocks.keySet().stream().filter(p -> p.x() == x && p.z() == z)
                .mapToInt(p -> p.y() + 1).max().orElse(-64);
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }

    public boolean m_7471_(BlockPos pos, boolean moving) { return blocks.remove(pos) != null; }

    public GameRules m_46469_() { return gameRules; }

    public Difficulty m_46791_() { return difficulty; }

    /**
     * In the game a negative distance means no limit; here it is squared like any other, so -1
     * means within 1 block.
     */
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player nearest = null;
        double best = distance * distance;
        for (Entity entity : entities) {
            double dx = entity.m_20185_() - x, dy = entity.m_20186_() - y, dz = entity.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if (entity instanceof Player player && predicate.test(player) && d <= best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> {
            AABB b = e.m_20191_();
            return b.minX() <= box.maxX() && b.maxX() >= box.minX() && b.minY() <= box.maxY()
                    && b.maxY() >= box.minY() && b.minZ() <= box.maxZ() && b.maxZ() >= box.minZ();
        }).toList();
    }

    // walks the segment in steps of 0.05; every block is solid
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 a = context.from(), b = context.to();
        int steps = (int) Math.ceil(Math.hypot(Math.hypot(b.x() - a.x(), b.y() - a.y()), b.z() - a.z()) / 0.05);
        for (double i = 0; i <= steps; i++) {
            double t = i / Math.max(steps, 1);
            BlockPos pos = new BlockPos((int) Math.floor(a.x() + (b.x() - a.x()) * t),
                    (int) Math.floor(a.y() + (b.y() - a.y()) * t), (int) Math.floor(a.z() + (b.z() - a.z()) * t));
            if (blocks.containsKey(pos)) return new BlockHitResult(HitResult.Type.BLOCK);
        }
        return new BlockHitResult(HitResult.Type.MISS);
    }

    /**
     * Only the stage is kept here; the game sends crack progress to nearby clients.
     */
    public void m_6801_(int breakerId, BlockPos pos, int stage) { crackStages.add(stage); }

    public void m_46796_(int type, BlockPos pos, int data) { levelEvents.add(type); }
}
