// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries are made and registered when the host posts RegisterEvent on the bus it was given. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<RegistryObject<T>, String> names = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) { this.registry = registry; this.modId = modId; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) { return new DeferredRegister<>(registry, modId); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<T> obj = new RegistryObject<>();
        entries.put(obj, supplier);
        names.put(obj, name);
        return (RegistryObject<I>) obj;
    }

    public void register(IEventBus bus) {
        // Runs on any RegisterEvent; Forge acts only on its own registry's event.
        bus.addListener((RegisterEvent e) -> entries.forEach((obj, supplier) -> {
            T value = supplier.get();
            registry.register(new ResourceLocation(modId, names.get(obj)), value);
            obj.set(value);
        }));
    }
}
