// Minecraft stand-in.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    /**
     * A null item counts as empty here, while Minecraft treats air as empty.
     */
    public boolean m_41619_() { return item == null || count <= 0; }
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }
    public int m_41613_() { return count; }
    public void m_41774_(int amount) { count -= amount; }
}
