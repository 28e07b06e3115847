// Stand-in for Minecraft 1.20.1: net.minecraft.client.Options.
package net.minecraft.client;

// Plain settings: stored and read back.
public class Options {
    // hideGui
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    // getCameraType
    public CameraType m_92176_() {
        return cameraType;
    }

    // setCameraType
    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }

    // fov
    public OptionInstance<Integer> m_231837_() {
        return fov;
    }
}
