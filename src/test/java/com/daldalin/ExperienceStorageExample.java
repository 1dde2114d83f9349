/*
 * Starts the mod outside a game, then runs a short demonstration. load constructs the mod and
 * posts one RegisterEvent per Forge registry on the mod bus, followed by the attribute,
 * spawn-placement and renderer events, each handed one of the public maps to fill. main stacks a
 * tank, pipe and extractor upward from y 64, feeds the extractor a 30-point orb and runs 20 ticks.
 * It then prints the player's message from using the tank, with the tank's FILL and LIT.
 */
package com.daldalin;

import com.daldalin.block.XpTankBlock;
import com.daldalin.registry.ModBlocks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Plays Forge's part: loads the mod as Forge would, then runs a tank fed by an extractor in a stand-in world. */
public final class ExperienceStorageExample {

    /**
     * Filled by the mod's listeners during load and read back by ExperienceStorageTest, keyed by
     * the mod's entity types.
     */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new HashMap<>();
    public static final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> SPAWN_RULES = new HashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new HashMap<>();

    private ExperienceStorageExample() {
    }

    /** Constructs the mod, fills the registries and fires the mod's events, once. */
    public static void load() {
        // ATTRIBUTES doubles as the loaded flag: every TestWorld.create calls load, and only the
        // first call, while the map is empty, gets past here.
        if (!ATTRIBUTES.isEmpty()) {
            return;
        }
        // The constructor is the only mod code run before the posts below, so any listener they
        // reach is added during it.
        new ExperienceStorage();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent(ATTRIBUTES));
        modBus.post(new SpawnPlacementRegisterEvent(SPAWN_RULES));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
    }

    public static void main(String[] args) {
        load();
        ServerLevel level = new ServerLevel();
        BlockPos tank = new BlockPos(0, 64, 0);
        level.place(tank, ModBlocks.XP_TANK.get(), Direction.UP);
        level.place(tank.m_7494_(), ModBlocks.XP_PIPE.get(), Direction.UP);
        level.place(tank.m_7494_().m_7494_(), ModBlocks.XP_EXTRACTOR.get(), Direction.UP);
        // The orb's y of 66.1 lies inside the extractor's cell at y 66, two above the tank at 64.
        level.m_7967_(new ExperienceOrb(level, 0.5D, 66.1D, 0.5D, 30));
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        Player player = new Player(level);
        BlockState state = level.m_8055_(tank);
        // Uses the tank from the main hand with no hit result; the reply is read from
        // player.lastMessage.
        state.m_60734_().m_6227_(state, level, tank, player, InteractionHand.MAIN_HAND, null);
        System.out.println(player.lastMessage);
        System.out.println("fill " + state.m_61143_(XpTankBlock.FILL) + ", lit " + state.m_61143_(XpTankBlock.LIT));
    }
}
