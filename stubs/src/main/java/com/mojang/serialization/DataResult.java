/* Stand-in for DataFixerUpper's DataResult: a value, or an error message. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public record DataResult<R>(Optional<R> result, Optional<String> error) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Optional.of(value), Optional.empty());
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(Optional.empty(), Optional.of(message.get()));
    }
}
