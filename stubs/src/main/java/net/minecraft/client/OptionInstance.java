// Stand-in for Minecraft 1.20.1: net.minecraft.client.OptionInstance.
package net.minecraft.client;

// One option value: stored and read back.
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) {
        this.value = initial;
    }

    // get
    public T m_231551_() {
        return value;
    }

    // set
    public void m_231514_(T value) {
        // Stores any value; the game's set also checks it and runs a change callback.
        this.value = value;
    }
}
