/*
 * Mutable holder for client display settings. Its field values are the defaults used when no saved
 * key supplies one, and ClientConfigStore clamps and persists every field.
 */
package net.elrimex.nametagtoolkit.client;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class ClientConfig {
    public enum VisibilityMode { ON, OFF, LOS_ONLY }

    public VisibilityMode visibilityMode = VisibilityMode.ON;
    public float nametagScale = 1.0f;
    public int backgroundAlpha = 63;
    public boolean showMobHealth = false;

    public final Set<String> ignoredPlayerNames = new LinkedHashSet<>();
    public final Set<UUID> ignoredPlayerUuids = new LinkedHashSet<>();
}
