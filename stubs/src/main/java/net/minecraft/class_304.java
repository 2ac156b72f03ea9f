/* Stand-in for the game's key binding: counts presses of its key until the game reads them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> BINDINGS = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public static void onKeyPressed(int code) {
        for (class_304 binding : BINDINGS) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    /** How the controls list shows the binding: its name and its category's name. */
    public String describe() {
        return class_2561.method_43471(translationKey).getString() + " in " + class_2561.method_43471(category.translationKey()).getString();
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
