package net.elrimex.nametagtoolkit.client;

/**
 * Marks one label pass of the label command renderer, so the text and draw hooks act only on
 * nametags. Passes may nest; the pass is active until the outermost one ends.
 */
public final class ClientLabelRenderContext {
    private static int depth = 0;

    private ClientLabelRenderContext() {
    }

    public static void begin() {
        depth++;
    }

    public static void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public static boolean active() {
        return depth > 0;
    }

    /**
     * The size labels are drawn at: the client config's nametag scale.
     */
    public static float scale() {
        return ClientConfigStore.get().nametagScale;
    }
}
