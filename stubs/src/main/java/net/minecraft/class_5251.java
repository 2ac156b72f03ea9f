/* Stand-in for the game's text colour: 24-bit RGB, parsed from #RRGGBB or one of the 16 colour names. */
package net.minecraft;

import java.util.Locale;
import java.util.Map;

import com.mojang.serialization.DataResult;

public record class_5251(int rgb) {
    private static final Map<String, Integer> NAMED = Map.ofEntries(
            Map.entry("black", 0x000000), Map.entry("dark_blue", 0x0000AA), Map.entry("dark_green", 0x00AA00),
            Map.entry("dark_aqua", 0x00AAAA), Map.entry("dark_red", 0xAA0000), Map.entry("dark_purple", 0xAA00AA),
            Map.entry("gold", 0xFFAA00), Map.entry("gray", 0xAAAAAA), Map.entry("dark_gray", 0x555555),
            Map.entry("blue", 0x5555FF), Map.entry("green", 0x55FF55), Map.entry("aqua", 0x55FFFF),
            Map.entry("red", 0xFF5555), Map.entry("light_purple", 0xFF55FF), Map.entry("yellow", 0xFFFF55),
            Map.entry("white", 0xFFFFFF));

    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb & 0xFFFFFF);
    }

    public int method_27716() {
        return rgb;
    }

    public static DataResult<class_5251> method_27719(String name) {
        if (name.startsWith("#")) {
            String hex = name.substring(1);
            if (hex.length() == 6 && hex.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                return DataResult.success(method_27717(Integer.parseInt(hex, 16)));
            }
            return DataResult.error(() -> "Invalid color value: " + name);
        }
        Integer rgb = NAMED.get(name.toLowerCase(Locale.ROOT));
        return rgb == null ? DataResult.error(() -> "Invalid color name: " + name) : DataResult.success(method_27717(rgb));
    }
}
