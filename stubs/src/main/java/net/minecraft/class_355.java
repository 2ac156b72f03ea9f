/* Stand-in for the game's tab list HUD: collects the entries in name order and draws each entry's name. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    public List<class_640> method_48213() {
        List<class_640> entries = new ArrayList<>(client.method_1562().method_2880());
        entries.sort(Comparator.comparing(entry -> entry.method_2966().name(), String.CASE_INSENSITIVE_ORDER));
        return entries;
    }

    public class_2561 method_1918(class_640 entry) {
        return class_2561.method_43470(entry.method_2966().name());
    }

    public void render() {
        for (class_640 entry : method_48213()) {
            System.out.println("tab: " + class_327.describe(method_1918(entry).ordered(), 0xFFFFFF));
        }
    }
}
