// Stand-in for Mojang's DataFixerUpper DataResult, not its code: the outcome of an encoding.
package com.mojang.serialization;

public record DataResult<R>(R result) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result); }

    public R getOrThrow() { return result; }
}
