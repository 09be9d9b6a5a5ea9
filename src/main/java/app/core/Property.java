/*
 * Base for named, typed properties that are read from and written to objects; subclasses supply
 * annotation lookup, read, write and parameter types. Equality and hash code use both name and
 * type, while ordering uses the name alone. So two properties with one name and different types
 * compare as 0 yet are not equal. toString joins the name, a short string built by decodeName, and
 * the type.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

/** Base class and operations for properties. */
public abstract class Property implements Comparable<Property> {
	
	private final String name;
	private final Class<?> type;

	public Property(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public abstract <A extends Annotation> A getAnnotation(Class <A> annotationClass);
	public abstract List<Annotation> getAnnotations();

	/**
	 * Subclasses override these two to limit access; the base reports both as allowed.
	 */
	public boolean isReadable() {
		return true;
	}

	public boolean isWritable() {
		return true;
	}

	public abstract Object read(Object object);
	public abstract void write(Object object, Object argument) throws Exception;
	public abstract Class<?>[] getParameterTypes();

	public boolean equals(Object thatObject) {
		if (thatObject instanceof Property) {
			Property that = (Property)thatObject;
			return this.getName().equals(that.getName()) && this.getType().equals(that.getType());
		}
		return false;
	}

	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(getName());
		buf.append(decodeName());
		buf.append(getType());
		return buf.toString();
	}

	public int compareTo(Property o) {
		return this.getName().compareTo(o.getName());
	}

	public int hashCode() {
		int result = this.getName().hashCode();
		result += this.getType().hashCode();
		return result;
	}

	public Class<?> getType() {
		return this.type;
	}

	public String getName() {
		return this.name;
	}

    // Decodes the encoded separator used by toString.
    private static String decodeName() {
        // Builds a four-byte string from one constant word. longsToBytes XORs the word with the
        // key and lays the result out lowest byte first. The first four bytes are then read with
        // the platform's default charset.
        long[] words = new long[1];
        do {
            words[0] = 6293259896664458430L;
        	} while(counter != 0);
        byte[] bytes = longsToBytes(words, 6293259896121191326L);
        byte[] bytes2;
        do {
            bytes2 = Arrays.copyOf(bytes, 4);
        	} while(counter + 1 == 0);
        return new String(bytes2, 0, 4);
    	}
    
    /**
     * Each long becomes eight bytes, least significant first: byte j holds bits 8j to 8j+7 of the
     * word XOR the key.
     */
    private static byte[] longsToBytes(long[] words, long key) {
        try {
            byte[] bytes = new byte[words.length * 8];
            for (int i = 0; i < words.length; i = i + 1) {
                for (int j = 0; j < 8; j = j + 1) {
                    bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> (j * 8) & 0xff);
                }
            }
            return bytes;
        } catch (InternalError e) {
            e.getCause().printStackTrace();
        }
        return null;
    	}
    
    /**
     * Read by the loop conditions in decodeName.
     */
    public static int counter;
    
}
