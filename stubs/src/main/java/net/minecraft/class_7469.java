/* Stand-in for the game's chat message signature: a digest of the sender and the message, with no keys behind it. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public record class_7469(byte[] data) {
    public static class_7469 sign(UUID sender, String message) {
        try {
            return new class_7469(MessageDigest.getInstance("SHA-256").digest((sender + message).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
