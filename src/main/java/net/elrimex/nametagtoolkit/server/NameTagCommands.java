/*
 * Registers the mod's chat commands and applies them to each player's nametag state. Four
 * top-level commands (status, nickname, incognito, nametagcolor) act on the player who runs them.
 * The same four also appear under "ntt", where they take a target player and sit behind a
 * permission check. Every executor calls one helper per action, which edits that player's entry in
 * ServerStateStore (keyed by UUID), broadcasts the player's state through the server, sends
 * feedback and returns 1. A color argument is tried against a named palette, then hex forms, then
 * the vanilla color parser, and ends at white.
 */
package net.elrimex.nametagtoolkit.server;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public final class NameTagCommands {
    /**
     * Pairs a suggestion and lookup id with a packed 0xRRGGBB value. Lookup compares lowercased
     * input, so every id here is lowercase with underscores.
     */
    private record ColorOption(String id, int rgb) {
    }

    /**
     * The same list drives tab suggestions and name lookup in resolveColor. Suggestions appear in
     * list order, and lookup stops at the first matching id. Entries may share an rgb value:
     * off_white and ivory both give 0xFFFFF0.
     */
    private static final List<ColorOption> COLOR_OPTIONS = List.of(
        new ColorOption("black", 0x000000),
        new ColorOption("dark_blue", 0x0000AA),
        new ColorOption("dark_green", 0x00AA00),
        new ColorOption("dark_aqua", 0x00AAAA),
        new ColorOption("dark_red", 0xAA0000),
        new ColorOption("dark_purple", 0xAA00AA),
        new ColorOption("gold", 0xFFAA00),
        new ColorOption("gray", 0xAAAAAA),
        new ColorOption("dark_gray", 0x555555),
        new ColorOption("blue", 0x5555FF),
        new ColorOption("green", 0x55FF55),
        new ColorOption("aqua", 0x55FFFF),
        new ColorOption("red", 0xFF5555),
        new ColorOption("light_purple", 0xFF55FF),
        new ColorOption("yellow", 0xFFFF55),
        new ColorOption("white", 0xFFFFFF),
        new ColorOption("very_dark_gray", 0x2B2B2B),
        new ColorOption("cool_gray", 0x708090),
        new ColorOption("slate_gray", 0x778899),
        new ColorOption("dark_navy", 0x000080),
        new ColorOption("dark_teal", 0x006666),
        new ColorOption("dark_maroon", 0x800000),
        new ColorOption("dark_olive", 0x556B2F),
        new ColorOption("dark_brown", 0x5C4033),
        new ColorOption("even_darker_green", 0x228B22),
        new ColorOption("forest_green", 0x1F7A1F),
        new ColorOption("olive_green", 0x6B8E23),
        new ColorOption("bright_green", 0x7CFC00),
        new ColorOption("lime_green", 0x32CD32),
        new ColorOption("soft_green", 0x66CDAA),
        new ColorOption("dark_blue_navy", 0x000033),
        new ColorOption("deep_blue", 0x003366),
        new ColorOption("medium_blue", 0x3366CC),
        new ColorOption("light_blue", 0x87CEEB),
        new ColorOption("sky_blue", 0x7EC8E3),
        new ColorOption("cyan_blue", 0x00CCCC),
        new ColorOption("dark_red_maroon", 0x660000),
        new ColorOption("deep_red", 0x990000),
        new ColorOption("soft_red", 0xFF6666),
        new ColorOption("light_red", 0xFA8072),
        new ColorOption("coral_red", 0xFF7F50),
        new ColorOption("orange_red", 0xFF4500),
        new ColorOption("dark_purple_plum", 0x5A2A5A),
        new ColorOption("deep_purple", 0x6A0DAD),
        new ColorOption("purple", 0x8E4585),
        new ColorOption("violet", 0x8F00FF),
        new ColorOption("light_violet", 0xB266FF),
        new ColorOption("hot_pink", 0xFF69B4),
        new ColorOption("light_pink", 0xFFB6C1),
        new ColorOption("pink", 0xFFC0CB),
        new ColorOption("warm_yellow", 0xFFBF00),
        new ColorOption("golden_yellow", 0xFFD700),
        new ColorOption("light_yellow", 0xFFFFAA),
        new ColorOption("pale_yellow", 0xFFFFCC),
        new ColorOption("teal", 0x008080),
        new ColorOption("dark_cyan", 0x005F5F),
        new ColorOption("cyan", 0x00FFFF),
        new ColorOption("bright_cyan", 0x66FFFF),
        new ColorOption("light_cyan", 0xAAFFFF),
        new ColorOption("brown", 0x8B4513),
        new ColorOption("deep_brown", 0x654321),
        new ColorOption("light_brown", 0xA0522D),
        new ColorOption("tan", 0xD2B48C),
        new ColorOption("off_white", 0xFFFFF0),
        new ColorOption("ivory", 0xFFFFF0),
        new ColorOption("snow_white", 0xFFFAFA),
        new ColorOption("light_gray", 0xD3D3D3),
        new ColorOption("silver", 0xC0C0C0),
        new ColorOption("medium_gray", 0x808080)
    );

    private NameTagCommands() {
    }

    /**
     * The builders run inside the callback, so fresh trees are built each time the event fires.
     * Each call to register adds another listener.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Self commands are registered as separate roots, so they are typed without a prefix,
            // e.g. /status clear.
            dispatcher.register(buildSelfStatusCommand());
            dispatcher.register(buildSelfNicknameCommand());
            dispatcher.register(buildSelfIncognitoCommand());
            dispatcher.register(buildSelfNameTagColorCommand());

            // Permission-gated variants that act on another player
            LiteralArgumentBuilder<class_2168> ntt = class_2170.method_9247("ntt")
                .requires(class_2170.method_71774(class_2170.field_31839));
            // The op builders attach no requirement of their own. The check on the ntt node gates
            // all four, because Brigadier cannot reach a child whose parent's requirement fails.
            ntt.then(buildOpStatusCommand());
            ntt.then(buildOpNicknameCommand());
            ntt.then(buildOpIncognitoCommand());
            ntt.then(buildOpNameTagColorCommand());
            // ntt is registered only after all four children are attached, because
            // dispatcher.register builds the node tree from the builder at that moment.
            dispatcher.register(ntt);
        });
    }

    /**
     * Self status command: /status set <color> <status...> or /status clear. The requires filter
     * on method_43737 runs before any executor, and each executor then takes the acting player
     * from the source via method_9207. The status argument is greedy, so it must come last and
     * keeps its spaces: /status set gold away for lunch stores "away for lunch" in 0xFFAA00.
     */
    private static LiteralArgumentBuilder<class_2168> buildSelfStatusCommand() {
        // The color argument is a Brigadier string. A bare word such as dark_red or 0xFF8800
        // works, but a "#RRGGBB" value has to be quoted because '#' is not allowed in an unquoted
        // string.
        return class_2170.method_9247("status")
            .requires(class_2168::method_43737)
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("color", StringArgumentType.string())
                    .suggests(NameTagCommands::suggestColors)
                    .then(class_2170.method_9244("status", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            class_3222 player = source.method_9207();
                            // getString returns the parsed text with its surrounding quotes
                            // removed, so a quoted "#FF8800" arrives as #FF8800.
                            String colorToken = StringArgumentType.getString(ctx, "color");
                            String status = StringArgumentType.getString(ctx, "status");
                            return setStatus(source, player, status, colorToken);
                        }))))
            .then(class_2170.method_9247("clear")
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3222 player = source.method_9207();
                    return clearStatus(source, player);
                }));
    }

    /**
     * Self nickname command. /nickname enable <nickname...> stores the rest of the line, spaces
     * included, as the nickname. /nickname disable takes no argument.
     */
    private static LiteralArgumentBuilder<class_2168> buildSelfNicknameCommand() {
        return class_2170.method_9247("nickname")
            .requires(class_2168::method_43737)
            .then(class_2170.method_9247("enable")
                .then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = source.method_9207();
                        String nickname = StringArgumentType.getString(ctx, "nickname");
                        return setNicknameEnabled(source, player, nickname);
                    })))
            .then(class_2170.method_9247("disable")
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3222 player = source.method_9207();
                    return setNicknameDisabled(source, player);
                }));
    }

    /**
     * Self incognito command: enable and disable are sibling literals that both call setIncognito
     * and differ only in the flag they pass.
     */
    private static LiteralArgumentBuilder<class_2168> buildSelfIncognitoCommand() {
        return class_2170.method_9247("incognito")
            .requires(class_2168::method_43737)
            .then(class_2170.method_9247("enable")
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3222 player = source.method_9207();
                    return setIncognito(source, player, true);
                }))
            .then(class_2170.method_9247("disable")
                .executes(ctx -> {
                    class_2168 source = ctx.getSource();
                    class_3222 player = source.method_9207();
                    return setIncognito(source, player, false);
                }));
    }

    /**
     * Self nametag color command, /nametagcolor set <color>, using the same palette suggestions
     * and color parsing as status.
     */
    private static LiteralArgumentBuilder<class_2168> buildSelfNameTagColorCommand() {
        return class_2170.method_9247("nametagcolor")
            .requires(class_2168::method_43737)
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("color", StringArgumentType.string())
                    .suggests(NameTagCommands::suggestColors)
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = source.method_9207();
                        String colorToken = StringArgumentType.getString(ctx, "color");
                        return setNametagColor(source, player, colorToken);
                    })));
    }

    /**
     * Op status variant. The target player comes straight after set or clear and before the color,
     * which leaves the greedy status text last, e.g. /ntt status set <player> red gone fishing.
     */
    private static LiteralArgumentBuilder<class_2168> buildOpStatusCommand() {
        return class_2170.method_9247("status")
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("color", StringArgumentType.string())
                        .suggests(NameTagCommands::suggestColors)
                        .then(class_2170.method_9244("status", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                class_2168 source = ctx.getSource();
                                // The target comes from the "player" argument through
                                // class_2186.method_9315 instead of from the source, so the source
                                // itself need not be a player here.
                                class_3222 player = class_2186.method_9315(ctx, "player");
                                String colorToken = StringArgumentType.getString(ctx, "color");
                                String status = StringArgumentType.getString(ctx, "status");
                                return setStatus(source, player, status, colorToken);
                            })))))
            .then(class_2170.method_9247("clear")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = class_2186.method_9315(ctx, "player");
                        return clearStatus(source, player);
                    })));
    }

    /**
     * Op nickname variant: /ntt nickname enable <player> <nickname...> and /ntt nickname disable
     * <player>.
     */
    private static LiteralArgumentBuilder<class_2168> buildOpNicknameCommand() {
        return class_2170.method_9247("nickname")
            .then(class_2170.method_9247("enable")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9244("nickname", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            class_3222 player = class_2186.method_9315(ctx, "player");
                            String nickname = StringArgumentType.getString(ctx, "nickname");
                            return setNicknameEnabled(source, player, nickname);
                        }))))
            .then(class_2170.method_9247("disable")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = class_2186.method_9315(ctx, "player");
                        return setNicknameDisabled(source, player);
                    })));
    }

    /**
     * Op incognito variant. It has the same shape as the self command, with a player argument
     * under each literal.
     */
    private static LiteralArgumentBuilder<class_2168> buildOpIncognitoCommand() {
        return class_2170.method_9247("incognito")
            .then(class_2170.method_9247("enable")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = class_2186.method_9315(ctx, "player");
                        return setIncognito(source, player, true);
                    })))
            .then(class_2170.method_9247("disable")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = class_2186.method_9315(ctx, "player");
                        return setIncognito(source, player, false);
                    })));
    }

    /**
     * Here the color comes before the player, the reverse of the other op variants: /ntt
     * nametagcolor set <color> <player>.
     */
    private static LiteralArgumentBuilder<class_2168> buildOpNameTagColorCommand() {
        return class_2170.method_9247("nametagcolor")
            .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("color", StringArgumentType.string())
                    .suggests(NameTagCommands::suggestColors)
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            class_3222 player = class_2186.method_9315(ctx, "player");
                            String colorToken = StringArgumentType.getString(ctx, "color");
                            return setNametagColor(source, player, colorToken);
                        }))));
    }

    /**
     * Resolving first gives the mutator a final int to capture. An unrecognised token never fails
     * the command; it ends up as white, 0xFFFFFF.
     */
    private static int setStatus(class_2168 source, class_3222 player, String status, String colorToken) {
        int colorRgb = resolveColor(colorToken);
        // Only the two status fields change. Nickname, incognito and nametag color in the stored
        // state stay as they were.
        ServerStateStore.set(player.method_5667(), state -> {
            state.status = status;
            state.statusColorRgb = colorRgb;
        });
        // The broadcast follows the update so that receivers get the new values. The player's UUID
        // from method_5667 is the store key, and the server comes from the source.
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        // Feedback is built lazily by the supplier and names the target by method_5477's string.
        // Returning 1 reports one success to the dispatcher.
        source.method_9226(() -> class_2561.method_43470("Status set for " + player.method_5477().getString() + "."), true);
        return 1;
    }

    private static int clearStatus(class_2168 source, class_3222 player) {
        ServerStateStore.set(player.method_5667(), state -> {
            // Clearing resets the status to empty and its color to white, the same white that
            // parseColorToken falls back to last.
            state.status = "";
            state.statusColorRgb = 0xFFFFFF;
        });
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Status cleared for " + player.method_5477().getString() + "."), true);
        return 1;
    }

    private static int setNicknameEnabled(class_2168 source, class_3222 player, String nickname) {
        ServerStateStore.set(player.method_5667(), state -> {
            state.nicknameEnabled = true;
            // The nickname is stored exactly as typed; this method applies no trimming or length
            // check.
            state.nickname = nickname;
        });
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Nickname set for " + player.method_5477().getString() + "."), true);
        return 1;
    }

    private static int setNicknameDisabled(class_2168 source, class_3222 player) {
        ServerStateStore.set(player.method_5667(), state -> {
            state.nicknameEnabled = false;
            // Disabling also blanks the stored nickname, so a later enable has to supply it again.
            state.nickname = "";
        });
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Nickname disabled for " + player.method_5477().getString() + "."), true);
        return 1;
    }

    private static int setIncognito(class_2168 source, class_3222 player, boolean enabled) {
        // Incognito changes through the state's own setIncognito method, while the other helpers
        // write fields directly.
        ServerStateStore.set(player.method_5667(), state -> state.setIncognito(enabled));
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        // The feedback text is built up front and captured by the supplier. Both branches use the
        // same class_124.field_1080 formatting and differ only in wording.
        class_2561 feedback = enabled
            ? class_2561.method_43470("Incognito enabled for " + player.method_5477().getString() + ".")
                .method_27692(class_124.field_1080)
            : class_2561.method_43470("Incognito disabled for " + player.method_5477().getString() + ".")
                .method_27692(class_124.field_1080);
        source.method_9226(() -> feedback, true);
        return 1;
    }

    /**
     * Only nametagColorRgb changes here; the status color is a separate field and is left alone.
     */
    private static int setNametagColor(class_2168 source, class_3222 player, String colorToken) {
        int colorRgb = resolveColor(colorToken);
        ServerStateStore.set(player.method_5667(), state -> state.nametagColorRgb = colorRgb);
        ServerStateStore.broadcastPlayerState(source.method_9211(), player.method_5667());
        source.method_9226(() -> class_2561.method_43470("Nametag color set for " + player.method_5477().getString() + "."), true);
        return 1;
    }

    /**
     * Offers every palette id, each with a tooltip that shows the id with spaces for underscores,
     * drawn in its own color; e.g. dark_red gets the tooltip "dark red" in 0xAA0000. Suggestions
     * ignore the command context, so the self and op trees share this provider. Hex values and
     * vanilla names are accepted by resolveColor but never suggested.
     */
    private static CompletableFuture<Suggestions> suggestColors(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        for (ColorOption option : COLOR_OPTIONS) {
            class_2561 tooltip = class_2561.method_43470(option.id().replace('_', ' '))
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(option.rgb())));
            builder.suggest(option.id(), tooltip);
        }
        return builder.buildFuture();
    }

    private static int resolveColor(String token) {
        // Lookup ignores case and surrounding whitespace: " Dark_Red " becomes "dark_red" and
        // returns 0xAA0000.
        String normalized = token.trim().toLowerCase(Locale.ROOT);
        for (ColorOption option : COLOR_OPTIONS) {
            if (option.id().equals(normalized)) {
                // Palette ids are checked first, so a palette id overrides any vanilla color name
                // with the same spelling.
                return option.rgb();
            }
        }
        // On a miss, the raw token is passed on rather than the normalised one. parseColorToken
        // trims it again, and the hex parse accepts either letter case.
        return parseColorToken(token);
    }

    // Accepts "#RRGGBB" / "0xRRGGBB", otherwise falls back to the vanilla color parser, then white
    private static int parseColorToken(String token) {
        String trimmed = token.trim();
        // Bad digits, nothing after the prefix, or a value wider than 32 bits raise
        // NumberFormatException. The catch lets the trimmed token fall through to the vanilla
        // parser instead of failing.
        try {
            if (trimmed.startsWith("#")) {
                // parseUnsignedInt accepts up to eight hex digits and the mask keeps the low 24
                // bits. So "#FF8800" gives 0xFF8800, and "#12FF8800" also gives 0xFF8800 because
                // the leading byte is dropped.
                return Integer.parseUnsignedInt(trimmed.substring(1), 16) & 0xFFFFFF;
            }
            // The "0x" and "0X" prefixes are handled the same way as '#', e.g. "0x55ff55" gives
            // 0x55FF55.
            if (trimmed.startsWith("0x") || trimmed.startsWith("0X")) {
                return Integer.parseUnsignedInt(trimmed.substring(2), 16) & 0xFFFFFF;
            }
        } catch (NumberFormatException ignored) {
        }
        // method_27719 gives a result whose success is mapped to an int by method_27716. If it
        // fails, the color is white, 0xFFFFFF.
        return class_5251.method_27719(trimmed).result().map(class_5251::method_27716).orElse(0xFFFFFF);
    }
}
