package com.daldalin.util;

import net.minecraft.world.entity.player.Player;

public final class XpUtil {

    private XpUtil() {
    }

    /** The player's experience in points: the levels reached plus the progress into the next. */
    public static int getTotal(Player player) {
        return pointsForLevel(player.f_36078_) + Math.round(player.f_36080_ * player.m_36323_());
    }

    /** Takes the given points from the player, moving down levels as needed. */
    public static void drain(Player player, int points) {
        player.m_6756_(-points);
    }

    /** Points needed to reach the given level from zero. */
    private static int pointsForLevel(int level) {
        if (level <= 16) {
            return level * level + 6 * level;
        }
        if (level <= 31) {
            return (int) (2.5D * level * level - 40.5D * level + 360);
        }
        return (int) (4.5D * level * level - 162.5D * level + 2220);
    }
}
