// Stand-in for Minecraft: a mob with goals, a target and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * These two only record the last request here, so the mob never really moves or turns, unlike
     * in the game.
     */
    public final PathNavigation navigation = new PathNavigation();
    public final LookControl lookControl = new LookControl();
    private LivingEntity target;
    public boolean persistent;
    public boolean aggressive;

    public Mob(Level level) { super(level); }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21530_() { persistent = true; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
}
