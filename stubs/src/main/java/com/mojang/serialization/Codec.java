// Stand-in for DataFixerUpper: com.mojang.serialization.Codec.
package com.mojang.serialization;

import java.util.Map;

// Decodes a value from a plain data tree (maps, lists, strings, numbers) and encodes it back.
public interface Codec<A> {
    A decode(Object input);

    Object encode(A value);

    // A codec for a value with no data: it always decodes to the value and encodes to an empty object.
    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            @Override
            public A decode(Object input) {
                return value;
            }

            @Override
            public Object encode(A a) {
                return Map.of();
            }
        };
    }
}
