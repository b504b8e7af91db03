// Stand-in for Minecraft's Registry: values by their namespaced id, in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        // A duplicate id silently replaces the old value here, where Minecraft's MappedRegistry
        // throws.
        byId.put(id, value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Nullable
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : byId.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
