/*
 * Declares the mod's two entity types: xp_fluid in the MISC category and orb_fairy in AMBIENT.
 * Both use the same builder chain with their own size arguments. ExperienceStorage attaches the
 * register to the mod bus and later looks up both types to bind attributes, spawn rules and
 * renderers.
 */
package com.daldalin.registry;

import com.daldalin.ExperienceStorage;
import com.daldalin.entity.OrbFairyEntity;
import com.daldalin.entity.XpFluidEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ExperienceStorage.MODID);

    /**
     * The string passed to m_20712_ matches the registry name in each entry.
     */
    public static final RegistryObject<EntityType<XpFluidEntity>> XP_FLUID = ENTITIES.register("xp_fluid",
            () -> EntityType.Builder.<XpFluidEntity>m_20704_(XpFluidEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(8).m_20712_("xp_fluid"));

    public static final RegistryObject<EntityType<OrbFairyEntity>> ORB_FAIRY = ENTITIES.register("orb_fairy",
            () -> EntityType.Builder.<OrbFairyEntity>m_20704_(OrbFairyEntity::new, MobCategory.AMBIENT)
                    .m_20699_(0.3F, 0.3F).m_20702_(8).m_20712_("orb_fairy"));

    private ModEntities() {
    }
}
