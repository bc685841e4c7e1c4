// Stand-in for Minecraft: a kind of entity that can be made in a level.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new);
    public static final EntityType<ZombieVillager> f_20530_ = new EntityType<>(ZombieVillager::new);

    public T m_20615_(Level level) { return factory.apply(level); }
}
