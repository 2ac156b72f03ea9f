/*
 * Builds the names this client shows for players and living entities, and rewrites player names
 * found inside other texts. Each builder reads the player's ClientStateCache snapshot: incognito
 * hides the name, an enabled nickname replaces the real name, and a status adds a bracketed prefix
 * in its own colour. Nametag builders then go through applyHealthSuffix, which acts only when the
 * config and the server allow it. Text rewriting gathers needles from tab-list players that have a
 * snapshot and splices in their styled names.
 */
package net.elrimex.nametagtoolkit.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_640;

public final class DisplayNameUtil {
    private DisplayNameUtil() {
    }

    /**
     * Returns the method_43473() value both for a null original and for an incognito snapshot, so
     * a hidden entity gets no name and no health tail. Otherwise only the plain string of original
     * is kept, and its styling is replaced by the snapshot's colours.
     */
    public static class_2561 buildForLivingEntity(class_1309 entity, class_2561 original) {
        if (original == null) {
            return class_2561.method_43473();
        }

        ClientStateCache.PlayerSnapshot snapshot = ClientStateCache.get(entity.method_5667());
        if (snapshot != null && snapshot.incognito()) {
            return class_2561.method_43473();
        }

        class_2561 renamed = buildVisibleName(original.getString(), snapshot);
        return applyHealthSuffix(renamed, entity);
    }

    /**
     * Follows the same path as buildForLivingEntity; the player is passed to applyHealthSuffix as
     * a class_1309, so players get the health tail under the same config check.
     */
    public static class_2561 buildForPlayer(class_1657 player, class_2561 original) {
        if (original == null) {
            return class_2561.method_43473();
        }

        ClientStateCache.PlayerSnapshot snapshot = ClientStateCache.get(player.method_5667());
        if (snapshot != null && snapshot.incognito()) {
            return class_2561.method_43473();
        }

        class_2561 renamed = buildVisibleName(original.getString(), snapshot);
        return applyHealthSuffix(renamed, player);
    }

    /**
     * Tab-list variant: it takes the real name as a string and adds no health tail; a blank name
     * or an incognito snapshot gives the method_43473() value.
     */
    public static class_2561 buildTabName(String realName, ClientStateCache.PlayerSnapshot snapshot) {
        if (realName == null || realName.isBlank()) {
            return class_2561.method_43473();
        }
        if (snapshot != null && snapshot.incognito()) {
            return class_2561.method_43473();
        }
        return buildVisibleName(realName, snapshot);
    }

    public static class_2561 rewriteVisibleNames(class_2561 original) {
        return rewriteVisibleNames(original, false);
    }

    /**
     * Scans the plain string from left to right. At each step it finds the earliest occurrence of
     * any needle at or after index, copies the gap before it as unstyled text, appends the
     * replacement and jumps past the needle. collectReplacements never yields a blank needle, so
     * index grows by at least one each round and the loop ends.
     */
    public static class_2561 rewriteVisibleNames(class_2561 original, boolean prefixMarker) {
        if (original == null) {
            return class_2561.method_43473();
        }

        String plain = original.getString();
        if (plain.isBlank()) {
            return original;
        }

        List<Replacement> replacements = collectReplacements();
        if (replacements.isEmpty()) {
            return original;
        }

        // Longest needles come first so that, when two needles match at the same position, the
        // strict less-than below keeps the longer one. In "Bobby!" with needles "Bob" and "Bobby",
        // both match at 0; "Bobby" is used and "!" is copied after it.
        replacements.sort(Comparator.comparingInt((Replacement r) -> r.needle().length()).reversed());

        class_5250 rewritten = class_2561.method_43473();
        int index = 0;
        boolean replaced = false;
        while (index < plain.length()) {
            int bestIndex = Integer.MAX_VALUE;
            Replacement bestReplacement = null;
            for (Replacement replacement : replacements) {
                int found = plain.indexOf(replacement.needle(), index);
                if (found >= 0 && found < bestIndex) {
                    bestIndex = found;
                    bestReplacement = replacement;
                }
            }

            // No needle remains ahead, so the rest of the string is copied as plain text and the
            // scan stops.
            if (bestReplacement == null) {
                rewritten.method_10852(class_2561.method_43470(plain.substring(index)));
                break;
            }

            if (bestIndex > index) {
                rewritten.method_10852(class_2561.method_43470(plain.substring(index, bestIndex)));
            }
            rewritten.method_10852(bestReplacement.replacementText());
            index = bestIndex + bestReplacement.needle().length();
            replaced = true;
        }

        // A text with no name in it comes back as it was, keeping its colours and events.
        return replaced ? rewritten : original;
    }

    /**
     * Wraps the string, rewrites it and flattens it back to a string, so the names' colours are
     * dropped and only their words, such as a status prefix, remain.
     */
    public static String rewriteChatPlain(String original) {
        return rewriteVisibleNames(class_2561.method_43470(original), false).getString();
    }

    /**
     * Uses an exact, case-sensitive match against ClientStateCacheNames. The first entry whose
     * realName equals original wins; with no match, original is returned unchanged as text.
     */
    public static class_2561 rewriteChatName(String original) {
        for (ClientStateCacheNames.Entry entry : ClientStateCacheNames.entries()) {
            if (entry.realName().equals(original)) {
                return class_2561.method_43470(entry.replacement());
            }
        }
        return class_2561.method_43470(original);
    }

    /**
     * Plain-string counterpart of buildChatVisibleName. A null snapshot keeps the real name and
     * incognito gives "???". With status AFK and the nickname off, "Steve" becomes "[AFK] Steve".
     */
    public static String chatReplacement(String realName, ClientStateCache.PlayerSnapshot snapshot) {
        if (realName == null || realName.isBlank()) {
            return "";
        }
        if (snapshot == null) {
            return realName;
        }
        if (snapshot.incognito()) {
            return "???";
        }

        String base = snapshot.nicknameEnabled() && !snapshot.nickname().isBlank()
            ? snapshot.nickname()
            : realName;
        if (snapshot.status() != null && !snapshot.status().isBlank()) {
            return "[" + snapshot.status() + "] " + base;
        }
        return base;
    }

    public static class_2561 applyHealthSuffix(class_2561 base, class_1309 entity) {
        if (base == null) {
            return class_2561.method_43473();
        }
        var cfg = ClientConfigStore.get();
        if (!cfg.showMobHealth || !ClientStateCache.serverSupported()) {
            return base;
        }

        int health = Math.max(0, Math.round(entity.method_6032()));
        return base.method_27661().method_10852(class_2561.method_43470(" " + health + "x\u2764").method_27692(class_124.field_1061));
    }

    /**
     * Picks the tab-list entry whose real name or enabled nickname appears in the message and is
     * longest; the strict greater-than keeps the earlier entry on a tie. With names "Al" and
     * "Alex", the message "hi Alex" matches both, and "Alex" wins with length 4.
     */
    public static Optional<class_640> findBestChatTarget(String rawMessage) {
        if (rawMessage == null || rawMessage.isBlank()) {
            return Optional.empty();
        }

        class_310 client = class_310.method_1551();
        if (client.method_1562() == null) {
            return Optional.empty();
        }

        // Only leading whitespace is removed, and matching is a case-sensitive substring test
        // anywhere in the message.
        String normalized = rawMessage.stripLeading();
        class_640 bestMatch = null;
        int bestLength = -1;

        for (class_640 entry : client.method_1562().method_2880()) {
            String realName = entry.method_2966().name();
            if (realName != null && !realName.isBlank() && normalized.contains(realName) && realName.length() > bestLength) {
                bestMatch = entry;
                bestLength = realName.length();
            }

            ClientStateCache.PlayerSnapshot snapshot = ClientStateCache.get(entry.method_2966().id());
            if (snapshot != null && snapshot.nicknameEnabled()) {
                String nickname = snapshot.nickname();
                if (nickname != null && !nickname.isBlank() && normalized.contains(nickname) && nickname.length() > bestLength) {
                    bestMatch = entry;
                    bestLength = nickname.length();
                }
            }
        }

        return Optional.ofNullable(bestMatch);
    }

    /**
     * Players without a snapshot are skipped, so their names stay as typed. The real name and, if
     * enabled, the nickname both map to the same styled name, so a nickname found in text also
     * gains the status prefix and colour.
     */
    private static List<Replacement> collectReplacements() {
        class_310 client = class_310.method_1551();
        if (client.method_1562() == null) {
            return List.of();
        }

        List<Replacement> replacements = new ArrayList<>();
        for (class_640 entry : client.method_1562().method_2880()) {
            String realName = entry.method_2966().name();
            ClientStateCache.PlayerSnapshot snapshot = ClientStateCache.get(entry.method_2966().id());
            if (realName == null || realName.isBlank() || snapshot == null) {
                continue;
            }

            replacements.add(new Replacement(realName, buildChatVisibleName(realName, snapshot)));
            if (snapshot.nicknameEnabled() && snapshot.nickname() != null && !snapshot.nickname().isBlank()) {
                replacements.add(new Replacement(snapshot.nickname(), buildChatVisibleName(realName, snapshot)));
            }
        }

        return replacements;
    }

    /**
     * Incognito is not checked here, since the public callers handle it first. The colour falls
     * back to 0xFFFFFF without a snapshot. With a status the result has four parts: only the
     * status text uses statusColorRgb, while the brackets share the name colour.
     */
    private static class_2561 buildVisibleName(String realName, ClientStateCache.PlayerSnapshot snapshot) {
        if (realName == null || realName.isBlank()) {
            return class_2561.method_43473();
        }
        String visibleName = realName;
        if (snapshot != null && snapshot.nicknameEnabled() && !snapshot.nickname().isBlank()) {
            visibleName = snapshot.nickname();
        }

        int color = snapshot == null ? 0xFFFFFF : snapshot.nametagColorRgb();
        class_2583 baseStyle = class_2583.field_24360.method_27703(class_5251.method_27717(color));
        if (snapshot == null || snapshot.status() == null || snapshot.status().isBlank()) {
            return class_2561.method_43470(visibleName).method_10862(baseStyle);
        }

        int statusColor = snapshot.statusColorRgb();
        class_2583 statusStyle = class_2583.field_24360.method_27703(class_5251.method_27717(statusColor));
        class_5250 rebuilt = class_2561.method_43473();
        rebuilt.method_10852(class_2561.method_43470("[").method_10862(baseStyle));
        rebuilt.method_10852(class_2561.method_43470(snapshot.status()).method_10862(statusStyle));
        rebuilt.method_10852(class_2561.method_43470("] ").method_10862(baseStyle));
        rebuilt.method_10852(class_2561.method_43470(visibleName).method_10862(baseStyle));
        return rebuilt;
    }

    /**
     * Uses the same layout as buildVisibleName, except that an incognito snapshot yields "???" in
     * class_124.field_1080 formatting; rewriteVisibleNames splices this result into texts.
     */
    private static class_2561 buildChatVisibleName(String realName, ClientStateCache.PlayerSnapshot snapshot) {
        if (realName == null || realName.isBlank()) {
            return class_2561.method_43473();
        }
        if (snapshot != null && snapshot.incognito()) {
            return class_2561.method_43470("???").method_27692(class_124.field_1080);
        }

        String visibleName = realName;
        if (snapshot != null && snapshot.nicknameEnabled() && !snapshot.nickname().isBlank()) {
            visibleName = snapshot.nickname();
        }

        int color = snapshot == null ? 0xFFFFFF : snapshot.nametagColorRgb();
        class_2583 baseStyle = class_2583.field_24360.method_27703(class_5251.method_27717(color));
        if (snapshot == null || snapshot.status() == null || snapshot.status().isBlank()) {
            return class_2561.method_43470(visibleName).method_10862(baseStyle);
        }

        int statusColor = snapshot.statusColorRgb();
        class_2583 statusStyle = class_2583.field_24360.method_27703(class_5251.method_27717(statusColor));
        class_5250 rebuilt = class_2561.method_43473();
        rebuilt.method_10852(class_2561.method_43470("[").method_10862(baseStyle));
        rebuilt.method_10852(class_2561.method_43470(snapshot.status()).method_10862(statusStyle));
        rebuilt.method_10852(class_2561.method_43470("] ").method_10862(baseStyle));
        rebuilt.method_10852(class_2561.method_43470(visibleName).method_10862(baseStyle));
        return rebuilt;
    }

    /**
     * needle is the literal substring searched for, and replacementText is appended in its place.
     */
    private record Replacement(String needle, class_2561 replacementText) {
    }
}
