package app.core;

import java.util.function.BiConsumer;

/**
 * The store a cache reads its entries from.
 */
@Deprecated
public interface Owner<K> {
    Object lookup(K key);

    void forEachEntry(BiConsumer<K, Object> action);

    String getPrefix();

    /**
     * The formatter, exception factory and escaper the caches report with.
     */
    CacheContext getContext();
}
