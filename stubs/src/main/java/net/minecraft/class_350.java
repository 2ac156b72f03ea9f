/* Stand-in for the game's entry list widget: rows of a fixed height, clipped to the list, one of them selectable. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    protected final class_310 client;
    protected final int itemHeight;
    /** Whether the selected row is drawn highlighted. */
    protected boolean field_22744 = true;
    private final List<E> children = new ArrayList<>();
    private E selected;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.client = client;
        this.itemHeight = itemHeight;
    }

    protected void method_25339() {
        children.clear();
        selected = null;
    }

    protected int method_25340() {
        return children.size();
    }

    protected int method_25321(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int method_25322() {
        return 220;
    }

    protected void method_47399(class_6382 builder) {
    }

    public class_364 method_25399() {
        return selected;
    }

    protected E method_25336() {
        return selected;
    }

    public void method_73369(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /**
     * No scroll position: only the first height/itemHeight entries are ever shown or clickable,
     * where the game's list scrolls through all of them.
     */
    private int visibleRows() {
        return Math.min(children.size(), height / itemHeight);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int row = (int) (mouseY - y) / itemHeight;
        if (row < visibleRows()) {
            selected = children.get(row);
        }
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        class_6382 narration = new class_6382();
        method_47399(narration);
        class_2561 title = narration.get(class_6381.field_33788);
        context.print(String.format("list %s at %d,%d %dx%d rows %d", title == null ? "\"\"" : class_327.describe(title.ordered(), 0xFFFFFF),
                x, y, width, height, children.size()));
        int rowWidth = method_25322();
        int rowX = x + width / 2 - rowWidth / 2;
        for (int i = 0; i < visibleRows(); i++) {
            E entry = children.get(i);
            entry.x = rowX;
            // Rows start right at the list's top, where the game adds a small top padding and any
            // header height and subtracts the scroll amount.
            entry.y = y + i * itemHeight;
            boolean hovered = mouseX >= rowX && mouseX < rowX + rowWidth && mouseY >= entry.y && mouseY < entry.y + itemHeight;
            if (field_22744 && entry == selected) {
                context.method_25294(rowX, entry.y, rowX + rowWidth, entry.y + itemHeight, 0xFF808080);
            }
            entry.method_25343(context, mouseX, mouseY, hovered, delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        int x;
        int y;

        public int method_46426() {
            return x;
        }

        public int method_46427() {
            return y;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);
    }
}
