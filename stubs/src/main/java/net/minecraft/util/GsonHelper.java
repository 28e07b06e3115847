// Stand-in for Minecraft 1.20.1: net.minecraft.util.GsonHelper.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    public static JsonObject m_13930_(JsonObject json, String member) {
        if (!json.has(member) || !json.get(member).isJsonObject()) throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonObject");
        return json.getAsJsonObject(member);
    }
    public static JsonArray m_13933_(JsonObject json, String member) {
        if (!json.has(member) || !json.get(member).isJsonArray()) throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonArray");
        return json.getAsJsonArray(member);
    }
    public static String m_13906_(JsonObject json, String member) {
        if (!json.has(member) || !json.get(member).isJsonPrimitive()) throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        return json.get(member).getAsString();
    }
    public static int m_13824_(JsonObject json, String member, int fallback) {
        // A numeric string such as "5" is read as 5 here, and other non-numbers throw Gson's own
        // exceptions. The game rejects any non-number with JsonSyntaxException.
        return json.has(member) ? json.get(member).getAsInt() : fallback;
    }
}
