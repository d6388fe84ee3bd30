// Stand-in for Minecraft's NBT StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public String toString() {
        return '"' + value + '"';
    }
}
