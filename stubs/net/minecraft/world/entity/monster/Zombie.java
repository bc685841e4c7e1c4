// Stand-in for Minecraft: a zombie, with its base attributes and the game's melee goal.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level);
        attributes.put(Attributes.f_22281_, new AttributeInstance(3.0));
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.23));
        attributes.put(Attributes.f_22277_, new AttributeInstance(35));
        // The game gives zombies many more goals; here melee is the only one.
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
    }
}
