/* Stand-in for the game's vertex consumer provider; the stand-in draws by printing, so it holds no buffers. */
package net.minecraft;

public interface class_4597 {
    /** Stand-in for the game's immediate vertex consumer provider. */
    class class_4598 implements class_4597 {
    }
}
