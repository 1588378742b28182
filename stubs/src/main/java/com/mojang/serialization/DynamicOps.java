// Stand-in for Mojang's DataFixerUpper DynamicOps, not its code: builds values of one data format (such as JSON).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);
    T createNumeric(Number value);
    T createList(Stream<T> values);
    T createMap(Map<String, T> values);
}
