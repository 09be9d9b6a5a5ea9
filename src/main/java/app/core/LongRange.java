package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes the range and the default of an annotated {@code long} value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LongRange {
	/**
	 * @return the default value
	 */
	long defaultValue() default 0L;

	/**
	 * @return the upper limit
	 */
	long maxValue() default Long.MAX_VALUE;

	/**
	 * @return the lower limit
	 */
	long minValue() default Long.MIN_VALUE;

	/**
	 * @return whether the default value is used
	 */
	boolean useDefault() default false;
}
