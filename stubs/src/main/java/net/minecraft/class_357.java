/* Stand-in for the game's slider: a value from 0 to 1 set by where it is clicked. */
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    protected void method_25347(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Full width here, where the game insets 4 pixels each side and divides by width minus 8.
        method_25347((mouseX - x) / width);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        drawWidget(context, "slider", String.format(" value %.3f", field_22753));
    }
}
