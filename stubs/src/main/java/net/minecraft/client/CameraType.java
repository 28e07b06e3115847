// Stand-in for Minecraft 1.20.1: net.minecraft.client.CameraType.
package net.minecraft.client;

/**
 * Unlike Minecraft, there is no cycle or isMirrored.
 */
public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    // isFirstPerson
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
