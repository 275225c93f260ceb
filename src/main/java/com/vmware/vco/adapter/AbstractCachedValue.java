/*
 * Caches one value that the subclass's reset rebuilds when it has expired, or on every getNew
 * call; both calls are synchronized, so the value and its timestamp always change together.
 */
package com.vmware.vco.adapter;

public abstract class AbstractCachedValue<T,V> {
    private T value;
    private long lifetime;
    private long modifiedTimestamp;

    public AbstractCachedValue(long lifetimeInSeconds) {
        lifetime = lifetimeInSeconds*1000;
    }

    public synchronized T get(V param) {
        if(hasExpired()) {
            value = reset(param);
            modifiedTimestamp = System.currentTimeMillis();
        }
        return value;
    }

    public synchronized T getNew(V param) {
        value = reset(param);
        modifiedTimestamp = System.currentTimeMillis();
        return value;
    }

    protected abstract T reset(V param);

    private boolean hasExpired() {
        // A lifetime of zero or less, or a value never built, counts as expired, so with lifetime
        // 0 reset runs on every get.
        if (lifetime > 0 && modifiedTimestamp > 0) {
            long age = System.currentTimeMillis() - modifiedTimestamp;
            return age > lifetime;
        }
        return true;
    }
}
