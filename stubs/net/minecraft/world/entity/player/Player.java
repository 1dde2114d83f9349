// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    public Component lastMessage;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public Player(Level level) { super(null, level); }
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_36176_(ItemStack stack, boolean traceItem) { }
    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; }
    public int m_36323_() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }
    public void m_6756_(int points) {
        f_36079_ = Math.max(0, f_36079_ + points);
        // Rounds progress to whole points before adding, unlike Minecraft, which adds points
        // divided by the level's need to float progress.
        int into = Math.round(f_36080_ * m_36323_()) + points;
        while (into < 0 && f_36078_ > 0) {
            f_36078_--;
            into += m_36323_();
        }
        while (into >= m_36323_()) {
            into -= m_36323_();
            f_36078_++;
        }
        f_36080_ = Math.max(0, into) / (float) m_36323_();
    }
}
