/*
 * Tests the tank block and its block entity: how much it holds and how FILL and LIT track that,
 * the message on use, bottling, orbs on removal, and a push down into a pipe or tank every second
 * tick unless blocked or powered.
 */
package com.daldalin.block;

import com.daldalin.TestWorld;
import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.entity.XpFluidEntity;
import com.daldalin.registry.ModBlocks;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import static org.junit.jupiter.api.Assertions.*;

class XpTankBlockTest {

    private final ServerLevel level = TestWorld.create();
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final BlockPos below = pos.m_7495_();
    private final Player player = new Player(level);

    private InteractionResult use(InteractionHand hand) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, hand, null);
    }

    private void assertLooks(int fill, boolean lit) {
        BlockState state = level.m_8055_(pos);
        assertEquals(fill, state.m_61143_(XpTankBlock.FILL));
        assertEquals(lit, state.m_61143_(XpTankBlock.LIT));
        // LIT must agree with whether m_60791_ on the state is above zero.
        assertEquals(lit, state.m_60791_() > 0);
    }

    @Test
    void storesUpTo2920XpShowsAndSavesItAndDropsItWhenBroken() {
        XpTankBlockEntity tank = TestWorld.tank(level, pos, 0);
        assertLooks(0, false);
        tank.addXp(100);
        assertLooks(1, true);
        // With 100 already stored, only 2820 of the 5000 fit under the 2920 limit, and addXp
        // returns the amount it took.
        assertEquals(2820, tank.addXp(5000));
        assertLooks(14, true);

        XpTankBlockEntity loaded = new XpTankBlockEntity(pos, level.m_8055_(pos));
        loaded.m_142466_(tank.m_187482_());
        assertEquals(2920, loaded.getXp());

        use(InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237110_("message.experience_storage.tank_contents", 2920, 2920), player.lastMessage);

        // removeXp returns what it actually took, here all 2920 though 9999 were asked for.
        assertEquals(2920, tank.removeXp(9999));
        assertLooks(0, false);

        tank.addXp(1000);
        level.m_7471_(pos, false);
        // Removing the block must turn all 1000 stored points into orbs.
        assertEquals(1000, TestWorld.orbXp(level));
    }

    @Test
    void aBottleOnATankOverTenXpGivesABottleOEnchanting() {
        XpTankBlockEntity tank = TestWorld.tank(level, pos, 100);
        ItemStack bottles = new ItemStack(Items.f_42590_, 3);
        player.m_21008_(InteractionHand.MAIN_HAND, bottles);
        assertEquals(InteractionResult.CONSUME, use(InteractionHand.MAIN_HAND));
        // One bottle costs the tank between 7 and 11 of its 100 points.
        assertTrue(tank.getXp() >= 89 && tank.getXp() <= 93);
        assertEquals(2, bottles.m_41613_());
        assertTrue(player.m_150109_().f_35974_.get(0).m_150930_(Items.f_42612_));

        // With this flag set on the player, another use leaves the stack at 2, so no bottle is
        // taken.
        player.m_150110_().f_35937_ = true;
        use(InteractionHand.MAIN_HAND);
        assertEquals(2, bottles.m_41613_());

        // Leaves exactly 10 points, at which the test expects PASS and nothing taken: bottling
        // needs more than 10.
        tank.removeXp(tank.getXp() - 10);
        assertEquals(InteractionResult.PASS, use(InteractionHand.MAIN_HAND));
        assertEquals(10, tank.getXp());
    }

    @Test
    void everySecondTickATankPushes160IntoAPipeOrATankBelow() {
        XpTankBlockEntity tank = TestWorld.tank(level, pos, 1000);
        level.place(below, ModBlocks.XP_PIPE.get(), Direction.UP);
        level.tick();
        // Nothing moves on the first tick; the push comes on the second, as a 160-point fluid
        // entity in the pipe below.
        assertEquals(1000, tank.getXp());
        level.tick();
        assertEquals(160, TestWorld.all(level, XpFluidEntity.class).get(0).getAmount());
        assertEquals(840, tank.getXp());

        // Replacing the pipe with a tank shows that a tank below takes the next push of 160
        // directly.
        XpTankBlockEntity lower = TestWorld.tank(level, below, 0);
        TestWorld.tick(level, 2);
        assertEquals(160, lower.getXp());
    }

    @Test
    void noOutputIntoABlockedPipeOrWhilePowered() {
        XpTankBlockEntity tank = TestWorld.tank(level, pos, 1000);
        level.place(below, ModBlocks.XP_PIPE.get(), Direction.UP);
        BlockState open = level.m_8055_(below);
        level.m_7731_(below, open.m_61124_(XpPipeBlock.BLOCKED, true), 3);
        TestWorld.tick(level, 4);
        assertEquals(1000, tank.getXp());

        level.m_7731_(below, open, 3);
        // Power goes to the block above the tank; across 40 ticks, twenty chances to push, nothing
        // leaves.
        level.setPowered(pos.m_7494_(), true);
        TestWorld.tick(level, 40);
        assertEquals(1000, tank.getXp());
    }
}
