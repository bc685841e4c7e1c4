// Stand-in for Minecraft: the armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot { HEAD, CHEST, LEGS, FEET }
