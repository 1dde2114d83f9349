// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;
    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = new EntityRenderDispatcher(); }
    /**
     * Fire does not raise this to 15 as in Minecraft.
     */
    protected int m_6086_(T entity, BlockPos pos) { return entity.m_9236_().m_46803_(pos); }
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) { }
    public abstract ResourceLocation m_5478_(T entity);
}
