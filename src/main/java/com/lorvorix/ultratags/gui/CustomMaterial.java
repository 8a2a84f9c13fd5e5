/*
 * Describes an item type by name, data byte and skull owner, and converts it to and from the text
 * form NAME, NAME:data, NAME/owner or NAME:data/owner. CustomItem reads it to set a stack's type,
 * durability and skull owner, and rebuilds one from a stack.
 */
package com.lorvorix.ultratags.gui;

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

    /**
     * Leaves owner null; serialize and CustomItem.material treat null and empty owners alike.
     */
    public CustomMaterial(String name, byte data) {
        this.name = name;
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

    public CustomMaterial(ItemStack item) {
        this.name = item.getType().name();
        this.data = item.getData().getData();
        this.owner = "";
    }

    public CustomMaterial data(byte data) {
        this.data = data;
        return this;
    }

    /**
     * Cast keeps the low eight bits, so 300 becomes 44.
     */
    public CustomMaterial data(int data) {
        this.data = (byte) data;
        return this;
    }

    public CustomMaterial owner(String owner) {
        this.owner = owner;
        return this;
    }

    public String getName()
    {
        return name;
    }

    public byte getData()
    {
        return data;
    }

    /**
     * Unknown names give null here, which CustomItem.material turns into STONE.
     */
    public Material getMaterial() {
        try {
            return Material.getMaterial(this.name);
        } catch(NullPointerException e) {
            return Material.STONE;
        }
    }

    public String getOwner()
    {
        return owner;
    }

    /**
     * "SKULL_ITEM:3/{Player}" gives name SKULL_ITEM, data 3, owner "{Player}". The -1 limits keep
     * empty trailing parts, so "STONE/" yields an empty owner, while "STONE:" or an out-of-range
     * "WOOL:200" fails Byte.valueOf and returns null, which callers must handle.
     */
    public static CustomMaterial deserialize(String name) {

        String nameAndData = name;
        String owner = "";

        if(name.contains("/"))
        {
            nameAndData = name.split("/")[0];
            owner = name.split("/", -1)[1];
        }

        // ------- SETTING OF NAME ONLY -------

        if (!nameAndData.contains(":"))
            return new CustomMaterial(nameAndData).owner(owner);

        // ------- SETTING OF NAME AND DATA -------

        try  {
            return new CustomMaterial(nameAndData.split(":")[0]).data(Byte.valueOf(nameAndData.split(":", -1)[1])).owner(owner);
        }catch(NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Data 0 is left out and an owner is appended after "/", the form deserialize reads back.
     */
    public String serialize() {
        if (this.data == 0)
        {
            if (owner != null && !owner.isEmpty())
            {
                return this.name + "/" + owner;
            }

            return this.name;
        }

        if (owner != null && !owner.isEmpty())
            return this.name + ":" + this.data + "/" + owner;

        return this.name + ":" + this.data;
    }

    public CustomMaterial clone() {
        return new CustomMaterial(name, data, owner);
    }

    /**
     * Case is ignored, so "stone" equals "STONE"; null and empty owners also compare equal.
     */
    public boolean equals(CustomMaterial customMaterial) {
        return customMaterial.serialize().equalsIgnoreCase(serialize());
    }
}
