/*
 * Stores an experience amount for a tank block, kept between 0 and CAPACITY, and moves it
 * downward. addXp and removeXp clamp every change and send it through onChanged, which on the
 * server rewrites the block's FILL and LIT properties to match the new amount. serverTick acts
 * only when the tank holds experience, level.m_46467_() is even and m_276867_ is false for its
 * position. Each time it acts, it sends up to TRANSFER either into a pipe below as a fluid entity
 * or straight into a tank below. The amount is saved under the "Xp" key and clamped back into
 * range when loaded.
 */
package com.daldalin.blockentity;

import com.daldalin.block.XpPipeBlock;
import com.daldalin.block.XpTankBlock;
import com.daldalin.entity.XpFluidEntity;
import com.daldalin.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class XpTankBlockEntity extends BlockEntity {

    /**
     * Upper bound on xp, enforced both by addXp and when the value is loaded.
     */
    public static final int CAPACITY = 2920;
    /**
     * Most that moves in one transfer; since transfers happen at most every other tick, a tank
     * drains at most 80 per tick on average.
     */
    public static final int TRANSFER = 160;

    private int xp;

    public XpTankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.XP_TANK.get(), pos, state);
    }

    public int getXp() {
        return xp;
    }

    /** @return the amount actually accepted */
    public int addXp(int amount) {
        // Example: with xp 2900 and amount 50, CAPACITY - xp is 20, so 20 is accepted; a negative
        // amount yields 0 instead of draining the tank.
        int accepted = Math.max(0, Math.min(amount, CAPACITY - xp));
        if (accepted > 0) {
            xp += accepted;
            onChanged();
        }
        return accepted;
    }

    /** @return the amount actually drained */
    public int removeXp(int amount) {
        // A negative request clamps to 0, and a request larger than the store returns only what is
        // there, e.g. xp 30 asked for 100 gives 30.
        int removed = Math.max(0, Math.min(amount, xp));
        if (removed > 0) {
            xp -= removed;
            onChanged();
        }
        return removed;
    }

    private void onChanged() {
        m_6596_();
        Level lvl = f_58857_;
        // The block-state update runs only when a level is attached and its f_46443_ flag is
        // false; m_6596_ above has already run either way.
        if (lvl == null || lvl.f_46443_) {
            return;
        }
        BlockState state = m_58900_();
        int fill = XpTankBlock.fillFor(xp);
        boolean lit = xp > 0;
        // The block state is written only when FILL or LIT actually differ, so a change that keeps
        // the same fill step and lit state causes no block write.
        if (state.m_61143_(XpTankBlock.FILL) != fill
                || state.m_61143_(XpTankBlock.LIT) != lit) {
            lvl.m_7731_(f_58858_,
                    state.m_61124_(XpTankBlock.FILL, fill)
                            .m_61124_(XpTankBlock.LIT, lit), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Xp", xp);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clamping keeps an out-of-range saved value from breaking the CAPACITY - xp arithmetic in
        // addXp.
        xp = Mth.m_14045_(tag.m_128451_("Xp"), 0, CAPACITY);
    }

    /** Pushes stored XP below — into pipes or another tank. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, XpTankBlockEntity tank) {
        if (tank.xp <= 0 || level.m_46467_() % 2 != 0 || level.m_276867_(pos)) {
            return;
        }
        BlockPos belowPos = pos.m_7495_();
        BlockState below = level.m_8055_(belowPos);
        if (below.m_60734_() instanceof XpPipeBlock) {
            if (below.m_61143_(XpPipeBlock.BLOCKED)) {
                return;
            }
            // A pipe with more than five fluid entities inside its block box counts as full and
            // gets nothing this tick.
            if (level.m_45976_(XpFluidEntity.class, new AABB(belowPos)).size() > 5) {
                return;
            }
            // The tank is drained first, so the spawned drop carries exactly what left the tank.
            int amount = tank.removeXp(Math.min(tank.xp, TRANSFER));
            if (amount > 0) {
                XpFluidEntity.spawn(level, belowPos, amount, Direction.DOWN);
            }
        } else if (level.m_7702_(belowPos) instanceof XpTankBlockEntity other) {
            // Offers first and removes only what the other tank accepted, so nothing is lost; e.g.
            // if the tank below holds 2900 it takes 20, and only 20 leaves this tank.
            int moved = other.addXp(Math.min(tank.xp, TRANSFER));
            if (moved > 0) {
                tank.removeXp(moved);
                // A one-in-four random roll decides whether a successful tank-to-tank move plays a
                // sound.
                if (level.f_46441_.m_188503_(4) == 0) {
                    level.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS,
                            0.3F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                }
            }
        }
    }
}
