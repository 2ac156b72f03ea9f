/* Stand-in for the game's text field: takes typed text while focused, up to its maximum length. */
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 narration) {
        super(x, y, width, height, narration);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Appends the text unfiltered, where the game's field also drops disallowed characters and
     * checks its text predicate.
     */
    public void type(String typed) {
        if (focused) {
            method_1852(text + typed);
        }
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        drawWidget(context, "field", String.format(" text \"%s\"%s", text, focused ? " focused" : ""));
    }
}
