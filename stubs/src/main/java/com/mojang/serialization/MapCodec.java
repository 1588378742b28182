// Stand-in for Mojang's DataFixerUpper MapCodec, not its code: a block codec names the block's constructor and nothing reads it here.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    /** A codec that makes its value from one argument, such as a block from its properties. */
    public static <P, A> MapCodec<A> of(Function<P, A> factory) { return new MapCodec<>(); }
}
