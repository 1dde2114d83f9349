package com.daldalin.client;

import com.daldalin.blockentity.XpTankBlockEntity;
import com.daldalin.entity.XpFluidEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

/** Draws mid-pipe fluid as a small experience orb, with a larger icon for a fuller batch. */
public class XpFluidRenderer extends XpOrbLikeRenderer<XpFluidEntity> {

    public XpFluidRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int getIcon(XpFluidEntity entity) {
        // Multiplies before dividing so small batches still scale; amount 80 gives 80*9/160 = 4,
        // 160 gives 9, and anything larger is capped at 9.
        return Math.min(9, entity.getAmount() * 9 / XpTankBlockEntity.TRANSFER);
    }

    @Override
    protected float getScale(XpFluidEntity entity, float partialTick) {
        return 0.3F;
    }

    @Override
    protected float getYOffset(Entity entity) {
        // Negative, so the drop sits lower than the base offset of 0.1.
        return -0.075F;
    }
}
