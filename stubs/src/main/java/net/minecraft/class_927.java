/* Stand-in for the game's mob renderer. */
package net.minecraft;

public class class_927<T extends class_1308, S extends class_10042> extends class_922<T, S> {
    @Override
    @SuppressWarnings("unchecked")
    protected S createState() {
        return (S) new class_10042();
    }

    @Override
    protected boolean method_3921(T entity, double squaredDistanceToCamera) {
        return method_4071(entity, squaredDistanceToCamera);
    }

    protected boolean method_4071(T entity, double squaredDistanceToCamera) {
        return super.method_3921(entity, squaredDistanceToCamera);
    }
}
