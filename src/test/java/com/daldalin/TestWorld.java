/*
 * Shared helpers for the tests: create loads the mod once and returns a fresh level on every call,
 * tick steps it, tank places and fills a tank, and all and orbXp look for entities anywhere in the
 * level.
 */
package com.daldalin;

import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.AABB;

/** A stand-in world with the mod loaded, and what the tests read of it. */
public final class TestWorld {

    private TestWorld() {
    }

    public static ServerLevel create() {
        ExperienceStorageExample.load();
        return new ServerLevel();
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    public static XpTankBlockEntity tank(ServerLevel level, BlockPos pos, int xp) {
        level.place(pos, ModBlocks.XP_TANK.get(), Direction.UP);
        // The cast relies on placing the tank block having created an XpTankBlockEntity at pos.
        XpTankBlockEntity tank = (XpTankBlockEntity) level.m_7702_(pos);
        tank.addXp(xp);
        return tank;
    }

    public static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // A box reaching 1e7 from the origin in every direction serves as the whole level in these
        // tests.
        return level.m_45976_(type, new AABB(-1e7, -1e7, -1e7, 1e7, 1e7, 1e7));
    }

    /** The XP of all experience orbs in the world. */
    public static int orbXp(ServerLevel level) {
        return all(level, ExperienceOrb.class).stream().mapToInt(ExperienceOrb::m_20801_).sum();
    }
}
