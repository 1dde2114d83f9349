/*
 * A flying mob that carries a synced XP count kept within 0..MAX_XP, rolled at spawn and saved and
 * restored under the "Xp" tag. On the server, whenever its tick counter is a multiple of 40, it
 * finds the nearest player within 8 blocks. It takes XP from that player through XpUtil if they
 * are within 4 blocks, or otherwise sometimes gains a little XP of its own, and then pushes away
 * from them. Hits by projectiles or living entities drop XP orbs through onStruck instead of doing
 * damage. Light above 7, or a melee hit while it carries no XP, removes it through vanish.
 */
package com.daldalin.entity;

import com.daldalin.util.XpUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * A tiny flying fairy that lives in the dark (light level 7 or lower). It steals
 * XP from nearby players, slowly gathers some of its own, and drops XP orbs when
 * struck.
 */
public class OrbFairyEntity extends PathfinderMob {

    /**
     * Every write goes through setXp, so the synced value never leaves 0..MAX_XP.
     */
    private static final EntityDataAccessor<Integer> DATA_XP =
            SynchedEntityData.m_135353_(OrbFairyEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The gain checks use MAX_XP - 54 and MAX_XP - 10 so that one gain of at most 55 or 11 lands
     * exactly on the cap. For example, xp 30915 plus a steal of 55 gives 30970.
     */
    public static final int MAX_XP = 30970;

    public OrbFairyEntity(EntityType<? extends OrbFairyEntity> type, Level level) {
        super(type, level);
        // Works together with the flying navigation built in m_6037_ and with the no-gravity flag
        // set below.
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.m_20242_(true); // flies, no gravity
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0D)
                .m_22268_(Attributes.f_22280_, 0.1D)
                .m_22268_(Attributes.f_22279_, 0.1D);
    }

    /** Spawns only where the light level is 7 or lower. */
    public static boolean checkSpawnRules(EntityType<OrbFairyEntity> type, ServerLevelAccessor level,
                                          MobSpawnType reason, BlockPos pos, RandomSource random) {
        // The type, reason and random arguments are ignored. Light 7 passes and light 8 fails, the
        // same threshold the tick check uses to make an unnamed fairy vanish.
        return level.m_46803_(pos) <= 7;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation pathNavigation = new FlyingPathNavigation(this, level);
        pathNavigation.m_26440_(false); // cannot open doors
        pathNavigation.m_7008_(true);
        pathNavigation.m_26443_(true);
        return pathNavigation;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the XP entry with 0; getXp and setXp read and write this entry, so it must
        // exist before either runs.
        this.f_19804_.m_135372_(DATA_XP, 0);
    }

    public int getXp() {
        return this.f_19804_.m_135370_(DATA_XP);
    }

    public void setXp(int xp) {
        // Clamping covers every source of values, including loaded tags: -5 becomes 0 and 40000
        // becomes 30970.
        this.f_19804_.m_135381_(DATA_XP, Mth.m_14045_(xp, 0, MAX_XP));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        setXp(1 + this.f_19796_.m_188503_(55)); // a fairy arrives carrying a little XP
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // When the level's f_46443_ flag is set, none of the logic below runs; the same flag
        // guards the ServerLevel cast that onStruck reaches from m_6469_.
        if (m_9236_().f_46443_) {
            return;
        }
        // vanish once the light level rises above 7, unless named
        if (this.f_19797_ % 20 == 0 && !m_8077_() && m_9236_().m_46803_(m_20183_()) > 7) {
            // Returning here skips the player check, which would otherwise share this tick because
            // every multiple of 40 is also a multiple of 20.
            vanish();
            return;
        }
        if (this.f_19797_ % 40 == 0) {
            // The light check runs first on these ticks, so a fairy that vanishes never steals on
            // the same tick.
            interactWithNearbyPlayer();
        }
    }

    /** Steals XP from the nearest player within reach, then darts away from them. */
    private void interactWithNearbyPlayer() {
        // Null when no player is within 8 blocks.
        Player player = m_9236_().m_45930_(this, 8.0D);
        if (player == null) {
            return;
        }
        // Points from the player to the fairy; only its x and z parts drive the push below.
        Vec3 away = m_20182_().m_82546_(player.m_20182_());
        // The floor stops a division by zero when the fairy and the player share a position.
        double dist = Math.max(away.m_82553_(), 0.001D);

        int xp = getXp();
        int playerXp = XpUtil.getTotal(player);
        // A player between 4 and 8 blocks away is still pushed from, but can only trigger the
        // random self-gain branch.
        if (dist <= 4.0D && playerXp > 0 && xp < MAX_XP - 54) {
            // Capped at what the player has: a player holding 3 XP against a roll of 40 loses 3.
            int stolen = Math.min(playerXp, 1 + this.f_19796_.m_188503_(55)); // 1..55 XP
            setXp(xp + stolen);
            XpUtil.drain(player, stolen);
            m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS,
                    0.5F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        } else if (xp < MAX_XP - 10 && this.f_19796_.m_188501_() < 0.1F) {
            // A 10% chance per check of gaining 1..11 XP.
            setXp(xp + 1 + this.f_19796_.m_188503_(11)); // otherwise slowly accrues its own
        }
        // push away from the player with a little lift
        m_20256_(m_20184_().m_82520_(away.f_82479_ / dist * 0.3D, 0.12D, away.f_82481_ / dist * 0.3D));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage whose tag check passes reaches the normal hurt path and can lower health.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount); // only damage in this tag actually hurts it
        }
        if (!m_9236_().f_46443_) {
            // Hits are sorted by the source's m_7640_ entity: a projectile counts as ranged and
            // any other living entity as melee. Sources of any other kind drop nothing.
            if (source.m_7640_() instanceof Projectile) {
                onStruck(false);
            } else if (source.m_7640_() instanceof LivingEntity) {
                onStruck(true);
            }
        }
        // Ranged and melee hits also return false; their only effect is onStruck.
        return false; // all other damage is ignored
    }

    /** Drops 1..5 XP as orbs per hit; a melee hit on a fairy carrying none makes it vanish. */
    private void onStruck(boolean melee) {
        int xp = getXp();
        if (xp > 0) {
            // Capped at the XP carried: with 3 XP and a roll of 5, it drops 3 and is left at 0, so
            // the next melee hit makes it vanish.
            int amount = Math.min(1 + this.f_19796_.m_188503_(5), xp);
            setXp(xp - amount);
            // The cast holds because m_6469_ calls onStruck only behind the f_46443_ check.
            ExperienceOrb.m_147082_((ServerLevel) m_9236_(), m_20182_(), amount);
            // Adds a random horizontal kick of up to ±0.15 on x and z plus a lift of 0.4.
            m_20256_(m_20184_().m_82520_(
                    (this.f_19796_.m_188500_() - 0.5D) * 0.3D, 0.4D, (this.f_19796_.m_188500_() - 0.5D) * 0.3D));
        } else if (melee) {
            vanish();
        }
    }

    /** Plays a sound and a small particle burst, then removes the fairy without loot. */
    private void vanish() {
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11871_, SoundSource.NEUTRAL, 1.0F, 2.0F);
        // The sound plays on any level, but particles are sent only when the level is a
        // ServerLevel.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123815_, m_20185_(), m_20186_() + 0.15D, m_20189_(),
                    8, 0.1D, 0.1D, 0.1D, 0.02D);
        }
        m_146870_();
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11871_;
    }

    @Override
    protected float m_6121_() {
        return 0.4F;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false; // no fall damage
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Xp", getXp());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loaded values pass through setXp, so an out-of-range saved number is clamped.
        setXp(tag.m_128451_("Xp"));
    }
}
