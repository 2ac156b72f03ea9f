/* Stand-in for the game's formatting codes: only those the mod uses, each a colour or bold. */
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA),
    field_1061(0xFF5555),
    field_1068(0xFFFFFF),
    field_1063(0x555555),
    field_1067(null);

    final Integer color;
    final boolean bold;

    class_124(Integer color) {
        this.color = color;
        this.bold = color == null;
    }
}
