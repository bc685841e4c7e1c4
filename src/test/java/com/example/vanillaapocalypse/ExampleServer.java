/*
 * Provides the test harness and a runnable demo. loadMod imitates Forge's load order once, and
 * level calls it before building a seeded level on a stone floor, so callers need no separate load
 * step. add places an entity with no spawn event, and spawn posts FinalizeSpawn first. main ticks
 * a night level, sorts each entity that appears by its tag and position, and ends with a wall test
 * for the bite.
 */
package com.example.vanillaapocalypse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The example start: does the host's part (loads the mod as Forge does, builds a night level and
 * ticks it) and prints what each job computed. Arguments: [ticks] [seed].
 */
public class ExampleServer {
    /**
     * A plain closed block, used for the floor and to block the line between eyes.
     */
    static final BlockState STONE = new BlockState(new Block(), false);
    /**
     * A closed DoorBlock in the wooden-doors tag; the door tests build an open copy by passing
     * true instead.
     */
    static final BlockState OAK_DOOR = new BlockState(new DoorBlock(BlockTags.f_13095_), false);
    /**
     * Written once by loadMod and read by VanillaApocalypseTest and main.
     */
    static boolean iconResolvedBeforeRegister;
    /**
     * Makes later loadMod calls return at once, so the mod is built and RegisterEvent is posted a
     * single time however many levels are made.
     */
    private static boolean loaded;

    // Loads the mod once, as Forge does: mods.toml checked against @Mod, constructed, RegisterEvent posted.
    static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        // findWithinHorizon with horizon 0 scans the whole file and stops at the first modId line.
        Scanner toml = new Scanner(ExampleServer.class.getResourceAsStream("/META-INF/mods.toml"));
        // match() is valid only after a successful find, hence the null test; a file with no modId
        // line yields null, which the check below rejects.
        String id = toml.findWithinHorizon("(?m)^modId=\"(.*)\"", 0) == null ? null : toml.match().group(1);
        if (!VanillaApocalypse.class.getAnnotation(Mod.class).value().equals(id)) {
            throw new IllegalStateException("mods.toml names mod " + id);
        }
        // The mod is built before the icon probe and the registry event, the same order in which
        // Forge runs the constructor and then posts registry events.
        new VanillaApocalypse();
        try {
            // If get throws IllegalStateException, the flag stays false; VanillaApocalypseTest
            // expects false, because the icon should exist only after RegisterEvent.
            iconResolvedBeforeRegister = VanillaApocalypse.APOCALYPSE_ICON.get() != null;
        } catch (IllegalStateException notYet) {
        }
        // RegisterEvent goes on the mod bus, not on MinecraftForge.EVENT_BUS, as it does in Forge.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }

    // a level for the loaded mod, with a stone floor just below y = 0, 49 by 49 blocks around the origin
    static ServerLevel level(long seed) {
        loadMod();
        ServerLevel level = new ServerLevel();
        // The level's random source takes the seed, so any roll drawn from it repeats for the same
        // seed.
        level.f_46441_ = new RandomSource(seed);
        // x and z run from -24 to 24 inclusive, which is 49 per side and 2401 stone blocks at y
        // -1; entities stand at y 0 on top of them.
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) level.blocks.put(new BlockPos(x, -1, z), STONE);
        }
        return level;
    }

    static <T extends Entity> T add(Level level, T entity, double x, double z) {
        // Places the entity at (x, 0, z) with yaw and pitch 0 and posts no FinalizeSpawn, unlike
        // spawn below.
        entity.m_7678_(x, 0, z, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    // as the game's spawner does: FinalizeSpawn posted, then the mob added
    static <T extends Mob> T spawn(Level level, T mob, double x, double z) {
        mob.m_7678_(x, 0, z, 0, 0);
        // The event is posted before the mob joins the level, so handlers see it while it is still
        // absent from the entity list.
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, level));
        level.m_7967_(mob);
        return mob;
    }

    static List<String> goals(Mob mob) {
        List<String> goals = new ArrayList<>();
        for (WrappedGoal goal : mob.f_21345_.m_148105_()) {
            // Each entry reads as priority, space, goal class name, for example "1
            // HardcoreBreakDoorGoal", and the tests compare these strings.
            goals.add(goal.priority + " " + goal.m_26015_().getClass().getSimpleName());
        }
        return goals;
    }

    public static void main(String[] args) {
        // Defaults are 1300 ticks and seed 1, so the run goes from day time 13000 to 14300.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 1300;
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 1;
        loadMod();
        System.out.println("1 load: items registered " + ForgeRegistries.ITEMS.keySet()
                + "; the icon resolved before RegisterEvent: " + iconResolvedBeforeRegister);

        ServerLevel level = level(seed);
        level.dayTime = 13000;
        BlockPos door = new BlockPos(0, 0, 0);
        level.blocks.put(door, OAK_DOOR);
        // off the block centre, so that no wave zombie stands where the player's zombie would rise
        ServerPlayer player = add(level, new ServerPlayer(level), 3.2, 0.7);
        ServerPlayer creative = add(level, new ServerPlayer(level), -8.5, -8.5);
        creative.creative = true;
        Villager villager = add(level, new Villager(level), -6.5, 6.5);
        // Spawned at x -1.5 beside the door at the origin, and set alight below so the buffs line
        // shows whether spawning put it out.
        Zombie doorZombie = spawn(level, new Zombie(level), -1.5, 0.5);
        doorZombie.m_7311_(100);
        spawn(level, new Zombie(level), -5.5, 6.5).m_6710_(villager);
        // The upkeep line later counts how many zombies still target this creative player.
        spawn(level, new Zombie(level), -8.5, -6.5).m_6710_(creative);
        // Read right after spawning, before the first tick, so this line shows only what the spawn
        // handlers did.
        String buffs = String.format("3 buffs on spawn: attack %.2f, max health %.1f (health %.1f), speed %.3f,"
                + " follow %.1f; armour in %s; goals %s", doorZombie.m_21051_(Attributes.f_22281_).m_22115_(),
                doorZombie.m_21233_(), doorZombie.health, doorZombie.m_21051_(Attributes.f_22279_).m_22115_(),
                doorZombie.m_21051_(Attributes.f_22277_).m_22115_(), doorZombie.equipment.keySet(), goals(doorZombie));

        // Entities already present count as seen, so the loop sorts only those added during the
        // run.
        Set<Entity> seen = new HashSet<>(level.entities);
        List<String> timed = new ArrayList<>();
        List<String> rose = new ArrayList<>();
        int waves = 0;
        int turned = 0;
        long mostAggressive = 0;
        String killed = "alive";
        String doorBroken = "not broken";
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            // Records only the first tick on which the door block is gone.
            if (doorBroken.equals("not broken") && !level.blocks.containsKey(door)) {
                doorBroken = "broken at tick " + tick + ", crack stages " + level.crackStages;
            }
            // The largest number of aggressive zombies on any single tick.
            mostAggressive = Math.max(mostAggressive, level.entities.stream()
                    .filter(e -> e instanceof Zombie zombie && zombie.aggressive).count());
            if (killed.equals("alive") && player.health == 0) killed = "killed at tick " + tick;
            // The player's block, taken again every tick; for example, the start at (3.2, 0.7)
            // floors to block (3, 0, 0), whose centre is (3.5, 0.5).
            BlockPos died = player.m_20183_();
            for (Entity entity : level.entities) {
                // Set.add returns false for an entity already seen, so each new entity is sorted
                // once, on the tick it appears.
                if (!seen.add(entity)) continue;
                // Untagged entities count as timed spawns, with their horizontal distance to the
                // player rounded. Tagged ones count as risen if the player is dead and they stand
                // at the centre of its block, else as turned if they are zombie villagers, else as
                // wave zombies.
                if (!entity.getPersistentData().m_128471_("ApocalypseBuffed")) {
                    timed.add("game time " + level.m_46467_() + " at " + Math.round(Math.hypot(
                            entity.m_20185_() - player.m_20185_(), entity.m_20189_() - player.m_20189_())) + " blocks");
                } else if (player.health == 0 && entity.m_20185_() == died.m_123341_() + 0.5
                        && entity.m_20189_() == died.m_123343_() + 0.5) {
                    rose.add(entity.getClass().getSimpleName() + " at tick " + tick);
                } else if (entity instanceof ZombieVillager) {
                    turned++;
                } else {
                    waves++;
                }
            }
        }
        // Zombies inside the player's box grown by 64 blocks on every side.
        List<Zombie> zombies = level.m_45976_(Zombie.class, player.m_20191_().m_82400_(64));
        System.out.println("2 timed spawn: " + timed);
        System.out.println(buffs);
        System.out.println("4 upkeep: zombies burning " + zombies.stream().filter(z -> z.fireTicks > 0).count()
                + ", zombies targeting the creative player " + zombies.stream().filter(z -> z.m_5448_() == creative).count());
        System.out.println("5 door smashing: " + doorBroken);
        System.out.println("6 hardcore melee: the player " + killed + " (health " + player.health
                + "); most zombies aggressive at once " + mostAggressive);
        System.out.println("7 night waves: " + waves + " zombies");
        System.out.println("8, 9 villagers turned: " + turned + "; villager still in the level: "
                + level.entities.contains(villager));
        System.out.println("10 player death: " + (rose.isEmpty() ? "nothing rose" : rose));

        ServerPlayer target = add(level, new ServerPlayer(level), 20.5, 20.5);
        Zombie biter = add(level, new Zombie(level), 18.5, 20.5);
        // The biter's eyes (18.5, 1.62, 20.5) and the target's eyes (20.5, 1.62, 20.5) lie on a
        // line through this block, which spans x 19 to 20 and y 1 to 2.
        level.blocks.put(new BlockPos(19, 1, 20), STONE);
        boolean landedThroughWall = target.hurt(new DamageSource(biter), 1);
        // The same bite is then tried in the open, with the wall gone.
        level.blocks.remove(new BlockPos(19, 1, 20));
        System.out.println("11 blocked bite: through a wall lands " + landedThroughWall + ", in the open lands "
                + target.hurt(new DamageSource(biter), 1));
        System.out.println("12 effects on hit: " + player.effects);
    }
}
