// Stand-in for Minecraft: a living entity with attributes, health and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    protected final Map<String, AttributeInstance> attributes = new HashMap<>();
    private final RandomSource random;
    public float health = 20;
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(Level level) {
        super(level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(20));
        random = new RandomSource(level.f_46441_.nextLong());
    }

    public AttributeInstance m_21051_(String attribute) { return attributes.get(attribute); }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22115_(); }

    public void m_7292_(MobEffectInstance effect) { effects.add(effect); }

    public RandomSource m_217043_() { return random; }

    // the swing is only seen by clients
    public void m_6674_(InteractionHand hand) {
    }

    // HOST: the game's damage path, with Forge's events
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        // Unlike Forge, a cancelled LivingHurtEvent and any new amount its listeners set are
        // ignored here, and armour and invulnerability ticks play no part: the full amount is
        // taken.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source));
        m_21153_(health - amount);
        if (health == 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            // The game keeps a dead mob for its death animation and removes it about 20 ticks
            // later, not at once as here.
            if (!(this instanceof Player)) m_146870_();
        }
        return true;
    }
}
