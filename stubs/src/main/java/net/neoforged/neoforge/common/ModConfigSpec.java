// Stand-in for NeoForge's ModConfigSpec, not NeoForge's code: the members emt calls, with plain behaviour.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** A list of values; each holds its default until set, its path (the sections pushed, then its name) and how it reads a file's value. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /** Host: (re)loads every value with its default, as for a fresh config file. */
    public void loadDefaults() { values.forEach(v -> v.reset()); }

    /** Host: sets each value found in the config, its default when of the wrong kind or out of range; a missing one gets its default, also into the config. */
    public void load(Config config) {
        for (ConfigValue<?> v : values) {
            if (config.contains(v.path)) v.load(config.get(v.path));
            else config.set(v.path, v.reset());
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> sections = new ArrayList<>();

        public Builder push(String name) { sections.add(name); return this; }
        public Builder pop() { sections.removeLast(); return this; }
        public Builder comment(String... lines) { return this; }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            value.path.addAll(sections);
            value.path.add(name);
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue,
                raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(name, new ConfigValue<>(defaultValue, raw -> raw instanceof List<?> l && l.stream().allMatch(elementValidator) ? (List<? extends T>) l : null));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path = new ArrayList<>();
        private final T defaultValue;
        /** A value read from a file, or null when it is of the wrong kind or out of range. */
        private final Function<Object, T> read;
        private T value;

        ConfigValue(T defaultValue, Function<Object, T> read) {
            this.defaultValue = this.value = defaultValue;
            this.read = read;
        }

        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
        T reset() { return value = defaultValue; }
        void load(Object raw) {
            T found = read.apply(raw);
            value = found == null ? defaultValue : found;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue, raw -> raw instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, Function<Object, Integer> read) { super(defaultValue, read); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, Function<Object, Double> read) { super(defaultValue, read); }
    }
}
