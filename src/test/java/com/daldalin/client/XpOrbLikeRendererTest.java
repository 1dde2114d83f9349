/*
 * Checks which sprite frame the shared orb-style renderer picks from the XP fluid's amount and the
 * orb fairy's XP, by rendering each entity once and reading the texture corner it wrote.
 */
package com.daldalin.client;

import com.daldalin.TestWorld;
import com.daldalin.entity.OrbFairyEntity;
import com.daldalin.entity.XpFluidEntity;
import com.daldalin.registry.ModEntities;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import static org.junit.jupiter.api.Assertions.*;

class XpOrbLikeRendererTest {

    /** The u and v of the sprite frame's top-left corner. */
    private static <T extends Entity> float[] frame(XpOrbLikeRenderer<T> renderer, T entity) {
        BufferBuilder buffer = new BufferBuilder();
        // The buffer source returns the same builder for any render type, so every vertex of the
        // draw is recorded in one list.
        renderer.m_7392_(entity, 0.0F, 0.0F, new PoseStack(), type -> buffer, 0);
        // Relies on the renderer writing the frame's top-left corner as the fourth vertex.
        return buffer.vertices.get(3);
    }

    @Test
    void theSpriteFrameFollowsTheAmountUpToTheLast() {
        ServerLevel level = TestWorld.create();
        var context = new EntityRendererProvider.Context();
        XpFluidEntity fluid = ModEntities.XP_FLUID.get().m_20615_(level);
        fluid.setAmount(80);
        assertArrayEquals(new float[] {0.0F, 0.25F}, frame(new XpFluidRenderer(context), fluid));
        fluid.setAmount(500);
        // 500 of fluid and 1000 on the fairy give the same corner, the last frame by the test's
        // name.
        assertArrayEquals(new float[] {0.25F, 0.5F}, frame(new XpFluidRenderer(context), fluid));

        OrbFairyEntity fairy = ModEntities.ORB_FAIRY.get().m_20615_(level);
        fairy.setXp(40);
        assertArrayEquals(new float[] {0.5F, 0.25F}, frame(new OrbFairyRenderer(context), fairy));
        fairy.setXp(1000);
        assertArrayEquals(new float[] {0.25F, 0.5F}, frame(new OrbFairyRenderer(context), fairy));
    }
}
