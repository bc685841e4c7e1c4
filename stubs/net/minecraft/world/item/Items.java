// Stand-in for Minecraft: the armour items the mod hands out.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42407_ = new Item(new Item.Properties()); // leather helmet
    public static final Item f_42408_ = new Item(new Item.Properties()); // leather chestplate
    public static final Item f_42462_ = new Item(new Item.Properties()); // leather leggings
    public static final Item f_42463_ = new Item(new Item.Properties()); // leather boots
    public static final Item f_42464_ = new Item(new Item.Properties()); // chainmail helmet
    public static final Item f_42465_ = new Item(new Item.Properties()); // chainmail chestplate
    public static final Item f_42466_ = new Item(new Item.Properties()); // chainmail leggings
    public static final Item f_42467_ = new Item(new Item.Properties()); // chainmail boots
    public static final Item f_42469_ = new Item(new Item.Properties()); // iron chestplate
}
