// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>();
    /**
     * Always appends and returns true, while Minecraft merges stacks and returns false when full.
     */
    public boolean m_36054_(ItemStack stack) { return f_35974_.add(stack); }
}
