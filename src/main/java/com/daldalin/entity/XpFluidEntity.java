/*
 * A drop of experience that travels through pipe blocks, with its amount synced to clients through
 * entity data. Each tick runs the base tick and XpFluidFlow.afterBaseTick. On the server it then
 * steps SPEED toward the centre of target and, once there, hands control to XpFluidFlow.arrive,
 * which works with the shared target and heading fields. A null target marks a leaking drop, which
 * XpFluidFlow.leakTick drives instead. If the pipe being entered has been replaced, the drop
 * starts leaking from that pipe's entry face. Amount, target and heading are saved and restored
 * with the entity.
 */
package com.daldalin.entity;

import com.daldalin.block.XpExtractorBlock;
import com.daldalin.block.XpPipeBlock;
import com.daldalin.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class XpFluidEntity extends Entity {

    private static final EntityDataAccessor<Integer> DATA_AMOUNT =
            SynchedEntityData.m_135353_(XpFluidEntity.class, EntityDataSerializers.f_135028_);

    /** Blocks per tick along a pipe segment. */
    private static final double SPEED = 0.15D;

    /** The pipe block the drop is heading into; null while it leaks out. */
    public BlockPos target;
    /** Direction the drop is traveling. */
    public Direction heading = Direction.DOWN;

    public XpFluidEntity(EntityType<? extends XpFluidEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Spawns a drop at the entry side of a pipe, traveling in the given heading. */
    public static void spawn(Level level, BlockPos pipePos, int amount, Direction heading) {
        XpFluidEntity entity = ModEntities.XP_FLUID.get().m_20615_(level);
        if (entity == null) {
            return;
        }
        // The drop starts 0.45 blocks back from the pipe centre, against the heading; e.g. heading
        // DOWN into a pipe at y 10 starts at y 10.95, just inside the entry face.
        Vec3 start = Vec3.m_82512_(pipePos).m_231075_(heading.m_122424_(), 0.45D);
        entity.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, 0.0F, 0.0F);
        entity.setAmount(amount);
        entity.target = pipePos.m_7949_();
        entity.heading = heading;
        level.m_7967_(entity);
    }

    public int getAmount() {
        return this.f_19804_.m_135370_(DATA_AMOUNT);
    }

    public void setAmount(int amount) {
        // A negative amount is stored as zero, and the next server tick then discards the entity
        // as empty.
        this.f_19804_.m_135381_(DATA_AMOUNT, Math.max(0, amount));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_AMOUNT, 0);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true; // cannot be damaged
    }

    @Override
    public void m_8119_() {
        preTick();
        if (m_9236_().f_46443_) {
            return;
        }
        m_20256_(Vec3.f_82478_);
        ServerLevel level = (ServerLevel) m_9236_();
        if (getAmount() <= 0) {
            m_146870_();
            return;
        }
        if (target == null) {
            leakTick(level); // leaking out of a pipe
            return;
        }
        // When m_46749_ is false for the target, the drop waits this tick without moving.
        if (!level.m_46749_(target)) {
            return;
        }
        BlockState state = level.m_8055_(target);
        if (!(state.m_60734_() instanceof XpPipeBlock)) {
            ejectEnd(level); // the pipe it was heading into is gone
            return;
        }
        Vec3 center = Vec3.m_82512_(target);
        Vec3 diff = center.m_82546_(m_20182_());
        double dist = diff.m_82553_();
        // The drop moves a fixed SPEED along the straight line to the centre; from 0.45 away it
        // takes two steps of 0.15, then snaps to the centre on the third tick.
        if (dist > SPEED) {
            Vec3 next = m_20182_().m_82549_(diff.m_82490_(SPEED / dist));
            m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
            return;
        }
        // Snapping to the exact centre before arrive keeps rounding from the steps from piling up.
        m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        arrive(level, target, state);
    }

    private void arrive(ServerLevel level, BlockPos pos, BlockState state) {
        XpFluidFlow.arrive(this, level, pos, state);
    }

    private void bounce(ServerLevel level, BlockPos pos, BlockState state) {
        XpFluidFlow.bounce(this, level, pos, state);
    }

    private void eject(ServerLevel level) {
        // The whole amount turns back into experience orbs at the current position, and this drop
        // is removed.
        ExperienceOrb.m_147082_(level, m_20182_(), getAmount());
        m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setAmount(tag.m_128451_("Amount"));
        // Target is optional in saved data, matching the null leaking state; when the key is
        // missing, target keeps its current value.
        if (tag.m_128441_("Target")) {
            target = BlockPos.m_122022_(tag.m_128454_("Target"));
        }
        // Heading is stored as a byte index and rebuilt from that index.
        heading = Direction.m_122376_(tag.m_128445_("Heading"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Amount", getAmount());
        if (target != null) {
            tag.m_128356_("Target", target.m_121878_());
        }
        tag.m_128344_("Heading", (byte) heading.m_122411_());
    }

    private void emit(ServerLevel level, Vec3 vec, int amount) {
        XpFluidFlow.emit(this, level, vec, amount);
    }

    public void startLeak(Vec3 vec) {
        XpFluidFlow.startLeak(this, vec);
    }

    private void leakTick(ServerLevel level) {
        XpFluidFlow.leakTick(this, level);
    }

    private void ejectEnd(ServerLevel level) {
        if (target != null) {
            // The leak starts at the entry face of the replaced pipe, half a block back against
            // the heading.
            startLeak(Vec3.m_82512_(target).m_231075_(heading.m_122424_(), 0.5D));
        } else {
            eject(level);
        }
    }

    private void leakOrBounce(ServerLevel level, BlockPos pos, BlockState state) {
        // The drop bounces when an XpExtractorBlock sits above pos or the pipe has a connection on
        // the heading side; otherwise it leaks out half a block ahead along the heading.
        if (level.m_8055_(pos.m_7494_()).m_60734_() instanceof XpExtractorBlock
                || state.m_61143_(XpPipeBlock.CONNECTION.get(heading))) {
            bounce(level, pos, state);
        } else {
            startLeak(Vec3.m_82512_(pos).m_231075_(heading, 0.5D));
        }
    }

    private void preTick() {
        // The base tick and afterBaseTick run on both sides, because the tick method calls preTick
        // before its client-side return.
        super.m_8119_();
        XpFluidFlow.afterBaseTick(this);
    }
}
