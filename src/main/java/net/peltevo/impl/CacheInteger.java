/*
 * Wraps a long counter that starts from an int read as unsigned and grows by arbitrary amounts or
 * by one.
 */
package net.peltevo.impl;

import java.io.Serializable;
import java.util.Objects;

public class CacheInteger implements Serializable {

    private long cacheValue;

    public CacheInteger(int cacheValue) {
        // Masking keeps only the low 32 bits, so an input of -1 is stored as 4294967295, not -1.
        this.cacheValue = ((long) cacheValue & 0xffffffffL);
    }

    public static CacheInteger createCache() {
        return createCache(0);
    }

    public static CacheInteger createCache(int startingCacheValue) {
        return new CacheInteger(startingCacheValue);
    }

    public long getCacheValue() {
        return cacheValue;
    }

    /**
     * No masking happens here, so addCache can push the value negative or past the int range,
     * wrapping only on long overflow.
     */
    public void setCacheValue(long cacheValue) {
        this.cacheValue = cacheValue;
    }

    public void addCache(long cacheValue) {
        this.setCacheValue(this.getCacheValue() + cacheValue);
    }

    public void storeGenericCache() {
        this.addCache(1L);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.getCacheValue());
    }

}
