/*
 * Caches images read from resources by name, in a map shared safely across threads.
 */
package app.core;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ImageLoader {
    private static final Map<String, BufferedImage> cache = new ConcurrentHashMap<>();

    /**
     * The image resource of that name, read once and then kept.
     */
    public static BufferedImage load(String name) {
        // An IOException is rethrown unchecked and nothing is cached. If ImageIO.read returns null
        // for an unknown format, computeIfAbsent stores nothing and returns null.
        return cache.computeIfAbsent(name, key -> {
            try (InputStream in = ResourceLoader.openResource(key)) {
                return ImageIO.read(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
