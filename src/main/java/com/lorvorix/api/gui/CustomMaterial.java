/*
 * Describes an item type by material name, data byte and skull owner, and converts it to and from
 * the text form NAME[:data][/owner] that CustomItem's older string format embeds.
 */
package com.lorvorix.api.gui;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CustomMaterial implements Serializable {

    private String name;
    private byte data;
    private String owner;

    public CustomMaterial(String name, byte data, String owner) {
        this.name = name;
        this.data = data;
        this.owner = owner;
    }

    public CustomMaterial(String name, byte data) {
        this.name = name;
        // Leaves owner null; serialize treats a null owner like an empty one.
        this.data = data;
    }

    public CustomMaterial(String name) {
        this.name = name;
        this.data = 0;
        this.owner = "";
    }

    public CustomMaterial(Material material) {
        this.name = material.name();
        this.data = 0;
        this.owner = "";
    }

    public CustomMaterial(ItemStack itemStack) {
        this.name = itemStack.getType().name();
        this.data = itemStack.getData().getData();
        this.owner = "";
    }

    public CustomMaterial data(byte data) {
        this.data = data;
        return this;
    }

    public CustomMaterial data(int data) {
        // The int is cast to byte, so 300 becomes 44.
        this.data = (byte) data;
        return this;
    }

    public CustomMaterial owner(String owner) {
        this.owner = owner;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public byte getData() {
        return this.data;
    }

    public Material getMaterial() {
        // Material.getMaterial returns null for unknown names; only a NullPointerException falls
        // back to stone here, and CustomItem.material handles the null result.
        try {
            return Material.getMaterial(name);
        } catch (NullPointerException e) {
            return Material.STONE;
        }
    }

    public String getOwner() {
        return this.owner;
    }

    public static CustomMaterial deserialize(String s) {
        String name = s;
        String owner = "";

        // Splits on "/" first and then ":". For example, "SKULL_ITEM:3/abc" gives name SKULL_ITEM,
        // data 3 and owner abc; anything after a second "/" is dropped.
        if(s.contains("/")) {
            String[] split = s.split("/", -1);
            name = split[0];
            owner = split[1];
        }

        if(!name.contains(":")) {
            return new CustomMaterial(name).owner(owner);
        }
        String[] args = name.split(":", -1);
        try {
            return new CustomMaterial(args[0]).data(Byte.valueOf(args[1]).byteValue()).owner(owner);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public String serialize() {
        // Zero data and an empty or null owner are omitted, so deserialize(serialize()) gives back
        // the same name, data and owner, except that a null owner comes back empty.
        if(data == 0) {
            if(owner != null && !owner.isEmpty()) {
                return name + "/" + owner;
            } else {
                return name;
            }
        } else {
            if(owner != null && !owner.isEmpty()) {
                return name + ":" + data + "/" + owner;
            } else {
                return name + ":" + data;
            }
        }
    }

    public CustomMaterial clone() {
        return new CustomMaterial(this.name, this.data, this.owner);
    }

    public boolean equals(CustomMaterial customMaterial) {
        // Compares the serialized forms ignoring case, so "stone" equals "STONE".
        return customMaterial.serialize().equalsIgnoreCase(serialize());
    }

}
