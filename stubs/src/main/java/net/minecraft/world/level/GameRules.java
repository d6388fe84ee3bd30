// Stand-in for Minecraft's GameRules: the boolean rules.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

public class GameRules {
    public static final String RULE_KEEPINVENTORY = "keepInventory";
    /**
     * All rules start false here, while Minecraft defaults many of them to true.
     */
    private final Set<String> enabled = new HashSet<>();

    public boolean getBoolean(String rule) {
        return enabled.contains(rule);
    }

    public void set(String rule, boolean value) {
        if (value) {
            enabled.add(rule);
        } else {
            enabled.remove(rule);
        }
    }
}
