// Stand-in for Minecraft: the server's level, which runs the world tick by tick.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    // HOST: one tick of the world, with Forge's events
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof LivingEntity living) || !entities.contains(entity)) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            if (living instanceof Mob mob) mob.f_21345_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
