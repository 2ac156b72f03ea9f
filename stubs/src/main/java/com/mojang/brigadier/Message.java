/* Stand-in for Brigadier's Message: a text shown to the user, such as a suggestion tooltip. */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
