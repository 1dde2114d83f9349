package com.daldalin.client;

import com.daldalin.entity.OrbFairyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

/**
 * Draws the tiny fairy like a miniature XP orb; the icon follows how much
 * experience it's carrying and the size pulses over time.
 */
public class OrbFairyRenderer extends XpOrbLikeRenderer<OrbFairyEntity> {

    public OrbFairyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int getIcon(OrbFairyEntity entity) {
        return Math.min(entity.getXp(), 55) * 9 / 55; // icon 0 (hungry) .. 9 (sated)
    }

    @Override
    protected float getScale(OrbFairyEntity entity, float partialTick) {
        float wobble = 0.7F + 0.3F * Mth.m_14089_(((entity.f_19797_ + partialTick) / 20.0F) * 6.2831855F);
        return 0.3F * wobble;
    }
}
