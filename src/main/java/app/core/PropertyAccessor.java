/*
 * Reads and writes a value through a given Descriptor.
 */
package app.core;

public interface PropertyAccessor {
	void write(Descriptor descriptor, Object value);
	Object read(Descriptor descriptor);
	
}
