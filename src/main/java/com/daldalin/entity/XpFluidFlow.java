package com.daldalin.entity;

import com.daldalin.block.XpExtractorBlock;
import com.daldalin.block.XpPipeBlock;
import com.daldalin.block.XpValveBlock;
import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.registry.ModEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Routing for XP fluid entities: pipe travel, bounces back to a tank, leaks, droplets and orbs.
 * All state lives on the entity or in the two weak maps below.
 */
public final class XpFluidFlow {

    private XpFluidFlow() {
    }

    /* Flows sent back after a bounce, held weakly so removed entities drop out on their own. */
    private static final Set<XpFluidEntity> RETURNING = Collections.newSetFromMap(new WeakHashMap<>());
    /* Leaking droplets: remaining travel distance followed by the x, y, z of the cell they leaked from. */
    private static final Map<XpFluidEntity, double[]> DROPLETS = new WeakHashMap<>();

    /** Server-side follow-up after the entity's base tick. */
    public static void afterBaseTick(XpFluidEntity fluid) {
        Level level = fluid.m_9236_();
        // A null target marks a flow that has left the pipes, and an empty flow has nothing to
        // move; neither gets the pipe check below.
        if (level.f_46443_ || fluid.getAmount() <= 0 || fluid.target == null) return;

        // The cast holds only because the line above returned on the client side.
        ServerLevel serverLevel = (ServerLevel) level;
        BlockPos pos = fluid.m_20183_();
        if (!serverLevel.m_46749_(pos)) return;
        BlockState state = serverLevel.m_8055_(pos);

        // Leak from the face it entered through. Example: heading EAST into cell x=1 gives a face
        // at x=1.0, and startLeak puts the flow at x=0.55, just past the centre of the pipe it
        // came from.
        if (!(state.m_60734_() instanceof XpPipeBlock)) {
            // Outside a pipe: there is nothing left to carry it.
            startLeak(fluid, Vec3.m_82512_(pos).m_231075_(fluid.heading.m_122424_(), 0.5));
            return;
        }

        RandomSource random = serverLevel.f_46441_;

        // About one tick in four. With two draws in [0,1), the pitch falls between 0.55 and 1.25.
        if (random.m_188503_(4) == 0) {
            float pitch = 0.5F * ((random.m_188501_() - random.m_188501_()) * 0.7F + 1.8F);
            serverLevel.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS, 0.15F, pitch);
        }
    }

    private static boolean connected(BlockState state, Direction side) {
        return state.m_61143_(XpPipeBlock.CONNECTION.get(side));
    }

    private static boolean isOpenPipe(BlockState state) {
        return state.m_60734_() instanceof XpPipeBlock
                && !state.m_61143_(XpPipeBlock.BLOCKED);
    }

    /** Arrival at a pipe block: fills adjacent tanks, then picks the next pipe to flow into. */
    public static void arrive(XpFluidEntity fluid, ServerLevel level, BlockPos pos, BlockState state) {
        // Only a returning flow may deposit upward. Otherwise a flow pushed down out of a tank
        // would go straight back into that tank.
        boolean returning = RETURNING.contains(fluid);

        RandomSource random = level.f_46441_;
        for (Direction deposit : Direction.values()) {
            if (deposit == Direction.UP && !returning) continue;
            if (!connected(state, deposit)) continue;
            BlockPos neighborPos = pos.m_121945_(deposit);
            if (!level.m_46749_(neighborPos)) continue;
            if (!(level.m_7702_(neighborPos) instanceof XpTankBlockEntity tank)) continue;

            // addXp returns what the tank actually took, which may be less than offered when the
            // tank is nearly full.
            int deposited = tank.addXp(fluid.getAmount());
            if (deposited > 0) {
                fluid.setAmount(fluid.getAmount() - deposited);
                if (random.m_188503_(4) == 0) {
                    level.m_5594_(null, neighborPos, SoundEvents.f_11871_, SoundSource.BLOCKS,
                            0.3F, 0.9F + random.m_188501_() * 0.2F);
                }
            }
            // Once emptied, the flow is dropped from RETURNING and discarded, and no further side
            // is tried.
            if (fluid.getAmount() <= 0) {
                RETURNING.remove(fluid);
                fluid.m_146870_();
                return;
            }
        }

        // A blocked pipe sends the flow back the way it came.
        if (state.m_61143_(XpPipeBlock.BLOCKED)) {
            bounce(fluid, level, pos, state);
            return;
        }

        // Candidates are connected sides whose neighbour is an unblocked pipe. Tanks were handled
        // above, and blocked pipes are never entered.
        List<Direction> ways = new ArrayList<>();
        for (Direction way : Direction.values()) {
            if (!connected(state, way)) continue;
            BlockPos neighborPos = pos.m_121945_(way);
            if (level.m_46749_(neighborPos) && isOpenPipe(level.m_8055_(neighborPos))) {
                ways.add(way);
            }
        }
        // This removes the Direction element, not an index, so the flow never reverses on the
        // spot.
        ways.remove(fluid.heading.m_122424_());

        if (ways.isEmpty()) {
            // Dead end: leak out or turn back.
            leakOrBounce(fluid, level, pos, state);
            return;
        }

        // Uniform pick among the remaining ways, so a branch splits flows evenly over time.
        Direction next = ways.get(random.m_188503_(ways.size()));
        fluid.heading = next;
        fluid.target = pos.m_121945_(next);
    }

    /** Turns back at an extractor above, a connected valve or a forward connection; otherwise leaks out ahead. */
    private static void leakOrBounce(XpFluidEntity fluid, ServerLevel level, BlockPos pos, BlockState state) {
        // An extractor above or any connected valve makes this end turn the flow back instead of
        // leaking it.
        boolean openAbove = level.m_8055_(pos.m_7494_()).m_60734_() instanceof XpExtractorBlock
                || hasValve(level, pos);
        // A connection straight ahead that is not an open pipe, such as a tank or a blocked pipe,
        // also turns the flow back.
        if (openAbove || connected(state, fluid.heading)) {
            bounce(fluid, level, pos, state);
        } else {
            startLeak(fluid, Vec3.m_82512_(pos).m_231075_(fluid.heading, 0.5));
        }
    }

    /** Marks the flow as returning and sends it back the way it came if that pipe is open; else a tank there takes it back, or it leaks out ahead. */
    public static void bounce(XpFluidEntity fluid, ServerLevel level, BlockPos pos, BlockState state) {
        // The flow is marked before any exit below, so even when it stays put it counts as
        // returning and may later deposit upward.
        RETURNING.add(fluid);
        Direction home = fluid.heading.m_122424_();
        BlockPos homePos = pos.m_121945_(home);
        // If the cell behind is not loaded, the flow keeps its heading and target, marked as
        // returning.
        if (!level.m_46749_(homePos)) return;
        if (connected(state, home) && isOpenPipe(level.m_8055_(homePos))) {
            fluid.heading = home;
            fluid.target = homePos;
        } else if (!(level.m_7702_(homePos) instanceof XpTankBlockEntity)) {
            startLeak(fluid, Vec3.m_82512_(pos).m_231075_(fluid.heading, 0.5));
        }
    }

    /** Takes the flow out of the pipe network at the given point. */
    public static void startLeak(XpFluidEntity fluid, Vec3 from) {
        Vec3 start = from.m_231075_(fluid.heading.m_122424_(), 0.45);
        fluid.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        // A null target is what stops afterBaseTick from treating this flow as inside a pipe.
        fluid.target = null;
        RETURNING.remove(fluid);
    }

    private static final double SHOT_SPEED = 0.08;
    private static final double LEAK_SOURCE_DEPTH = 0.05;

    /** Distance a droplet travels in the given direction before it turns into an orb. */
    private static double clearance(Direction side) {
        // UP gives 0.375, DOWN 0.525, sides 0.45. At SHOT_SPEED per call that is 5, 7 and 6 steps
        // before the droplet becomes an orb.
        return 0.25 + (side == Direction.UP ? 0.175 : side == Direction.DOWN ? 0.325 : 0.25) - LEAK_SOURCE_DEPTH;
    }

    /** Whether the pipe at pos is connected to a valve. */
    public static boolean hasValve(ServerLevel level, BlockPos pos) {
        BlockState pipe = level.m_8055_(pos);
        if (!(pipe.m_60734_() instanceof XpPipeBlock)) return false;
        for (Direction side : Direction.values()) {
            if (!connected(pipe, side)) continue;
            BlockState neighbor = level.m_8055_(pos.m_121945_(side));
            if (neighbor.m_60734_() instanceof XpValveBlock) return true;
        }
        return false;
    }

    /** Splits a droplet off a leaking flow, or returns the flow to the pipe when a valve is next to the leak. */
    public static void leakTick(XpFluidEntity fluid, ServerLevel level) {
        // A registered droplet only travels; it never splits further.
        double[] shot = DROPLETS.get(fluid);
        if (shot != null) {
            dropletTick(fluid, level, shot);
            return;
        }
        // Stepping 0.25 back against the heading lands inside the pipe the flow leaked from, e.g.
        // 0.2 short of its centre.
        Vec3 ahead = fluid.m_20182_().m_231075_(fluid.heading.m_122424_(), 0.25);
        // floor, not a plain cast: (int) -0.5 is 0, but the cell is -1.
        BlockPos leakCell = new BlockPos((int) Math.floor(ahead.f_82479_), (int) Math.floor(ahead.f_82480_), (int) Math.floor(ahead.f_82481_));
        if (level.m_46749_(leakCell) && hasValve(level, leakCell)) {
            // A valve at the leak pulls the flow back into the pipe.
            Vec3 back = Vec3.m_82512_(leakCell);
            fluid.m_6034_(back.f_82479_, back.f_82480_, back.f_82481_);
            RETURNING.add(fluid);
            fluid.heading = fluid.heading.m_122424_();
            fluid.target = leakCell;
            return;
        }
        int amount = fluid.getAmount();
        // One fortieth of the flow, at least 5 and never more than is left. 100 gives 5, 400 gives
        // 10, and 3 gives 3.
        int shotSize = Math.min(amount, Math.max(amount / 40, 5));
        XpFluidEntity shotEntity = ModEntities.XP_FLUID.get().m_20615_(level);
        // Without a new entity, the share becomes an orb at once, so the XP is still taken from
        // the flow below.
        if (shotEntity == null) {
            emitOrb(fluid, level, fluid.m_20182_(), shotSize);
        } else {
            Vec3 origin = fluid.m_20182_();
            shotEntity.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            shotEntity.setAmount(shotSize);
            shotEntity.heading = fluid.heading;
            shotEntity.target = null;
            // Layout: remaining distance, then the integer x, y, z of the leak cell stored as
            // doubles, so dropletTick's casts are exact.
            DROPLETS.put(shotEntity, new double[] {
                    clearance(fluid.heading), leakCell.m_123341_(), leakCell.m_123342_(), leakCell.m_123343_() });
            level.m_7967_(shotEntity);
        }
        fluid.setAmount(amount - shotSize);
    }

    private static void dropletTick(XpFluidEntity fluid, ServerLevel level, double[] shot) {
        BlockPos shotCell = new BlockPos((int) shot[1], (int) shot[2], (int) shot[3]);
        // The valve check runs every step, so a droplet already in flight is still pulled back
        // into the pipe.
        if (level.m_46749_(shotCell) && hasValve(level, shotCell)) {
            // Leaving DROPLETS with a target set hands the droplet back to ordinary pipe travel.
            DROPLETS.remove(fluid);
            Vec3 into = Vec3.m_82512_(shotCell);
            fluid.m_6034_(into.f_82479_, into.f_82480_, into.f_82481_);
            RETURNING.add(fluid);
            fluid.heading = fluid.heading.m_122424_();
            fluid.target = shotCell;
            return;
        }
        Vec3 next = fluid.m_20182_().m_231075_(fluid.heading, SHOT_SPEED);
        fluid.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        shot[0] -= SHOT_SPEED;
        // The whole droplet becomes one orb at its current spot. The amount is zeroed before
        // discarding, so nothing else can pay it out again.
        if (shot[0] <= 0) {
            emitOrb(fluid, level, next, fluid.getAmount());
            DROPLETS.remove(fluid);
            fluid.setAmount(0);
            fluid.m_146870_();
        }
    }

    private static void emitOrb(XpFluidEntity fluid, ServerLevel level, Vec3 at, int amount) {
        // Zero or negative amounts spawn nothing.
        if (amount <= 0) return;
        // The orb is spawned 0.175 below the point, whatever motion it starts with is cut to a
        // tenth, and a 0.04 drift along the heading is added.
        ExperienceOrb orb = new ExperienceOrb(level, at.f_82479_, at.f_82480_ - 0.175, at.f_82481_, amount);
        Vec3 drift = Vec3.f_82478_.m_231075_(fluid.heading, 0.04);
        orb.m_20256_(orb.m_20184_().m_82490_(0.1).m_82549_(drift));
        level.m_7967_(orb);
    }

    /** Spawns an experience orb carrying the given amount. */
    public static void emit(XpFluidEntity fluid, ServerLevel level, Vec3 at, int amount) {
        emitOrb(fluid, level, at, amount);
    }
}
