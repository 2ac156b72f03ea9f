/*
 * While a label pass is active, scales the matrix passed to four text-drawing methods of class_327
 * by ClientLabelRenderContext.scale() and restores it afterwards. Each HEAD injection calls
 * ntt$push and each matching RETURN injection calls ntt$pop with the same matrix. Depth is counted
 * per thread, so only the outermost draw scales and restores, and draws nested inside another draw
 * are not scaled twice. The matrix object is changed in place and set back from a copy.
 */
package net.elrimex.nametagtoolkit.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.elrimex.nametagtoolkit.client.ClientLabelRenderContext;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_327.class)
public abstract class TextRendererMixin {
    // Nesting depth of draw calls, so only the outermost call scales and restores the matrix
    @Unique
    private static final ThreadLocal<Integer> NTT$DEPTH = ThreadLocal.withInitial(() -> 0);

    /**
     * Holds a copy taken by the outermost push before scaling; it stays unset when the scale is
     * 1.0, so pop has nothing to restore.
     */
    @Unique
    private static final ThreadLocal<Matrix4f> NTT$MATRIX_BACKUP = new ThreadLocal<>();

    @Unique
    private static void ntt$push(Matrix4f matrix) {
        // Depth only moves while active() is true, so a push and its pop must both fall inside the
        // same label pass to stay balanced.
        if (!ClientLabelRenderContext.active()) {
            return;
        }

        int depth = NTT$DEPTH.get();
        // A depth of 0 means this is the outermost draw on this thread.
        if (depth == 0) {
            float scale = ClientLabelRenderContext.scale();
            // A scale of 1.0 skips the copy and the scaling; with 1.5 the matrix is copied, then
            // scaled by 1.5 on all three axes.
            if (scale != 1.0f) {
                NTT$MATRIX_BACKUP.set(new Matrix4f(matrix));
                matrix.scale(scale, scale, scale);
            }
        }

        // Depth rises even when no scaling happened, so the matching pop still balances.
        NTT$DEPTH.set(depth + 1);
    }

    @Unique
    private static void ntt$pop(Matrix4f matrix) {
        if (!ClientLabelRenderContext.active()) {
            return;
        }

        int depth = NTT$DEPTH.get();
        // A pop with no counted push leaves depth at 0 instead of letting it go negative.
        if (depth <= 0) {
            return;
        }

        depth--;
        NTT$DEPTH.set(depth);
        // Outer push (0 to 1, scales), inner push (1 to 2), inner pop (2 to 1, nothing), outer pop
        // (1 to 0, restores).
        if (depth == 0) {
            Matrix4f backup = NTT$MATRIX_BACKUP.get();
            if (backup != null) {
                // The values are copied back into the same object the caller holds, undoing the
                // scale for anything drawn after.
                matrix.set(backup);
            }
            // Cleared so the next outermost draw starts without a stale copy.
            NTT$MATRIX_BACKUP.remove();
        }
    }

    @Inject(
        method = "method_22942",
        at = @At("HEAD")
    )
    private void ntt$drawOrderedHead(
        class_5481 text,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        ntt$push(matrix);
    }

    @Inject(
        method = "method_22942",
        at = @At("RETURN")
    )
    private void ntt$drawOrderedReturn(
        class_5481 text,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        // If the draw throws, this RETURN hook does not run, and this thread's depth stays raised.
        ntt$pop(matrix);
    }

    @Inject(
        method = "method_27522",
        at = @At("HEAD")
    )
    private void ntt$drawTextHead(
        class_2561 text,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        ntt$push(matrix);
    }

    @Inject(
        method = "method_27522",
        at = @At("RETURN")
    )
    private void ntt$drawTextReturn(
        class_2561 text,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        ntt$pop(matrix);
    }

    @Inject(
        method = "method_27521",
        at = @At("HEAD")
    )
    private void ntt$drawStringHead(
        String string,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        ntt$push(matrix);
    }

    @Inject(
        method = "method_27521",
        at = @At("RETURN")
    )
    private void ntt$drawStringReturn(
        String string,
        float x,
        float y,
        int color,
        boolean shadow,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        class_327.class_6415 layerType,
        int backgroundColor,
        int light,
        CallbackInfo ci
    ) {
        ntt$pop(matrix);
    }

    @Inject(
        method = "method_37296",
        at = @At("HEAD")
    )
    private void ntt$outlineHead(
        class_5481 text,
        float x,
        float y,
        int color,
        int outlineColor,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        int light,
        CallbackInfo ci
    ) {
        // The outline method has no shadow or background arguments, but it uses the same push and
        // pop pairing on its matrix.
        ntt$push(matrix);
    }

    @Inject(
        method = "method_37296",
        at = @At("RETURN")
    )
    private void ntt$outlineReturn(
        class_5481 text,
        float x,
        float y,
        int color,
        int outlineColor,
        Matrix4f matrix,
        class_4597 vertexConsumers,
        int light,
        CallbackInfo ci
    ) {
        ntt$pop(matrix);
    }

}
