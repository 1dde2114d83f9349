/*
 * Wires the mod to the mod event bus once, at construction. The four deferred registers are
 * attached first, so their entries are built when registration fires rather than at class load.
 * Two listeners then give the orb fairy its attributes and spawn rule, and on the client a third
 * binds renderers to the XP fluid and orb fairy types.
 */
package com.daldalin;

import com.daldalin.client.OrbFairyRenderer;
import com.daldalin.client.XpFluidRenderer;
import com.daldalin.entity.OrbFairyEntity;
import com.daldalin.registry.ModBlockEntities;
import com.daldalin.registry.ModBlocks;
import com.daldalin.registry.ModEntities;
import com.daldalin.registry.ModItems;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Hands the mod's registers and listeners to the mod bus. */
@Mod(ExperienceStorage.MODID)
public class ExperienceStorage {

    /**
     * Namespace of every registry name the mod creates; each Mod* register is created with it.
     */
    public static final String MODID = "experience_storage";

    public ExperienceStorage() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);

        // ORB_FAIRY.get() runs only when the event fires, after entity types are bound; calling it
        // directly in the constructor would fail because the type does not exist yet.
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class,
                event -> event.put(ModEntities.ORB_FAIRY.get(), OrbFairyEntity.createAttributes().m_22265_()));
        // REPLACE makes this rule override any placement already registered for the type, and
        // checkSpawnRules decides each spawn attempt.
        modBus.addListener(EventPriority.NORMAL, false, SpawnPlacementRegisterEvent.class,
                event -> event.register(ModEntities.ORB_FAIRY.get(), SpawnPlacements.Type.NO_RESTRICTIONS,
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, OrbFairyEntity::checkSpawnRules,
                        SpawnPlacementRegisterEvent.Operation.REPLACE));
        // Renderers are bound only on the client side, so a dedicated server never registers them.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class, event -> {
                event.registerEntityRenderer(ModEntities.XP_FLUID.get(), XpFluidRenderer::new);
                event.registerEntityRenderer(ModEntities.ORB_FAIRY.get(), OrbFairyRenderer::new);
            });
        }
    }
}
