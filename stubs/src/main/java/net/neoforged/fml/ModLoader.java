// Stand-in for FML's mod loading, not FML's code: finds the mods on the classpath and loads them as FML does, one side per JVM.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans the classpath roots that hold the {@code emt} package for classes annotated {@code @Mod} and
 * {@code @EventBusSubscriber} (the stand-in mods in stubs/ are found the same way), then: makes a mod bus and
 * container per mod (those named in META-INF/neoforge.mods.toml last), registers the subscribers of this side on
 * their bus, constructs each {@code @Mod} class, posts RegisterEvent for every registry, the attribute, capability
 * and payload events, common setup with its queued work and, on a client, the client events and client setup.
 */
public final class ModLoader {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;", SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Dist dist;

    /** Loads every mod once per JVM, as a client or a dedicated server. */
    public static synchronized void load(Dist side) {
        if (dist != null) {
            if (dist != side) throw new IllegalStateException("Already loaded as " + dist);
            return;
        }
        dist = side;
        Bootstrap.bootStrap();
        ClassLoader loader = ModLoader.class.getClassLoader();
        Map<String, List<String>> annotated = scan(loader);
        Set<String> declared = declaredModIds(loader);
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        for (String name : annotated.get(MOD)) {
            Class<?> c = load(loader, name);
            Mod mod = c.getAnnotation(Mod.class);
            if (Arrays.asList(mod.dist()).contains(side)) modClasses.put(mod.value(), c);
        }
        // Mods that others depend on come first: the stand-in mods, then the ones the mods.toml declares.
        List<String> order = new ArrayList<>(modClasses.keySet());
        order.removeAll(declared);
        order.addAll(declared);
        for (String id : order) container(id);
        if (declared.stream().anyMatch(id -> !modClasses.containsKey(id))) LOG.warn("No @Mod class for {} among the compiled classes", declared);

        for (String name : annotated.get(SUBSCRIBER)) {
            Class<?> c = load(loader, name);
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (!Arrays.asList(sub.value()).contains(side)) continue;
            String id = sub.modid().isEmpty() ? order.getLast() : sub.modid();
            (sub.bus() == EventBusSubscriber.Bus.MOD ? container(id).getEventBus() : NeoForge.EVENT_BUS).register(c);
        }

        for (var e : modClasses.entrySet()) construct(e.getValue(), container(e.getKey()));
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) postAll(() -> new RegisterEvent(registry.key(), registry));
        postAll(EntityAttributeCreationEvent::new);
        postAll(RegisterCapabilitiesEvent::new);
        postAll(RegisterPayloadHandlersEvent::new);
        postAll(FMLCommonSetupEvent::new).forEach(ParallelDispatchEvent::runQueuedWork);
        if (side.isClient()) {
            // The client registration events fill the client, made before loading (net.minecraft.client.main.Main).
            Minecraft mc = Minecraft.getInstance();
            postAll(RegisterMenuScreensEvent::new);
            postAll(() -> new EntityRenderersEvent.RegisterRenderers(mc.getEntityRenderDispatcher(), mc.getBlockEntityRenderDispatcher()));
            postAll(() -> new RegisterKeyMappingsEvent(mc.options));
            postAll(RegisterClientExtensionsEvent::new);
            postAll(FMLClientSetupEvent::new).forEach(ParallelDispatchEvent::runQueuedWork);
        }
        LOG.info("Loaded mods {} as {}", ModList.get().mods.keySet(), side);
    }

    private static ModContainer container(String id) {
        return ModList.get().mods.computeIfAbsent(id, k -> new ModContainer(k, BusBuilder.builder().build()));
    }

    /** Posts a fresh event on each mod bus in load order; returns the events. */
    private static <E extends Event> List<E> postAll(Supplier<E> event) {
        List<E> posted = new ArrayList<>();
        for (ModContainer mod : ModList.get().mods.values()) posted.add(mod.getEventBus().post(event.get()));
        return posted;
    }

    /** Calls the mod's constructor, filling each parameter by its type: the mod bus, the container or the side. */
    private static void construct(Class<?> modClass, ModContainer container) {
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus()
                : t == ModContainer.class ? container : t == Dist.class ? dist : null).toArray();
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + container.getModId(), e);
        }
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mod ids of the [[mods]] tables of META-INF/neoforge.mods.toml, in order; empty when there is no such file. */
    private static Set<String> declaredModIds(ClassLoader loader) {
        Set<String> ids = new LinkedHashSet<>();
        try (InputStream in = loader.getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) return ids;
            String table = "";
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.strip();
                if (line.startsWith("[")) table = line;
                Matcher m = MOD_ID.matcher(line);
                if (table.equals("[[mods]]") && m.matches()) ids.add(m.group(1));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    /** Class names by annotation (MOD, SUBSCRIBER), from the class files of every root that holds package emt. */
    private static Map<String, List<String>> scan(ClassLoader loader) {
        Map<String, List<String>> found = Map.of(MOD, new ArrayList<>(), SUBSCRIBER, new ArrayList<>());
        try {
            for (URL url : Collections.list(loader.getResources("emt"))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (var e : Collections.list(jar.entries()))
                        if (e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) {
                                visit(in.readAllBytes(), found);
                            }
                        }
                } else {
                    try (var files = Files.walk(Path.of(url.toURI()).getParent())) {
                        for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) visit(Files.readAllBytes(p), found);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the mod classes", e);
        }
        return found;
    }

    private static void visit(byte[] bytes, Map<String, List<String>> found) {
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                List<String> names = found.get(descriptor);
                if (names != null) names.add(reader.getClassName().replace('/', '.'));
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
