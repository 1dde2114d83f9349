/*
 * Tests the orb fairy: its spawn light limit and starting XP, taking XP from a nearby player,
 * vanishing in light unless named, what hits cost it, which damage gets through and saving its XP;
 * one test checks XpUtil's level curve.
 */
package com.daldalin.entity;

import com.daldalin.TestWorld;
import com.daldalin.registry.ModEntities;
import com.daldalin.util.XpUtil;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import static org.junit.jupiter.api.Assertions.*;

class OrbFairyEntityTest {

    private final ServerLevel level = TestWorld.create();
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final Player player = new Player(level);

    private OrbFairyEntity fairy(int xp) {
        OrbFairyEntity fairy = ModEntities.ORB_FAIRY.get().m_20615_(level);
        fairy.m_6034_(0.5D, 64.5D, 0.5D);
        fairy.setXp(xp);
        level.m_7967_(fairy);
        return fairy;
    }

    private static void assertWithin(int min, int max, int actual) {
        assertTrue(actual >= min && actual <= max, String.valueOf(actual));
    }

    @Test
    void spawnsOnlyWhereTheLightIsSevenOrLessAndArrivesWithSomeXp() {
        level.setLight(pos, 7);
        assertTrue(OrbFairyEntity.checkSpawnRules(null, level, MobSpawnType.NATURAL, pos, level.f_46441_));
        level.setLight(pos, 8);
        assertFalse(OrbFairyEntity.checkSpawnRules(null, level, MobSpawnType.NATURAL, pos, level.f_46441_));
        OrbFairyEntity fairy = fairy(0);
        fairy.m_6518_(level, null, MobSpawnType.NATURAL, null, null);
        // Spawn set-up must give a fairy that had no XP between 1 and 55 points.
        assertWithin(1, 55, fairy.getXp());
    }

    @Test
    void stealsFromANearbyPlayerWhatItGains() {
        OrbFairyEntity fairy = fairy(0);
        player.m_6034_(2.5D, 64.5D, 0.5D);
        // Level 5 with no progress is 5*5 + 6*5 = 55 points by XpUtil, so whatever the fairy gains
        // the player must lose.
        player.f_36078_ = 5;
        level.m_7967_(player);
        TestWorld.tick(level, 40);
        assertWithin(1, 55, fairy.getXp());
        assertEquals(55 - fairy.getXp(), XpUtil.getTotal(player));
    }

    @Test
    void aPlayersTotalFollowsTheLevelCurveAndDrainsAcrossALevelBoundary() {
        player.f_36078_ = 20;
        player.f_36080_ = 0.5F;
        // Level 20 is 2.5*400 - 40.5*20 + 360 = 550 points, and Math.round of 0.5 times m_36323_
        // adds the 31.
        assertEquals(550 + 31, XpUtil.getTotal(player));
        XpUtil.drain(player, 50);
        assertEquals(19, player.f_36078_);
        // Taking 50 crosses down to level 19, whose 493 points plus 38 into the next make the 531.
        assertEquals(531, XpUtil.getTotal(player));
        player.f_36078_ = 40;
        player.f_36080_ = 0.0F;
        // Level 40 is 4.5*1600 - 162.5*40 + 2220 = 2920, as much as a full tank holds.
        assertEquals(2920, XpUtil.getTotal(player));
    }

    @Test
    void vanishesInLightUnlessNamed() {
        level.setLight(pos, 8);
        OrbFairyEntity named = fairy(10);
        named.m_6593_(Component.m_237110_("Sparky"));
        OrbFairyEntity fairy = fairy(10);
        // Light 8 is one above the spawn limit; within 20 ticks the unnamed fairy must be gone
        // while the named one stays.
        TestWorld.tick(level, 20);
        assertTrue(fairy.m_213877_());
        assertFalse(named.m_213877_());
    }

    @Test
    void aHitDropsOneToFiveXpAndAMeleeHitOnAnEmptyFairyMakesItVanish() {
        OrbFairyEntity fairy = fairy(30);
        DamageSource arrow = new DamageSource(new Projectile(null, level) { });
        // The arrow's hit returns false yet costs the fairy 1 to 5 points, and the orbs in the
        // level add up to exactly that.
        assertFalse(fairy.m_6469_(arrow, 2.0F));
        assertWithin(1, 5, 30 - fairy.getXp());
        assertEquals(30 - fairy.getXp(), TestWorld.orbXp(level));

        OrbFairyEntity empty = fairy(0);
        empty.m_6469_(arrow, 2.0F);
        assertFalse(empty.m_213877_());
        empty.m_6469_(new DamageSource(player), 2.0F);
        assertTrue(empty.m_213877_());
    }

    @Test
    void onlyDamageThatBypassesInvulnerabilityHurtsIt() {
        OrbFairyEntity fairy = fairy(0);
        float health = fairy.m_21223_();
        assertFalse(fairy.m_6469_(new DamageSource(null), 1.0F));
        // Only damage carrying the f_268738_ tag is accepted, and it takes the full 1.0 off
        // health.
        assertTrue(fairy.m_6469_(new DamageSource(null, DamageTypeTags.f_268738_), 1.0F));
        assertEquals(health - 1.0F, fairy.m_21223_());
    }

    @Test
    void xpIsSavedAndLoaded() {
        OrbFairyEntity loaded = ModEntities.ORB_FAIRY.get().m_20615_(level);
        loaded.m_20258_(fairy(321).m_20240_(new CompoundTag()));
        assertEquals(321, loaded.getXp());
    }
}
