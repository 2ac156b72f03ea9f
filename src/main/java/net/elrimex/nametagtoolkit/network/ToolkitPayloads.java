/*
 * Defines the two payloads the mod sends over the network: a snapshot of one player's nametag
 * state, and a server greeting that carries one flag. Each record pairs a namespaced type ID with
 * a codec that writes and reads its fields in a fixed order. method_56479 returns that ID so the
 * payload can be matched to its type.
 */
package net.elrimex.nametagtoolkit.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.elrimex.nametagtoolkit.NameTagToolkit;

public final class ToolkitPayloads {
    private ToolkitPayloads() {
    }

    public record PlayerStatePayload(
        UUID uuid,
        boolean nicknameEnabled,
        String nickname,
        boolean incognito,
        String status,
        int statusColorRgb,
        int nametagColorRgb
    ) implements class_8710 {
        /**
         * The ID sits under NameTagToolkit.MOD_ID with the path "player_state", which keeps it
         * apart from the "server_hello" payload below.
         */
        public static final class_8710.class_9154<PlayerStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(NameTagToolkit.MOD_ID, "player_state"));

        /**
         * The seven codec/getter pairs are written and read in the order listed, which matches the
         * record components, and PlayerStatePayload::new rebuilds the record from them. Reordering
         * either list changes the layout on the wire. Each codec matches its getter's type: one
         * for the UUID, one for the booleans, one for the strings and one for the ints.
         */
        public static final class_9139<class_9129, PlayerStatePayload> CODEC = class_9139.method_64265(
            class_4844.field_48453,
            PlayerStatePayload::uuid,
            class_9135.field_48547,
            PlayerStatePayload::nicknameEnabled,
            class_9135.field_48554,
            PlayerStatePayload::nickname,
            class_9135.field_48547,
            PlayerStatePayload::incognito,
            class_9135.field_48554,
            PlayerStatePayload::status,
            class_9135.field_49675,
            PlayerStatePayload::statusColorRgb,
            class_9135.field_49675,
            PlayerStatePayload::nametagColorRgb,
            PlayerStatePayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record ServerHelloPayload(boolean supported) implements class_8710 {
        public static final class_8710.class_9154<ServerHelloPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(NameTagToolkit.MOD_ID, "server_hello"));

        /**
         * A single boolean codec, because the whole payload is one flag.
         */
        public static final class_9139<class_9129, ServerHelloPayload> CODEC = class_9139.method_56434(
            class_9135.field_48547,
            ServerHelloPayload::supported,
            ServerHelloPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
