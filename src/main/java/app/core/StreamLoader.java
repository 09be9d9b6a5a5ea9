package app.core;

import java.io.IOException;
import java.io.InputStream;

import lombok.NonNull;

/**
 * Functional interface for loading an InputStream into a LoadContext.
 */
@FunctionalInterface
public interface StreamLoader {
    /**
     * Reads input into the given context; both arguments are marked non-null and read failures
     * propagate as IOException.
     */
    void load(@NonNull LoadContext context, @NonNull InputStream input) throws IOException;
}
