/* Stand-in for the game's screen: a title and widgets, laid out on init, drawn, clicked and typed into. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** Whether a single-player game pauses while the screen is open. */
    public boolean method_25421() {
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.render(context, mouseX, mouseY, delta);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** A click focuses the text field under it, if any, and goes to the first widget under it. */
    public void click(int mouseX, int mouseY) {
        for (class_339 child : children) {
            if (child instanceof class_342 field) {
                field.setFocused(field.isMouseOver(mouseX, mouseY));
            }
        }
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                child.onClick(mouseX, mouseY);
                return;
            }
        }
    }

    public void type(String text) {
        for (class_339 child : children) {
            if (child instanceof class_342 field) {
                field.type(text);
            }
        }
    }
}
