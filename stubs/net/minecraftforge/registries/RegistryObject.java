// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private T value;

    RegistryObject() { }
    public RegistryObject(T value) { this.value = value; }

    void set(T value) { this.value = value; }
    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present");
        return value;
    }
}
