// Stand-in for Forge: a value that exists once its register has taken RegisterEvent.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    T value;

    public T get() {
        if (value == null) throw new IllegalStateException("not registered yet");
        return value;
    }
}
