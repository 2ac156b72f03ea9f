/*
 * Builds a two-column panel for nametag settings. The left column edits the visibility mode, the
 * nametag scale and the mob-health display. The right column edits an ignore list that is stored
 * both as player names and as UUIDs. Every widget reads and writes the shared ClientConfig from
 * ClientConfigStore.get() and saves it at once through ClientConfigStore.save(), and closing saves
 * again. After each edit the visible list is rebuilt from both sets by buildIgnoredEntries, which
 * resolves names, UUIDs and skins against the loaded world and player list and drops duplicates.
 */
package net.elrimex.nametagtoolkit.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_7919;
import net.minecraft.class_8685;
import net.elrimex.nametagtoolkit.client.ClientConfig;
import net.elrimex.nametagtoolkit.client.ClientConfigStore;
import net.elrimex.nametagtoolkit.client.ClientStateCache;

import org.jspecify.annotations.Nullable;

public final class NameTagToolkitScreen extends class_437 {
    /**
     * Value restored by the scale Reset button; with the slider range of 3 it puts the slider one
     * third of the way along.
     */
    private static final float DEFAULT_SCALE = 1.0f;
    private static final ClientConfig.VisibilityMode DEFAULT_VISIBILITY = ClientConfig.VisibilityMode.ON;

    private static final int PANEL_WIDTH = 268;
    private static final int COLUMN_GAP = 12;
    /**
     * Each column gets half of what is left after the gap: (268 - 12) / 2 = 128 pixels, so the
     * ignore column starts 140 pixels right of the panel's left edge.
     */
    private static final int COLUMN_WIDTH = (PANEL_WIDTH - COLUMN_GAP) / 2;

    private static final class_2561 TITLE = class_2561.method_43470("NametagToolkit");
    private static final class_2561 SETTINGS_HEADER = class_2561.method_43471("nametagtoolkit.settings").method_27692(class_124.field_1067);
    private static final class_2561 IGNORE_HEADER = class_2561.method_43471("nametagtoolkit.ignore_list").method_27692(class_124.field_1067);
    /**
     * Drawn under the list area only while the list has no rows.
     */
    private static final class_2561 EMPTY_IGNORE_TEXT = class_2561.method_43471("nametagtoolkit.no_players_on_ignore_list")
            .method_27692(class_124.field_1080);

    /**
     * Its trimmed text is the name that Add and Remove act on.
     */
    private class_342 ignoreField;

    private class_4185 visibilityButton;
    private class_4185 visibilityResetButton;

    private ScaleSliderWidget scaleSlider;
    private class_4185 scaleResetButton;

    private class_4185 healthButton;
    private class_4185 healthResetButton;
    private class_4185 ignoreAddButton;
    private class_4185 ignoreRemoveButton;
    private class_4185 ignoreAllButton;
    private class_4185 ignoreClearButton;
    /**
     * Stays null until method_25426 builds it, which is why refreshIgnoreList and the render
     * method check it before use.
     */
    private IgnoredPlayerListWidget ignoreListWidget;
    private class_4185 doneButton;

    public NameTagToolkitScreen() {
        super(TITLE);
    }

    @Override
    protected void method_25426() {
        // Captured once; the button lambdas close over this instance and write to whatever object
        // ClientConfigStore.get() returned when the widgets were built.
        ClientConfig cfg = ClientConfigStore.get();

        // Centres the 268-pixel panel: on a width of 480 the settings column starts at x 106 and
        // the ignore column at 106 + 128 + 12 = 246.
        int left = this.field_22789 / 2 - (PANEL_WIDTH / 2);
        int settingsX = left;
        int ignoreX = left + COLUMN_WIDTH + COLUMN_GAP;
        // Both columns start below the headers drawn at y 42; controls then step down by 24, a
        // 20-pixel control plus a 4-pixel gap.
        int settingsY = 54;
        int ignoreY = 54;

        this.visibilityButton = this.method_37063(class_4185.method_46430(modeText(), btn -> cycleVisibility())
                .method_46434(settingsX, settingsY, COLUMN_WIDTH, 20)
                .method_46431());
        this.visibilityButton.method_47400(class_7919.method_47407(class_2561.method_43471("nametagtoolkit.tooltip.visibility")));
        // Restores ON, relabels the cycling button, then saves.
        this.visibilityResetButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), btn -> {
            cfg.visibilityMode = DEFAULT_VISIBILITY;
            refreshVisibilityButtons();
            ClientConfigStore.save();
        }).method_46434(settingsX, settingsY + 24, COLUMN_WIDTH, 20).method_46431());

        // The slider covers scales 0..3, normalized to 0..1
        this.scaleSlider = this.method_37063(new ScaleSliderWidget(
                settingsX,
                settingsY + 48,
                COLUMN_WIDTH,
                20,
                cfg.nametagScale / 3.0));
        this.scaleSlider.method_47400(class_7919.method_47407(class_2561.method_43471("nametagtoolkit.tooltip.scale")));
        this.scaleResetButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), btn -> {
            // The config is set before the slider moves because setNormalizedValue rebuilds its
            // label from nametagScale; in the other order the label would show the old percentage.
            cfg.nametagScale = DEFAULT_SCALE;
            // DEFAULT_SCALE divided by the slider's range of 3.
            this.scaleSlider.setNormalizedValue(DEFAULT_SCALE / 3.0);
            ClientConfigStore.save();
        }).method_46434(settingsX, settingsY + 72, COLUMN_WIDTH, 20).method_46431());

        // Toggles rather than cycles; the label colour also depends on server support, see
        // healthText.
        this.healthButton = this.method_37063(class_4185.method_46430(healthText(), btn -> {
            cfg.showMobHealth = !cfg.showMobHealth;
            refreshHealthButtons();
            ClientConfigStore.save();
        }).method_46434(settingsX, settingsY + 96, COLUMN_WIDTH, 20).method_46431());
        this.healthButton.method_47400(class_7919.method_47407(class_2561.method_43471("nametagtoolkit.tooltip.health")));

        this.healthResetButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), btn -> {
            // Off is the value this reset treats as the default.
            cfg.showMobHealth = false;
            refreshHealthButtons();
            ClientConfigStore.save();
        }).method_46434(settingsX, settingsY + 120, COLUMN_WIDTH, 20).method_46431());

        this.ignoreField = new class_342(
                this.field_22793,
                ignoreX,
                ignoreY,
                COLUMN_WIDTH,
                20,
                class_2561.method_43471("nametagtoolkit.player_name"));
        this.ignoreField.method_1880(64);
        this.ignoreField.method_1852("");
        this.method_37063(this.ignoreField);
        this.ignoreField.method_47400(class_7919.method_47407(class_2561.method_43471("nametagtoolkit.tooltip.ignore_field")));

        this.ignoreAddButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Add"), btn -> {
            // Blank or whitespace-only input does nothing, so no empty names reach the config.
            String name = this.ignoreField.method_1882().trim();
            if (name.isEmpty()) {
                return;
            }

            // Stored trimmed but in the case typed; a UUID is added only for players in the loaded
            // world whose name matches ignoring case.
            cfg.ignoredPlayerNames.add(name);
            addMatchingUuidIfOnline(name);
            ClientConfigStore.save();
            refreshIgnoreList();
        }).method_46434(ignoreX, ignoreY + 24, 60, 20).method_46431());

        this.ignoreRemoveButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Remove"), btn -> {
            String name = this.ignoreField.method_1882().trim();
            if (name.isEmpty()) {
                return;
            }

            // Removal ignores case, so typing "steve" removes "Steve"; UUIDs are removed only for
            // players in the loaded world, so an absent player's UUID stays in the set and still
            // produces a list row.
            cfg.ignoredPlayerNames.removeIf(existing -> existing.equalsIgnoreCase(name));
            removeMatchingUuidIfOnline(name);
            ClientConfigStore.save();
            refreshIgnoreList();
        }).method_46434(ignoreX + 64, ignoreY + 24, COLUMN_WIDTH - 64, 20).method_46431());

        // Adds every other player in the world by both name and UUID; nothing is added when there
        // is no world.
        this.ignoreAllButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Ignore all online"), btn -> {
            ignoreAllOnlinePlayers();
            ClientConfigStore.save();
            refreshIgnoreList();
        }).method_46434(ignoreX, ignoreY + 48, COLUMN_WIDTH, 20).method_46431());

        // Empties both sets and the text field, leaving nothing for buildIgnoredEntries to show.
        this.ignoreClearButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear ignore list"), btn -> {
            cfg.ignoredPlayerNames.clear();
            cfg.ignoredPlayerUuids.clear();
            this.ignoreField.method_1852("");
            ClientConfigStore.save();
            refreshIgnoreList();
        }).method_46434(ignoreX, ignoreY + 72, COLUMN_WIDTH, 20).method_46431());

        int listTop = ignoreY + 96;
        // The list runs from y 150 down to 40 pixels above the bottom, but is never shorter than
        // 24; for a height of 240 that gives 240 - 150 - 40 = 50.
        int listHeight = Math.max(24, this.field_22790 - listTop - 40);
        this.ignoreListWidget = new IgnoredPlayerListWidget(this.field_22787, COLUMN_WIDTH, listHeight, 18);
        this.ignoreListWidget.method_73369(COLUMN_WIDTH, listHeight, ignoreX, listTop);
        this.method_37063(this.ignoreListWidget);
        // Fills the list now that the widget exists; calls made before this point returned early.
        refreshIgnoreList();

        // Done closes through method_25419, which saves once more.
        this.doneButton = this.method_37063(class_4185
                .method_46430(class_5244.field_24334, btn -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 27, 200, 20)
                .method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void cycleVisibility() {
        ClientConfig cfg = ClientConfigStore.get();
        // Cycles ON, OFF, LOS_ONLY and back to ON; the switch expression has no default, so adding
        // an enum constant fails to compile until it is handled here.
        cfg.visibilityMode = switch (cfg.visibilityMode) {
            case ON -> ClientConfig.VisibilityMode.OFF;
            case OFF -> ClientConfig.VisibilityMode.LOS_ONLY;
            case LOS_ONLY -> ClientConfig.VisibilityMode.ON;
        };
        refreshVisibilityButtons();
        ClientConfigStore.save();
    }

    private void refreshVisibilityButtons() {
        this.visibilityButton.method_25355(modeText());
    }

    private void refreshHealthButtons() {
        this.healthButton.method_25355(healthText());
    }

    private void refreshIgnoreList() {
        if (this.ignoreListWidget == null) {
            return;
        }

        // Rebuilt from scratch rather than patched, so after every edit the rows follow the
        // config's current contents.
        this.ignoreListWidget.clearAllEntries();
        for (IgnoredPlayerListWidget.EntryData data : buildIgnoredEntries()) {
            this.ignoreListWidget.addIgnoredEntry(data);
        }
    }

    private class_2561 modeText() {
        ClientConfig cfg = ClientConfigStore.get();
        // Shows the raw enum name, for example "Nametags: LOS_ONLY".
        return class_2561.method_43470("Nametags: " + cfg.visibilityMode.name()).method_27692(class_124.field_1068);
    }

    private class_2561 healthText() {
        ClientConfig cfg = ClientConfigStore.get();
        // The toggle keeps working without server support; only the formatting changes, field_1063
        // instead of field_1068.
        return class_2561.method_43470("Mob health: " + (cfg.showMobHealth ? "ON" : "OFF"))
                .method_27692(ClientStateCache.serverSupported() ? class_124.field_1068 : class_124.field_1063);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Two one-pixel-high bands span the full width: one under the title area and one above the
        // Done button row.
        context.method_25294(0, 31, this.field_22789, 32, 0xFF404040);
        context.method_25294(0, this.field_22790 - 33, this.field_22789, this.field_22790 - 32, 0xFF404040);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);

        // Repeats the layout arithmetic from method_25426 so the headers line up with the widgets;
        // a layout change must be made in both places.
        int left = this.field_22789 / 2 - (PANEL_WIDTH / 2);
        int settingsX = left;
        int ignoreX = left + COLUMN_WIDTH + COLUMN_GAP;

        context.method_27535(this.field_22793, SETTINGS_HEADER, settingsX, 42, 0xFFFFFFFF);
        context.method_27535(this.field_22793, IGNORE_HEADER, ignoreX, 42, 0xFFFFFFFF);

        // The empty-list message is centred in the ignore column, 24 pixels below the list's top
        // edge.
        if (this.ignoreListWidget != null && this.ignoreListWidget.entryCount() == 0) {
            context.method_27534(this.field_22793, EMPTY_IGNORE_TEXT, ignoreX + COLUMN_WIDTH / 2, this.ignoreListWidget.method_46427() + 24, 0xFFA0A0A0);
        }
    }

    @Override
    public void method_25419() {
        // Saves before handing control to the parent close.
        ClientConfigStore.save();
        super.method_25419();
    }

    private List<IgnoredPlayerListWidget.EntryData> buildIgnoredEntries() {
        // A LinkedHashMap keeps first-seen order, and putIfAbsent makes the first entry for a key
        // win.
        Map<String, IgnoredPlayerListWidget.EntryData> entries = new LinkedHashMap<>();
        class_310 client = class_310.method_1551();

        // Names are processed first, so a name that resolves to a world player yields a UUID-keyed
        // entry, and the same UUID from the second loop is then skipped.
        for (String ignoredName : ClientConfigStore.get().ignoredPlayerNames) {
            // Null and blank names produce no row.
            if (ignoredName == null) {
                continue;
            }

            String trimmed = ignoredName.trim();
            if (trimmed.isEmpty()) {
                continue;
            }

            IgnoredPlayerListWidget.EntryData data = resolveEntryByName(client, trimmed);
            entries.putIfAbsent(entryKey(data), data);
        }

        // Each UUID adds its own row unless a name in the first loop has already resolved to it.
        for (UUID uuid : ClientConfigStore.get().ignoredPlayerUuids) {
            IgnoredPlayerListWidget.EntryData data = resolveEntryByUuid(client, uuid);
            entries.putIfAbsent(entryKey(data), data);
        }

        return new ArrayList<>(entries.values());
    }

    /**
     * Entries with a UUID are keyed by its string; name-only entries use the trimmed lower-case
     * label, so "Alex" and "alex " collapse into one.
     */
    private static String entryKey(IgnoredPlayerListWidget.EntryData data) {
        if (data.uuid() != null) {
            return data.uuid().toString();
        }
        return normalize(data.label().getString());
    }

    /**
     * Returns the first world player whose name matches ignoring case, using that player's own
     * capitalisation and a skin supplier. With no world or no match it falls back to the typed
     * name with no UUID and no skin, which the row draws as a grey square.
     */
    private static IgnoredPlayerListWidget.EntryData resolveEntryByName(class_310 client, String name) {
        if (client.field_1687 != null) {
            for (class_742 player : client.field_1687.method_18456()) {
                if (player.method_5477().getString().equalsIgnoreCase(name)) {
                    UUID uuid = player.method_5667();
                    return new IgnoredPlayerListWidget.EntryData(
                            class_2561.method_43470(player.method_5477().getString()),
                            uuid,
                            resolveSkinSupplier(client, uuid));
                }
            }
        }

        return new IgnoredPlayerListWidget.EntryData(class_2561.method_43470(name), null, null);
    }

    /**
     * Tries the loaded world first and then the lookup on method_1562(); only the world path goes
     * through resolveSkinSupplier. If both miss, the label shows the UUID's first 8 characters,
     * its first hyphen-free group, followed by an ellipsis.
     */
    private static IgnoredPlayerListWidget.EntryData resolveEntryByUuid(class_310 client, UUID uuid) {
        if (client.field_1687 != null) {
            class_1657 player = client.field_1687.method_18470(uuid);
            if (player != null) {
                String name = player.method_5477().getString();
                return new IgnoredPlayerListWidget.EntryData(class_2561.method_43470(name), uuid, resolveSkinSupplier(client, uuid));
            }
        }

        if (client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(uuid);
            if (entry != null) {
                String name = entry.method_2966().name();
                return new IgnoredPlayerListWidget.EntryData(class_2561.method_43470(name), uuid, entry::method_52810);
            }
        }

        String raw = uuid.toString();
        return new IgnoredPlayerListWidget.EntryData(
                class_2561.method_43470("UUID: " + raw.substring(0, 8) + "…"),
                uuid,
                null);
    }

    /**
     * Prefers the method_1562() entry and falls back to a world player of type class_742,
     * returning null when neither exists. The suppliers are method references, so the skin is
     * fetched each time a row renders rather than here.
     */
    private static @Nullable Supplier<class_8685> resolveSkinSupplier(class_310 client, UUID uuid) {
        if (client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(uuid);
            if (entry != null) {
                return entry::method_52810;
            }
        }

        if (client.field_1687 != null) {
            class_1657 player = client.field_1687.method_18470(uuid);
            if (player instanceof class_742 clientPlayer) {
                return clientPlayer::method_52814;
            }
        }

        return null;
    }

    private static String normalize(String value) {
        // Locale.ROOT keeps the lower-casing independent of the user's locale.
        return value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * The local player is skipped by comparing UUIDs with field_1724; without a world or a local
     * player nothing is added.
     */
    private void ignoreAllOnlinePlayers() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        ClientConfig cfg = ClientConfigStore.get();
        for (class_742 player : client.field_1687.method_18456()) {
            if (player.method_5667().equals(client.field_1724.method_5667())) {
                continue;
            }

            cfg.ignoredPlayerNames.add(player.method_5477().getString());
            cfg.ignoredPlayerUuids.add(player.method_5667());
        }
    }

    /**
     * Adds the UUID of every world player whose name matches ignoring case; with no world the
     * entry stays name-only.
     */
    private void addMatchingUuidIfOnline(String name) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        ClientConfig cfg = ClientConfigStore.get();
        for (class_742 player : client.field_1687.method_18456()) {
            if (player.method_5477().getString().equalsIgnoreCase(name)) {
                cfg.ignoredPlayerUuids.add(player.method_5667());
            }
        }
    }

    /**
     * Mirrors addMatchingUuidIfOnline: with no world no UUID is removed.
     */
    private void removeMatchingUuidIfOnline(String name) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        ClientConfig cfg = ClientConfigStore.get();
        for (class_742 player : client.field_1687.method_18456()) {
            if (player.method_5477().getString().equalsIgnoreCase(name)) {
                cfg.ignoredPlayerUuids.remove(player.method_5667());
            }
        }
    }

    /**
     * Slider whose position field_22753 runs from 0 to 1 and maps linearly to a scale of 0 to 3;
     * its label is always rebuilt from the config's scale, not from its own position.
     */
    private final class ScaleSliderWidget extends class_357 {
        private ScaleSliderWidget(int x, int y, int width, int height, double value) {
            super(x, y, width, height, class_2561.method_43471("nametagtoolkit.nametag_size"), value);
            refreshMessage();
        }

        @Override
        protected void method_25346() {
            refreshMessage();
        }

        private void refreshMessage() {
            // Shows the scale as a rounded percentage: a scale of 1.5 reads 150.
            int percent = Math.round(ClientConfigStore.get().nametagScale * 100.0f);
            this.method_25355(class_2561.method_43469("nametagtoolkit.nametag_size_percent", percent));
        }

        @Override
        protected void method_25344() {
            ClientConfig cfg = ClientConfigStore.get();
            // Each change writes position times 3 to the config, then updates the label and saves;
            // a position of 0.5 stores 1.5.
            cfg.nametagScale = (float) (this.field_22753 * 3.0);
            refreshMessage();
            ClientConfigStore.save();
        }

        /**
         * Used by the scale Reset button; because the label is read from the config, nametagScale
         * must already hold the new value.
         */
        private void setNormalizedValue(double normalized) {
            this.method_25347(normalized);
            refreshMessage();
        }
    }

    /**
     * Scrolling list of EntryData rows that refreshIgnoreList refills wholesale.
     */
    private static final class IgnoredPlayerListWidget extends class_350<IgnoredPlayerListWidget.Entry> {
        protected IgnoredPlayerListWidget(class_310 client, int width, int height, int itemHeight) {
            super(client, width, height, 0, itemHeight);
            this.field_22744 = false;
        }

        public void clearAllEntries() {
            super.method_25339();
        }

        public int entryCount() {
            return super.method_25340();
        }

        public int addIgnoredEntry(EntryData data) {
            return super.method_25321(new Entry(data));
        }

        @Override
        public int method_25322() {
            return Math.max(0, method_25368() - 12);
        }

        @Override
        protected void method_47399(class_6382 builder) {
            builder.method_37034(class_6381.field_33788, class_2561.method_43471("nametagtoolkit.ignored_players"));
        }

        @Override
        public @Nullable class_364 method_25399() {
            return super.method_25336();
        }

        protected static final class Entry extends class_350.class_351<Entry> {
            private final EntryData data;

            protected Entry(EntryData data) {
                this.data = data;
            }

            @Override
            public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
                class_310 client = class_310.method_1551();

                // The 12-pixel head sits 4 pixels in from the row's corner, and the label starts
                // 22 pixels in, leaving a 6-pixel gap after the head.
                int headX = method_46426() + 4;
                int headY = method_46427() + 4;
                int textX = method_46426() + 22;
                int textY = method_46427() + 6;

                Supplier<class_8685> skinSupplier = this.data.skinSupplier();
                // A dark square is drawn both when there is no supplier and when it yields null,
                // so every row keeps the same text alignment.
                if (skinSupplier != null) {
                    class_8685 skinTextures = skinSupplier.get();
                    if (skinTextures != null) {
                        // The head is drawn one pixel higher than the placeholder square.
                        class_7532.method_52722(context, skinTextures, headX, headY - 1, 12);
                    } else {
                        context.method_25294(headX, headY, headX + 12, headY + 12, 0xFF3A3A3A);
                    }
                } else {
                    context.method_25294(headX, headY, headX + 12, headY + 12, 0xFF3A3A3A);
                }

                // The text colour changes when the row is hovered.
                context.method_27535(client.field_1772, this.data.label(), textX, textY, hovered ? 0xFFFFFFA0 : 0xFFE0E0E0);
            }
        }

        /**
         * uuid is null for name-only entries, and skinSupplier is null when no skin source was
         * found; entryKey and the row renderer both handle these nulls.
         */
        record EntryData(class_2561 label, @Nullable UUID uuid, @Nullable Supplier<class_8685> skinSupplier) {
        }
    }
}
