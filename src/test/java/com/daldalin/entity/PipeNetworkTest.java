/*
 * Tests pipes, extractors and valves around the block at x 0, z 0: a tank or extractor at top (y
 * 66), the pipe under test at y 65 and a neighbour east of it. The tests cover pipe arms and
 * shape, an extractor turning orbs into fluid, fluid reaching a tank, flow returning at a blocked
 * pipe or valve dead end, open ends leaking orbs, a valve drawing a leak back, and saving a fluid.
 */
package com.daldalin.entity;

import com.daldalin.TestWorld;
import com.daldalin.block.XpPipeBlock;
import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.registry.ModBlocks;
import com.daldalin.registry.ModEntities;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import static org.junit.jupiter.api.Assertions.*;

/** Pipes, extractors and valves, and the XP fluid that flows through them. */
class PipeNetworkTest {

    private final ServerLevel level = TestWorld.create();
    private final BlockPos top = new BlockPos(0, 66, 0);
    private final BlockPos pipe = top.m_7495_();
    private final BlockPos east = pipe.m_121945_(Direction.EAST);

    private void place(BlockPos at, Block block, Direction face) {
        level.place(at, block, face);
    }

    private boolean arm(Direction dir) {
        return level.m_8055_(pipe).m_61143_(XpPipeBlock.CONNECTION.get(dir));
    }

    /** Lets the tank on top push once, then stops it and lets the flow settle. */
    private void pushOnceAndSettle() {
        TestWorld.tick(level, 2);
        // Power goes to the block above top, the same spot XpTankBlockTest powers to stop a tank.
        level.setPowered(top.m_7494_(), true);
        TestWorld.tick(level, 60);
    }

    @Test
    void armsAndShapeFollowTheNeighboursOnPlacementAndOnChange() {
        TestWorld.tank(level, pipe.m_7495_(), 0);
        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        place(east, ModBlocks.XP_PIPE.get(), Direction.EAST);
        // The tank below and the east pipe give arms DOWN and EAST; with nothing above or west,
        // those arms stay off.
        assertTrue(arm(Direction.DOWN) && arm(Direction.EAST) && !arm(Direction.UP) && !arm(Direction.WEST));
        BlockState state = level.m_8055_(pipe);
        // Boxes in unit block space, core first: the centre cube from 0.25 to 0.75, then a thinner
        // arm from 0.3125 to 0.6875 reaching the bottom face and another reaching the east face;
        // comparing lists makes this order part of the check.
        assertEquals(List.of(new AABB(0.25, 0.25, 0.25, 0.75, 0.75, 0.75), new AABB(0.3125, 0, 0.3125, 0.6875, 0.25, 0.6875),
                        new AABB(0.75, 0.3125, 0.3125, 1, 0.6875, 0.6875)),
                state.m_60734_().m_5940_(state, level, pipe, null).m_83299_());

        level.m_7471_(pipe.m_7495_(), false);
        assertFalse(arm(Direction.DOWN));
    }

    @Test
    void anExtractorConnectsOnlyFromAboveAndAValveOnlyFacingAway() {
        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        place(top, ModBlocks.XP_EXTRACTOR.get(), Direction.UP);
        place(pipe.m_121945_(Direction.NORTH), ModBlocks.XP_EXTRACTOR.get(), Direction.NORTH);
        place(east, ModBlocks.XP_VALVE.get(), Direction.EAST);
        // The north extractor sits beside the pipe rather than above it, and the west valve faces
        // UP rather than away from the pipe, so neither joins.
        place(pipe.m_121945_(Direction.WEST), ModBlocks.XP_VALVE.get(), Direction.UP);
        assertTrue(arm(Direction.UP) && arm(Direction.EAST));
        assertFalse(arm(Direction.NORTH) || arm(Direction.WEST));
    }

    @Test
    void anOrbInAnExtractorBecomesFluidInTheOpenPipeBelowThatLeaksOutAtADeadEnd() {
        place(top, ModBlocks.XP_EXTRACTOR.get(), Direction.UP);
        ExperienceOrb orb = new ExperienceOrb(level, 0.5D, 66.1D, 0.5D, 10);
        // count 3 on a 10-point orb makes the 30 the fluid must carry.
        orb.count = 3;
        level.m_7967_(orb);
        level.tick();
        assertFalse(orb.m_213877_());

        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        level.tick();
        assertTrue(orb.m_213877_());
        assertEquals(30, TestWorld.all(level, XpFluidEntity.class).get(0).getAmount());

        TestWorld.tick(level, 40);
        // The lone pipe is a dead end, so all 30 leak back out as orbs and no fluid is left.
        assertEquals(30, TestWorld.orbXp(level));
        assertTrue(TestWorld.all(level, XpFluidEntity.class).isEmpty());
    }

    @Test
    void fluidFromATankReachesATankFurtherDownThePipe() {
        XpTankBlockEntity source = TestWorld.tank(level, top, 100);
        BlockPos end = east.m_121945_(Direction.EAST);
        for (BlockPos at : List.of(pipe, east, end)) {
            place(at, ModBlocks.XP_PIPE.get(), Direction.UP);
        }
        XpTankBlockEntity target = TestWorld.tank(level, end.m_7495_(), 0);
        TestWorld.tick(level, 40);
        // All 100 must leave the source and reach the far tank, with no orbs lost along the way.
        assertEquals(0, source.getXp());
        assertEquals(100, target.getXp());
        assertEquals(0, TestWorld.orbXp(level));
    }

    @Test
    void aBlockedPipeOrAValveAtADeadEndSendsTheFlowBackToItsTank() {
        XpTankBlockEntity source = TestWorld.tank(level, top, 100);
        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        place(pipe.m_7495_(), ModBlocks.XP_PIPE.get(), Direction.UP);
        level.m_7731_(pipe.m_7495_(), level.m_8055_(pipe.m_7495_()).m_61124_(XpPipeBlock.BLOCKED, true), 3);
        pushOnceAndSettle();
        // The lower pipe is blocked, so the pushed 100 must come back to the source in full.
        assertEquals(100, source.getXp());

        level.setPowered(top.m_7494_(), false);
        level.m_7471_(pipe.m_7495_(), false);
        place(east, ModBlocks.XP_VALVE.get(), Direction.EAST);
        pushOnceAndSettle();
        assertEquals(100, source.getXp());
        assertEquals(0, TestWorld.orbXp(level));
    }

    @Test
    void anOpenEndLeaksTheFlowOutAsOrbsThatAddUpToIt() {
        XpTankBlockEntity source = TestWorld.tank(level, top, 100);
        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        // With no second pipe or tank, 100 ticks are enough for the push to leak out entirely as
        // 100 points of orbs.
        TestWorld.tick(level, 100);
        assertEquals(0, source.getXp());
        assertEquals(100, TestWorld.orbXp(level));
        assertTrue(TestWorld.all(level, XpFluidEntity.class).isEmpty());
    }

    @Test
    void aValveConnectedToALeakingPipePullsTheFlowAndItsDropletsBackIn() {
        XpTankBlockEntity tank = TestWorld.tank(level, top, 0);
        // Powering above the empty tank keeps it from pushing, so only the 50 spawned here is in
        // play.
        level.setPowered(top.m_7494_(), true);
        place(pipe, ModBlocks.XP_PIPE.get(), Direction.UP);
        XpFluidEntity.spawn(level, pipe, 50, Direction.DOWN);
        TestWorld.all(level, XpFluidEntity.class).get(0).startLeak(Vec3.m_82512_(pipe).m_231075_(Direction.DOWN, 0.5D));
        TestWorld.tick(level, 2);
        // Two ticks into the leak there are three fluid entities; the test name calls the extra
        // ones droplets.
        assertEquals(3, TestWorld.all(level, XpFluidEntity.class).size());

        place(east, ModBlocks.XP_VALVE.get(), Direction.EAST);
        TestWorld.tick(level, 40);
        // Once the valve joins, flow and droplets alike end in the tank: all 50 there and no orbs.
        assertEquals(50, tank.getXp());
        assertEquals(0, TestWorld.orbXp(level));
    }

    @Test
    void amountTargetAndHeadingAreSavedAndLoaded() {
        XpFluidEntity fluid = ModEntities.XP_FLUID.get().m_20615_(level);
        fluid.setAmount(42);
        fluid.target = new BlockPos(-3, 70, 12);
        fluid.heading = Direction.WEST;
        XpFluidEntity loaded = ModEntities.XP_FLUID.get().m_20615_(level);
        loaded.m_20258_(fluid.m_20240_(new CompoundTag()));
        assertEquals(42, loaded.getAmount());
        assertEquals(fluid.target, loaded.target);
        assertEquals(Direction.WEST, loaded.heading);
    }
}
