/* Stand-in for the game client: world, local player, HUDs, renderers and the open screen; ticks, frames and input. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public final class class_310 {
    private static class_310 instance;

    public final class_638 field_1687 = new class_638();
    public class_742 field_1724;
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    private final MinecraftServer server;
    private final class_634 networkHandler = new class_634();
    private final class_338 chatHud = new class_338();
    private final class_355 playerListHud = new class_355(this);
    private final class_11661 commandQueue = new class_11661();
    private final class_11689 labelRenderer = new class_11689();
    private final class_1007 playerRenderer = new class_1007();
    private final class_927<class_1308, class_10042> mobRenderer = new class_927<>();
    private class_437 screen;
    private int mouseX = -1;
    private int mouseY = -1;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_338 chatHud() {
        return chatHud;
    }

    public class_355 playerListHud() {
        return playerListHud;
    }

    /**
     * Sized at a fixed 854 by 480, unlike the game's scaled window size, and the old screen gets
     * no removed call, unlike the game.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    /**
     * Runs the task at once on the calling thread, where the game queues it when called off the
     * client thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /** The entity tracker brings the server's entities over, the camera follows the local player, then END_CLIENT_TICK. */
    public void tick() {
        for (class_1297 entity : server.world().entities()) {
            class_1297 copy = field_1687.get(entity.method_5667());
            if (copy == null) {
                copy = clientCopy(entity);
                copy.copyFrom(entity);
                field_1687.add(copy);
                System.out.println("world: added " + copy.describe());
            } else {
                copy.copyFrom(entity);
            }
        }
        if (field_1724 != null) {
            field_1773.method_19418().update(field_1724);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private class_1297 clientCopy(class_1297 entity) {
        if (entity instanceof class_3222 player) {
            class_742 copy = new class_742(player.profile());
            if (player.client == this) {
                field_1724 = copy;
            }
            return copy;
        }
        if (entity instanceof class_11891) {
            return new class_11891();
        }
        return entity instanceof class_1308 ? new class_1308() : new class_1297();
    }

    /** Every entity but the local player goes through its renderer; then the queued labels are drawn, then the open screen. */
    public void frame() {
        class_243 camera = field_1773.method_19418().method_71156();
        for (class_1297 entity : field_1687.entities()) {
            double distance = entity.pos().squaredDistanceTo(camera);
            if (entity instanceof class_11890 playerLike && entity != field_1724) {
                playerRenderer.submit(playerLike, distance, commandQueue, field_1772);
            } else if (entity instanceof class_1308 mob) {
                mobRenderer.submit(mob, distance, commandQueue, field_1772);
            }
        }
        labelRenderer.method_73014(commandQueue.batch(), new class_4597.class_4598(), field_1772);
        if (screen != null) {
            screen.method_25394(new class_332(), mouseX, mouseY, 1.0f);
        }
    }

    /** With a screen open, keys go to the screen (Escape closes it); otherwise to the key bindings. */
    public void keyPressed(int code) {
        // Unlike the game, keys other than Escape never reach an open screen, and Escape always
        // closes it.
        if (screen == null) {
            class_304.onKeyPressed(code);
        } else if (code == 256) {
            screen.method_25419();
        }
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (screen != null) {
            screen.click(x, y);
        }
    }

    public void type(String text) {
        if (screen != null) {
            screen.type(text);
        }
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
    }
}
