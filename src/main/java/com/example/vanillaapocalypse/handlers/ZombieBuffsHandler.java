/*
 * Makes zombies tougher on the server through Forge event handlers that all lead into
 * applyApocalypseBuffs or its goal helpers. A level-tick timer spawns one extra zombie near a
 * randomly chosen eligible player each SPAWN_INTERVAL. Zombies passing a FinalizeSpawn event get
 * the same buffs, and zombies loaded from disk get only the two goals back. Buffing rescales four
 * attributes, rolls an armour set, swaps the door and melee goals for the nested Hardcore classes
 * and calls the sun-immunity helper. The handlers are instance methods, so an instance must be
 * registered on the event bus for them to run.
 */
package com.example.vanillaapocalypse.handlers;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZombieBuffsHandler {

    //–– Timing and spawn-radius ––
    private static final int    SPAWN_INTERVAL = 1_200;         // every 1 min (20 ticks/s * 60)
    /**
     * The spawn distance from the chosen player is drawn uniformly between MIN_RADIUS and
     * MAX_RADIUS, so from 10 up to just under 18 blocks.
     */
    private static final int    MIN_RADIUS     = 10;
    private static final int    MAX_RADIUS     = 18;

    //–– “Hardcore” controls ––
    private static final double DETECTION_RADIUS = 24.0;  // player detection range
    /**
     * Accepts every difficulty, so the difficulty test in HardcoreBreakDoorGoal never rejects.
     */
    private static final Predicate<Difficulty> DIFFICULTY_PREDICATE = d -> true;

    //────────────────────────────────────────────────────
    // Zombie spawning timer
    //────────────────────────────────────────────────────
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        // Level tick events arrive once per phase, so without this filter the body would run twice
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // only run on the server thread
        if (level.m_5776_()) return;
        // Only tick counts that are exact multiples of 1200 pass: 2400 runs and 2401 does not.
        // This gives at most one spawn per level per interval.
        if (level.m_46467_() % SPAWN_INTERVAL != 0) return;
        if (level.m_6907_().isEmpty()) return;
        // under a ceiling the surface is the roof, out of the players' reach
        if (level.m_6042_().f_63856_()) return;

        // pick a random non-spectator, non-creative player
        List<ServerPlayer> eligiblePlayers = level.m_6907_().stream()
                .filter(p -> !p.m_7500_() && !p.m_5833_())
                .toList();

        // If every player is filtered out, this interval is skipped and nothing carries over to
        // the next tick.
        if (eligiblePlayers.isEmpty()) return;

        RandomSource rand = level.f_46441_;
        ServerPlayer player = eligiblePlayers.get(rand.m_188503_(eligiblePlayers.size()));
        double angle = rand.m_188500_() * Math.PI * 2;
        // Example: a draw of 0.5 gives 10 + 0.5 × 8 = 14 blocks, and with angle 0 the point is 14
        // blocks along +x from the player at the same z.
        double distance = MIN_RADIUS + rand.m_188500_() * (MAX_RADIUS - MIN_RADIUS);
        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;

        // Math.floor matters for negative coordinates: x = -3.2 gives block -4, while a plain int
        // cast would give -3 and read the wrong column.
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        // The height comes from the WORLD_SURFACE heightmap of that column, not from the player's
        // own height.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, bx, bz);

        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // A null entity just ends this interval's attempt.
        if (zombie == null) return;

        zombie.m_7678_(x, y, z, rand.m_188501_() * 360.0F, 0.0F);
        zombie.m_21530_();
        // Buffs go on before m_7967_, so the zombie enters the level already equipped and carrying
        // its replacement goals.
        applyApocalypseBuffs(zombie);
        level.m_7967_(zombie);
    }

    //────────────────────────────────────────────────────
    // Apply apocalypse buffs on spawn
    //────────────────────────────────────────────────────
    @SubscribeEvent
    public void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Any Zombie subclass also passes this test, so every such mob finalized through this
        // event is buffed.
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (event.getLevel().m_5776_()) return;
        applyApocalypseBuffs(zombie);
    }

    // Goals are not saved, so a zombie loaded from disk gets the hardcore ones again
    @SubscribeEvent
    public void onJoin(EntityJoinLevelEvent event) {
        // Only zombies read back from saved data take this path. Attributes and armour are not
        // touched here, so their multipliers are not applied again on reload.
        if (!event.loadedFromDisk() || !(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;
        addDoorGoals(zombie);
        addAttackGoal(zombie);
    }

    // Helper for applying apocalypse buffs to any Zombie instance
    public static void applyApocalypseBuffs(Zombie zombie) {
        // Each call multiplies the attributes again. Buffing one zombie twice gives damage 1.7 ×
        // 1.7 = 2.89 times its starting value, and its hp is doubled twice.
        applyAttributes(zombie);
        giveRandomArmor(zombie);
        addDoorGoals(zombie);
        addAttackGoal(zombie);
        makeSunImmune(zombie);
    }

    //────────────────────────────────────────────────────
    // Per tick logic
    //────────────────────────────────────────────────────
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs every tick for every zombie, buffed or not.
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;

        // keep immune to the sun
        zombie.m_20095_();

        // drop target if player is in creative or spectator
        if (zombie.m_5448_() instanceof Player targetPlayer) {
            if (targetPlayer.m_7500_() || targetPlayer.m_5833_()) {
                zombie.m_6710_(null);
            }
        }
    }

    //────────────────────────────────────────────────────
    // Attribute buffs
    //────────────────────────────────────────────────────
    private static void applyAttributes(Zombie zombie) {
        AttributeInstance dmg   = zombie.m_21051_(Attributes.f_22281_);
        // Each multiplier scales the value read back from the same instance, so the result depends
        // on what it held before the call, not on a fixed default.
        if (dmg != null) dmg.m_22100_(dmg.m_22115_() * 1.7);

        AttributeInstance hp    = zombie.m_21051_(Attributes.f_22276_);
        if (hp != null) {
            hp.m_22100_(hp.m_22115_() * 2);
            // Health is then set from m_21233_, read after the hp change, so the zombie starts
            // from the new value.
            zombie.m_21153_(zombie.m_21233_());
        }

        AttributeInstance speed = zombie.m_21051_(Attributes.f_22279_);
        if (speed != null) speed.m_22100_(speed.m_22115_() * 1.7);

        AttributeInstance range = zombie.m_21051_(Attributes.f_22277_);
        if (range != null) range.m_22100_(range.m_22115_() * 1.5);
    }

    //────────────────────────────────────────────────────
    // Random armor set
    //────────────────────────────────────────────────────
    private static void giveRandomArmor(Zombie zombie) {
        RandomSource rand = zombie.m_217043_();
        // One roll picks a single outcome. For example, 0.6 fails the 0.25 and 0.50 tests, passes
        // 0.75 and gives the chainmail set.
        float roll = rand.m_188501_();

        if (roll < 0.25F) {           // 25% — unarmored
            return;
        } else if (roll < 0.50F) {    // 25% — leather set
            zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
            zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
            zombie.m_8061_(EquipmentSlot.LEGS,  new ItemStack(Items.f_42462_));
            zombie.m_8061_(EquipmentSlot.FEET,  new ItemStack(Items.f_42463_));
        } else if (roll < 0.75F) {    // 25% — chainmail set
            zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42464_));
            zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
            zombie.m_8061_(EquipmentSlot.LEGS,  new ItemStack(Items.f_42466_));
            zombie.m_8061_(EquipmentSlot.FEET,  new ItemStack(Items.f_42467_));
        } else {                      // 25% — lone iron chestplate
            zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
        }
    }

    //────────────────────────────────────────────────────
    // Door-smashing goal
    //────────────────────────────────────────────────────
    private static void addDoorGoals(Zombie zombie) {
        // Only BreakDoorGoal instances are removed. HardcoreBreakDoorGoal extends Goal, so one
        // added by an earlier call stays, and a later call adds another beside it.
        removeGoalsOfType(zombie, BreakDoorGoal.class);

        zombie.f_21345_.m_25352_(1,
                new HardcoreBreakDoorGoal(zombie, DIFFICULTY_PREDICATE));
    }

    /**
     * Handles one door at a time. m_8036_ finds a target and a door, m_8056_ resets progress and
     * heads for it, and m_8037_ counts ticks and reports stages. m_8045_ ends the run once the
     * door is gone, open, out of range or griefing is off.
     */
    private static class HardcoreBreakDoorGoal extends Goal {
        private final Zombie zombie;
        private final Predicate<Difficulty> difficultyPredicate;
        private BlockPos doorPos;
        private int breakProgress;
        /**
         * -1 means no stage has been sent for the current door, and m_8041_ uses it to decide
         * whether a reset is needed.
         */
        private int lastReportedStage = -1;

        public HardcoreBreakDoorGoal(Zombie zombie,
                                     Predicate<Difficulty> difficultyPredicate) {
            this.zombie = zombie;
            this.difficultyPredicate = difficultyPredicate;
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            Level level = zombie.m_9236_();

            // respect mobGriefing
            if (!level.m_46469_().m_46207_(GameRules.f_46132_)) return false;
            // check difficulty
            if (!difficultyPredicate.test(level.m_46791_())) return false;

            // ensure target
            if (zombie.m_5448_() == null) {
                // With no current target, the nearest player within DETECTION_RADIUS that is
                // neither m_7500_ nor m_5833_ becomes the target. As a result, doors are only
                // attacked while such a player is near.
                Player nearest = level.m_5788_(
                        zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                        DETECTION_RADIUS,
                        entity -> entity instanceof Player p
                                && !p.m_7500_() && !p.m_5833_());
                if (nearest != null) {
                    zombie.m_6710_(nearest);
                }
            }

            if (zombie.m_5448_() == null) return false;

            BlockPos found = findNearbyClosedDoor();
            if (found == null) return false;
            // doorPos is shared with m_8056_, m_8037_ and m_8045_, which all read it.
            this.doorPos = found;
            return true;
        }

        @Override
        public boolean m_8045_() {
            // doorPos becomes null once the door breaks, which ends the goal on the next check.
            if (doorPos == null) return false;
            Level level = zombie.m_9236_();

            if (!level.m_46469_().m_46207_(GameRules.f_46132_)) return false;
            if (!isClosedWoodenDoor(level.m_8055_(doorPos))) return false;

            double dx = doorPos.m_123341_() + 0.5 - zombie.m_20185_();
            double dy = doorPos.m_123342_() + 0.5 - zombie.m_20186_();
            double dz = doorPos.m_123343_() + 0.5 - zombie.m_20189_();
            // 9.0 is 3 squared, measured from the door block's centre. For example, offsets of 2,
            // 1 and 2 give 4 + 1 + 4 = 9, which is still in range.
            return dx * dx + dy * dy + dz * dz <= 9.0D;
        }

        @Override
        public void m_8056_() {
            this.breakProgress = 0;
            this.lastReportedStage = -1;
            zombie.m_21573_().m_26519_(doorPos.m_123341_() + 0.5,
                                          doorPos.m_123342_(),
                                          doorPos.m_123343_() + 0.5, 1.0);
        }

        @Override
        public void m_8041_() {
            // The -1 reset is sent only if a stage was reported, meaning m_8037_ ran at least once
            // for this door.
            if (doorPos != null && lastReportedStage >= 0) {
                zombie.m_9236_().m_6801_(zombie.m_19879_(), doorPos, -1);
            }
            doorPos = null;
        }

        @Override
        public void m_8037_() {
            zombie.m_21563_().m_24946_(doorPos.m_123341_() + 0.5,
                                              doorPos.m_123342_() + 0.5,
                                              doorPos.m_123343_() + 0.5);
            Level level = zombie.m_9236_();

            // About one tick in twenty plays event 1019 and swings the main hand, while
            // breakProgress grows every tick regardless.
            if (zombie.m_217043_().m_188503_(20) == 0) {
                level.m_46796_(1019, doorPos, 0);
                zombie.m_6674_(InteractionHand.MAIN_HAND);
            }
            breakProgress++;

            int totalTime = getDoorBreakTime(); // based on difficulty and horde size
            // Example: with totalTime 60 and breakProgress 30, 30 / 60 × 10 = 5, giving stage 5.
            // At breakProgress 60 the product is 10, and the clamp holds it at 9.
            int stage = Mth.m_14045_((int) ((float) breakProgress / totalTime * 10.0F), 0, 9);
            // Sending only on change avoids repeating the same stage every tick.
            if (stage != lastReportedStage) {
                level.m_6801_(zombie.m_19879_(), doorPos, stage);
                lastReportedStage = stage;
            }

            if (breakProgress >= totalTime) {
                // Clearing doorPos afterwards makes m_8045_ return false, so the goal stops.
                // m_8041_ then sends no reset because doorPos is already null.
                level.m_7471_(doorPos, false);
                level.m_46796_(1021, doorPos, 0);
                doorPos = null;
            }
        }

        // true for a closed wooden door
        private boolean isClosedWoodenDoor(BlockState state) {
            // All three must hold: the block is a DoorBlock, it is in BlockTags.f_13095_, and
            // DoorBlock.f_52727_ is false.
            return state.m_60734_() instanceof DoorBlock
                    && state.m_204336_(BlockTags.f_13095_)
                    && !state.m_61143_(DoorBlock.f_52727_);
        }

        // closest closed wooden door within 3 blocks, searched in a 5×4×5 box
        private BlockPos findNearbyClosedDoor() {
            BlockPos origin = zombie.m_20183_();
            BlockPos closest = null;
            double closestDistSqr = Double.MAX_VALUE;
            // Corners at offsets (-2,-1,-2) and (2,2,2) give a box 5 wide, 4 high and 5 deep, 100
            // positions in all.
            for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-2, -1, -2),
                                                       origin.m_7918_( 2,  2,  2))) {
                if (isClosedWoodenDoor(zombie.m_9236_().m_8055_(pos))) {
                    double dx = pos.m_123341_() + 0.5 - zombie.m_20185_();
                    double dy = pos.m_123342_() + 0.5 - zombie.m_20186_();
                    double dz = pos.m_123343_() + 0.5 - zombie.m_20189_();
                    double distSqr = dx * dx + dy * dy + dz * dz;
                    // The box corners lie beyond 3 blocks from the zombie, so the squared distance
                    // is still checked. With strict <, the first position scanned wins a tie.
                    if (distSqr <= 9.0 && distSqr < closestDistSqr) {
                        closestDistSqr = distSqr;
                        closest = pos.m_7949_();
                    }
                }
            }
            return closest;
        }

        // horde math: 5 ticks faster per extra zombie within 6 blocks (capped at 30 ticks)
        private int getDoorBreakTime() {
            Difficulty difficulty = zombie.m_9236_().m_46791_();
            // The switch covers all four Difficulty values, so it needs no default.
            int baseTime = switch (difficulty) {
                case PEACEFUL, EASY -> 80;
                case NORMAL         -> 60;
                case HARD           -> 45;
            };
            int nearbyZombies = zombie.m_9236_().m_45976_(
                    Zombie.class,
                    zombie.m_20191_().m_82400_(6.0)).size();

            // The count comes from the zombie's bounding box grown by 6. Example: on HARD with 4
            // counted, the bonus is min(15, 30) = 15, giving 45 - 15 = 30 ticks. On EASY with 8
            // counted, min(35, 30) = 30 gives 50 ticks.
            int hordeBonus = Math.min((nearbyZombies - 1) * 5, 30); // 5 ticks per zombie, up to 30
            // With the shown base times and the 30-tick cap, the lowest result is 45 - 30 = 15,
            // equal to this floor.
            return Math.max(baseTime - hordeBonus, 15); // at least 15 ticks
        }
    }

    //────────────────────────────────────────────────────
    // Modified Attack Goal
    //────────────────────────────────────────────────────
    private static class HardcoreAttackGoal extends MeleeAttackGoal {
        private final Zombie zombie;

        public HardcoreAttackGoal(Zombie zombie, double speedModifier, boolean followEvenIfNotSeen) {
            super(zombie, speedModifier, followEvenIfNotSeen);
            this.zombie = zombie;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            // m_21561_ is set true here and false in m_8041_, each after the superclass step, so
            // it spans exactly the time this goal runs.
            zombie.m_21561_(true);
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            zombie.m_21561_(false);
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            // Example: if both m_20205_ values are 0.6, reach is 0.6 × 2 + 0.6 + 1 = 2.8, and 7.84
            // is returned.
            float reach = this.f_25540_.m_20205_() * 2.0F + target.m_20205_() + 1.0F;
            return reach * reach;
        }
    }

    //────────────────────────────────────────────────────
    // Attack goal & sun immunity wrappers
    //────────────────────────────────────────────────────
    private static void addAttackGoal(Zombie zombie) {
        // HardcoreAttackGoal is a MeleeAttackGoal, so this also removes one added earlier and
        // leaves a single such goal.
        removeGoalsOfType(zombie, MeleeAttackGoal.class);
        zombie.f_21345_.m_25352_(2,
                new HardcoreAttackGoal(zombie, 1.0, false));
    }

    private static void removeGoalsOfType(Zombie zombie,
                                          Class<? extends Goal> goalType) {
        // Matching goals are copied with toList before any removal, so the goal set is not changed
        // while its stream is still being read.
        zombie.f_21345_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .filter(goalType::isInstance)
                .toList()
                .forEach(zombie.f_21345_::m_25363_);
    }

    private static void makeSunImmune(Zombie zombie) {
        // onLivingTick also calls this every tick. Here it is paired with m_7311_(0) at buff time.
        zombie.m_20095_();
        zombie.m_7311_(0);
    }
}
