// Stand-in for Mojang's DataFixerUpper Codec, not its code: writes a value in any data format.
package com.mojang.serialization;

public interface Codec<A> {
    <T> T encode(DynamicOps<T> ops, A input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(encode(ops, input)); }
}
