// Stand-in for Minecraft's RegistryOps, not Minecraft's code: a data format that may look up registries (the host's are built in).
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    public RegistryOps(DynamicOps<T> delegate) { this.delegate = delegate; }

    @Override public T createString(String value) { return delegate.createString(value); }
    @Override public T createNumeric(Number value) { return delegate.createNumeric(value); }
    @Override public T createList(Stream<T> values) { return delegate.createList(values); }
    @Override public T createMap(Map<String, T> values) { return delegate.createMap(values); }
}
