/*
 * Checks that one load of the mod leaves each of the four blocks, their items, the tank's block
 * entity type and both entity types in their Forge registries, and that the attribute,
 * spawn-placement and renderer events filled ExperienceStorageExample's maps.
 */
package com.daldalin;

import com.daldalin.client.OrbFairyRenderer;
import com.daldalin.client.XpFluidRenderer;
import com.daldalin.entity.OrbFairyEntity;
import com.daldalin.entity.XpFluidEntity;
import com.daldalin.registry.ModBlockEntities;
import com.daldalin.registry.ModBlocks;
import com.daldalin.registry.ModEntities;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.registries.ForgeRegistries;

import static org.junit.jupiter.api.Assertions.*;

class ExperienceStorageTest {

    @Test
    void loadingTheModRegistersItsBlocksItemsEntitiesEventsAndRenderers() {
        ServerLevel level = TestWorld.create();
        for (var block : List.of(ModBlocks.XP_TANK, ModBlocks.XP_PIPE, ModBlocks.XP_EXTRACTOR, ModBlocks.XP_VALVE)) {
            // assertSame, not assertEquals: the registry must hold the very object the holder
            // returns, and the item under the same id must be a BlockItem for that block.
            assertSame(block.get(), ForgeRegistries.BLOCKS.getValue(block.getId()));
            assertSame(block.get(), ((BlockItem) ForgeRegistries.ITEMS.getValue(block.getId())).m_40614_());
        }
        assertSame(ModBlockEntities.XP_TANK.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ModBlockEntities.XP_TANK.getId()));
        // Creating an entity from each registered type must give the mod's own entity class.
        assertInstanceOf(XpFluidEntity.class, ForgeRegistries.ENTITY_TYPES.getValue(ModEntities.XP_FLUID.getId()).m_20615_(level));
        assertInstanceOf(OrbFairyEntity.class, ForgeRegistries.ENTITY_TYPES.getValue(ModEntities.ORB_FAIRY.getId()).m_20615_(level));

        // The orb fairy's attribute set must give 4.0 for f_22276_.
        assertEquals(4.0D, ExperienceStorageExample.ATTRIBUTES.get(ModEntities.ORB_FAIRY.get()).m_22245_(Attributes.f_22276_));
        // Only the presence of a spawn rule is checked; its light limit is tested through
        // OrbFairyEntity.checkSpawnRules in OrbFairyEntityTest.
        assertTrue(ExperienceStorageExample.SPAWN_RULES.containsKey(ModEntities.ORB_FAIRY.get()));
        var context = new EntityRendererProvider.Context();
        assertInstanceOf(XpFluidRenderer.class, ExperienceStorageExample.RENDERERS.get(ModEntities.XP_FLUID.get()).create(context));
        assertInstanceOf(OrbFairyRenderer.class, ExperienceStorageExample.RENDERERS.get(ModEntities.ORB_FAIRY.get()).create(context));
    }
}
