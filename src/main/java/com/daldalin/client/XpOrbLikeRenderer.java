/*
 * Draws an entity as a flat textured square cut from the experience orb sheet, tinted with a
 * colour that cycles as the entity ages. Subclasses pick the sprite frame through getIcon and may
 * override the scale and vertical offset. The render method pushes a pose, then translates,
 * rotates and scales it, emits four vertices and pops it before handing off to the base renderer.
 * Light at the entity is raised by seven levels and capped at fifteen.
 */
package com.daldalin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Shared billboard for entities drawn in the vanilla experience-orb sprite —
 * only the icon (which frame of experience_orb.png), size and vertical offset
 * are left to subclasses.
 */
public abstract class XpOrbLikeRenderer<T extends Entity> extends EntityRenderer<T> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("textures/entity/experience_orb.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110488_(TEXTURE);

    protected XpOrbLikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F; // no shadow
    }

    /** Which 16x16 frame of experience_orb.png to draw. */
    protected abstract int getIcon(T entity);

    protected float getScale(T entity, float partialTick) {
        return 0.3F;
    }

    protected float getYOffset(Entity entity) {
        return 0.1F;
    }

    @Override
    protected int m_6086_(T entity, BlockPos pos) {
        // Example: a base light of 3 becomes 10, and a base of 12 would be 19, so it is capped at
        // 15.
        return Mth.m_14045_(super.m_6086_(entity, pos) + 7, 0, 15); // floor the minimum light, like the vanilla orb
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        int icon = getIcon(entity);
        // The sheet is read as a 4 by 4 grid of 16-pixel frames across 64 pixels; icon 6 is column
        // 2, row 1, giving u 0.5 to 0.75 and v 0.25 to 0.5.
        float u0 = (icon % 4 * 16) / 64.0F;
        float u1 = (icon % 4 * 16 + 16) / 64.0F;
        float v0 = (icon / 4 * 16) / 64.0F;
        float v1 = (icon / 4 * 16 + 16) / 64.0F;

        float time = (entity.f_19797_ + partialTick) / 2.0F;
        // Red sweeps 0 to 255 on a sine of half the entity's age. Blue uses the same wave shifted
        // by 4.1887903 and peaks at about 51, while green stays fixed at 255.
        int r = (int) ((Mth.m_14031_(time) + 1.0F) * 0.5F * 255.0F);
        int g = 255;
        int b = (int) ((Mth.m_14031_(time + 4.1887903F) + 1.0F) * 0.1F * 255.0F);

        poseStack.m_252880_(0.0F, getYOffset(entity), 0.0F);
        // The rotations come after the translate, so the vertical offset is applied before the
        // quad is turned.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        float scale = getScale(entity, partialTick);
        // Scaling is applied last, so it shrinks the quad itself but not the offset or the
        // rotation pivot.
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer consumer = bufferSource.m_6299_(RENDER_TYPE);
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        // Before scaling, the quad spans x -0.5 to 0.5 and y -0.25 to 0.75, so most of it sits
        // above the pivot; each corner takes the matching corner of the chosen frame.
        vertex(consumer, matrix, normal, -0.5F, -0.25F, r, g, b, u0, v1, packedLight);
        vertex(consumer, matrix, normal, 0.5F, -0.25F, r, g, b, u1, v1, packedLight);
        vertex(consumer, matrix, normal, 0.5F, 0.75F, r, g, b, u1, v0, packedLight);
        vertex(consumer, matrix, normal, -0.5F, 0.75F, r, g, b, u0, v0, packedLight);

        // The pose is popped before the base call, so the base renderer receives the stack in the
        // state it was passed in.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                               float x, float y, int r, int g, int b, float u, float v, int light) {
        consumer.m_252986_(matrix, x, y, 0.0F)
                .m_6122_(r, g, b, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
