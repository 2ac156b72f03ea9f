/* Stand-in for the game's player renderer: players and mannequins. */
package net.minecraft;

public class class_1007 extends class_922<class_11890, class_10055> {
    @Override
    protected class_10055 createState() {
        return new class_10055();
    }

    @Override
    protected boolean method_3921(class_11890 entity, double squaredDistanceToCamera) {
        return method_74935(entity, squaredDistanceToCamera);
    }

    protected boolean method_74935(class_11890 entity, double squaredDistanceToCamera) {
        return super.method_3921(entity, squaredDistanceToCamera);
    }

    @Override
    public void update(class_11890 entity, class_10055 state, float tickDelta) {
        method_62604(entity, state, tickDelta);
    }

    /**
     * This fills only the parent's state fields, while the game's player renderer also sets skin
     * and pose data.
     */
    public void method_62604(class_11890 entity, class_10055 state, float tickDelta) {
        super.update(entity, state, tickDelta);
    }
}
