package app.core;

import lombok.Value;

/**
 * What an Owner's caches report missing entries with.
 */
@Deprecated
@Value
public class CacheContext {
    DescriptionHelper messageFormatter;
    ExceptionFactory exceptionFactory;
    ReplacementEscaper settings;
}
