/* Stand-in for the game's chat HUD: prints each added line. */
package net.minecraft;

public class class_338 {
    public void method_1812(class_2561 message) {
        System.out.println("chat: " + class_327.describe(message.ordered(), 0xFFFFFF));
    }

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        System.out.println("chat: " + class_327.describe(message.ordered(), 0xFFFFFF) + (signature != null ? " (signed)" : ""));
    }
}
