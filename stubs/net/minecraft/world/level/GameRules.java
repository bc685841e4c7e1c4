// Stand-in for Minecraft: the game rules, each true until set false.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String f_46132_ = "mobGriefing";
    public final Map<String, Boolean> values = new HashMap<>();

    public boolean m_46207_(String rule) { return values.getOrDefault(rule, true); }
}
