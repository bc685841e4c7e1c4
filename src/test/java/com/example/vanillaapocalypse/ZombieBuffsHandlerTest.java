/*
 * Checks the zombie handlers by running a level. A timed spawn comes on the END tick of each
 * 1200-tick minute, but only if a survival player is present and the level has no ceiling.
 * Spawning buffs the zombie, arms it, replaces its goals and puts out fire, and each tick drops
 * creative and spectator targets. ticksToBreak sets up a door scene and counts the ticks until the
 * door block is gone. The melee goal lands its hit from 2.5 blocks.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

class ZombieBuffsHandlerTest {
    private static final BlockPos DOOR = new BlockPos(0, 0, 0);
    /**
     * A new level per test instance with seed 3.
     */
    private final ServerLevel level = ExampleServer.level(3);

    @Test
    void theTimedSpawnComesAtTheEndOfEachMinuteNearASurvivalPlayer() {
        ExampleServer.add(level, new ServerPlayer(level), 0.5, 0.5).creative = true;
        ExampleServer.add(level, new ServerPlayer(level), 0.5, 0.5).spectator = true;
        level.gameTime = 1199;
        // END falls at 1200, but only creative and spectator players are present, so nothing
        // spawns.
        level.tick();
        ServerPlayer player = ExampleServer.add(level, new ServerPlayer(level), 0.5, 0.5);
        level.tick(); // START at 1200, END at 1201
        // Still only the three players.
        assertEquals(3, level.entities.size());

        level.gameTime = 2399;
        level.tick();
        // From 2399 the END falls at 2400, and with a survival player present exactly one zombie
        // is added.
        assertEquals(4, level.entities.size());
        Zombie zombie = (Zombie) level.entities.get(3);
        double distance = Math.hypot(zombie.m_20185_() - player.m_20185_(), zombie.m_20189_() - player.m_20189_());
        // Between 10 and 18 blocks from the player, measured on the ground plane.
        assertTrue(distance >= 10 && distance <= 18, "distance " + distance);
        assertEquals(0, zombie.m_20186_());
        assertTrue(zombie.persistent);
        assertEquals(40, zombie.m_21233_());

        level.hasCeiling = true; // the Nether
        level.gameTime = 3599;
        level.tick();
        // No spawn with a ceiling, even on the minute.
        assertEquals(4, level.entities.size());
    }

    @Test
    void aSpawnedZombieIsBuffedArmouredRegoaledAndPutOut() {
        // head, chest, legs, feet
        List<List<Item>> armour = List.of(List.of(), List.of(Items.f_42407_, Items.f_42408_, Items.f_42462_, Items.f_42463_),
                List.of(Items.f_42464_, Items.f_42465_, Items.f_42466_, Items.f_42467_), List.of(Items.f_42469_));
        for (int i = 0; i < 20; i++) {
            Zombie zombie = new Zombie(level);
            // Set alight before spawning; fireTicks must be 0 afterwards.
            zombie.m_7311_(100);
            ExampleServer.spawn(level, zombie, 0, 0);
            // Health equals the new maximum of 40, so spawning also fills the zombie's health.
            assertArrayEquals(new double[] {5.1, 40, 0.391, 52.5, 40}, new double[] {
                    zombie.m_21051_(Attributes.f_22281_).m_22115_(), zombie.m_21233_(),
                    zombie.m_21051_(Attributes.f_22279_).m_22115_(), zombie.m_21051_(Attributes.f_22277_).m_22115_(),
                    zombie.health}, 1e-9);
            // The armour in slot order must equal one allowed list exactly: none, either full set
            // of four, or the single item.
            assertTrue(armour.contains(zombie.equipment.values().stream().map(ItemStack::item).toList()));
            assertEquals(List.of("1 HardcoreBreakDoorGoal", "2 HardcoreAttackGoal"), ExampleServer.goals(zombie));
            assertEquals(0, zombie.fireTicks);
        }
        // goals are not saved: a zombie loaded from disk has the game's own
        Zombie loaded = new Zombie(level);
        // The true flag marks the zombie as loaded from disk; it gets no FinalizeSpawn, yet must
        // still end up with the two goals.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(loaded, true));
        assertEquals(List.of("1 HardcoreBreakDoorGoal", "2 HardcoreAttackGoal"), ExampleServer.goals(loaded));
    }

    @Test
    void eachLivingTickPutsAZombieOutAndDropsCreativeAndSpectatorTargets() {
        ServerPlayer survival = ExampleServer.add(level, new ServerPlayer(level), 10, 10);
        ServerPlayer creative = ExampleServer.add(level, new ServerPlayer(level), 10, 10);
        ServerPlayer spectator = ExampleServer.add(level, new ServerPlayer(level), 10, 10);
        creative.creative = true;
        spectator.spectator = true;
        List<Zombie> zombies = List.of(new Zombie(level), new Zombie(level), new Zombie(level));
        for (int i = 0; i < 3; i++) {
            // Zombie i targets player i: survival, creative and spectator, in that order.
            ExampleServer.add(level, zombies.get(i), 0, 0).m_6710_(List.of(survival, creative, spectator).get(i));
        }
        zombies.get(0).m_7311_(100);
        level.tick();
        assertEquals(0, zombies.get(0).fireTicks);
        // Arrays.asList is needed because List.of rejects nulls; the creative and spectator
        // targets must be cleared to null.
        assertEquals(Arrays.asList(survival, null, null), zombies.stream().map(Zombie::m_5448_).toList());
    }

    // ticks until the door is gone (or -1) for a buffed zombie beside it, a survival player 5 blocks away
    // and other zombies within 6 blocks
    private static int ticksToBreak(ServerLevel level, Difficulty difficulty, int others, BlockState door) {
        level.difficulty = difficulty;
        level.blocks.put(DOOR, door);
        // x 3.5 is 5 blocks from the door zombie at x -1.5.
        ExampleServer.add(level, new ServerPlayer(level), 3.5, 0.5);
        // Only this zombie goes through spawn, so only it gets the buffs and goals; the others are
        // added plain at x -4.5, 3 blocks behind it.
        ExampleServer.spawn(level, new Zombie(level), -1.5, 0.5);
        for (int i = 0; i < others; i++) ExampleServer.add(level, new Zombie(level), -4.5, 0.5);
        for (int tick = 1; tick <= 100; tick++) {
            level.tick();
            if (!level.blocks.containsKey(DOOR)) return tick;
        }
        return -1;
    }

    @Test
    void aZombieSmashesAClosedWoodenDoorInTheRuledTime() {
        // Alone on normal difficulty, the door breaks on tick 60.
        assertEquals(60, ticksToBreak(level, Difficulty.NORMAL, 0, ExampleServer.OAK_DOOR));
        // Every crack stage from 0 to 9 is shown once, in order, on the way.
        assertEquals(IntStream.range(0, 10).boxed().toList(), level.crackStages);
        // Three zombies nearby on normal cut the time to 45 ticks.
        assertEquals(45, ticksToBreak(ExampleServer.level(3), Difficulty.NORMAL, 3, ExampleServer.OAK_DOOR));
        // On easy with eight others nearby it takes 50 ticks.
        assertEquals(50, ticksToBreak(ExampleServer.level(3), Difficulty.EASY, 8, ExampleServer.OAK_DOOR));
        // On hard with nine others nearby it takes 15 ticks.
        assertEquals(15, ticksToBreak(ExampleServer.level(3), Difficulty.HARD, 9, ExampleServer.OAK_DOOR));

        BlockState openDoor = new BlockState(ExampleServer.OAK_DOOR.block(), true);
        // An open door is left alone.
        assertEquals(-1, ticksToBreak(ExampleServer.level(3), Difficulty.HARD, 0, openDoor));
        // A DoorBlock outside the wooden-doors tag is left alone.
        assertEquals(-1, ticksToBreak(ExampleServer.level(3), Difficulty.HARD, 0, new BlockState(new DoorBlock(), false)));
        ServerLevel noGriefing = ExampleServer.level(3);
        // With this rule set false, the door survives and shows no crack stages.
        noGriefing.m_46469_().values.put(GameRules.f_46132_, false);
        assertEquals(-1, ticksToBreak(noGriefing, Difficulty.HARD, 0, ExampleServer.OAK_DOOR));
        assertEquals(List.of(), noGriefing.crackStages);
    }

    @Test
    void theHardcoreMeleeGoalHitsFromTwoAndAHalfBlocksWhileAggressive() {
        ServerPlayer player = ExampleServer.add(level, new ServerPlayer(level), 2.5, 0);
        Zombie zombie = ExampleServer.spawn(level, new Zombie(level), 0, 0);
        zombie.m_6710_(player);
        level.tick();
        // The player starts at 20 and is 2.5 blocks away, so one tick's hit leaves 20 - 5.1 =
        // 14.9.
        assertEquals(20 - 5.1, player.health, 1e-5);
        assertTrue(zombie.aggressive);

        player.creative = true;
        level.tick();
        // Once the target is creative, the zombie is no longer aggressive.
        assertFalse(zombie.aggressive);
    }
}
