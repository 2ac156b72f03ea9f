/* Stand-in for the game's clickable widget: position, size, message and tooltip; drawing prints one line. */
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    protected class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    /**
     * No active or visible check here, where the game's widget also needs both to report the mouse
     * as over it.
     */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void render(class_332 context, int mouseX, int mouseY, float delta);

    protected void drawWidget(class_332 context, String kind, String extra) {
        context.print(String.format("%s %s at %d,%d %dx%d%s%s", kind,
                class_327.describe(message.ordered(), 0xFFFFFF), x, y, width, height, extra,
                tooltip == null ? "" : " tooltip " + class_327.describe(tooltip.text().ordered(), 0xFFFFFF)));
    }
}
