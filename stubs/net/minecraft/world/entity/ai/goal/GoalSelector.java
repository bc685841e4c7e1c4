// Stand-in for Minecraft: a mob's goals.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        goals.removeIf(wrapped -> {
            if (wrapped.m_26015_() != goal) return false;
            if (wrapped.running) goal.m_8041_();
            return true;
        });
    }

    public Set<WrappedGoal> m_148105_() { return goals; }

    // HOST: goals that can no longer continue stop, usable idle goals start, running goals tick
    public void tick() {
        // Unlike the game, priorities and flags are ignored: every goal that can run does, each
        // tick, in insertion order.
        for (WrappedGoal wrapped : List.copyOf(goals)) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) {
                wrapped.running = false;
                wrapped.m_26015_().m_8041_();
            }
        }
        for (WrappedGoal wrapped : List.copyOf(goals)) {
            if (!wrapped.running && wrapped.m_26015_().m_8036_()) {
                wrapped.running = true;
                wrapped.m_26015_().m_8056_();
            }
        }
        for (WrappedGoal wrapped : List.copyOf(goals)) {
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
