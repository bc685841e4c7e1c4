// Stand-in for Minecraft: the armour items the mod hands out.
package net.minecraft.world.item;

public class Items {
    // leather helmet, chestplate, leggings and boots
    public static final Item f_42407_ = item(), f_42408_ = item(), f_42462_ = item(), f_42463_ = item();
    // chainmail helmet, chestplate, leggings and boots
    public static final Item f_42464_ = item(), f_42465_ = item(), f_42466_ = item(), f_42467_ = item();
    // iron chestplate
    public static final Item f_42469_ = item();

    private static Item item() { return new Item(new Item.Properties()); }
}
