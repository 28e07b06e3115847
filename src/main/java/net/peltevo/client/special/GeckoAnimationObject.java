package net.peltevo.client.special;

import java.util.HashMap;
import java.util.Map;

/**
 * The animations of one GeckoLib animation file, by short name. Animation ids follow the file's
 * "animation.<object>.<name>" form; a baked object's file carries the "_baked" suffix.
 */
public class GeckoAnimationObject {
    private final String objectID;
    private final Map<String, String> animations = new HashMap<>();

    public GeckoAnimationObject(String objectID, boolean needsBaking) {
        // Example: "spore" with needsBaking gives ids like "animation.spore_baked.walk".
        this.objectID = needsBaking ? objectID + "_baked" : objectID;
    }

    public GeckoAnimationObject createAnimation(String name) {
        // A repeated name replaces the earlier id. Returns this so calls can be chained.
        this.animations.put(name, "animation." + this.objectID + "." + name);
        return this;
    }

    /**
     * Returns null for a name that was never created on this object.
     */
    public String getAnimation(String name) {
        return this.animations.get(name);
    }
}
