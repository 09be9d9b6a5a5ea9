/*
 * Exposes one reflected field as a property. The constructor passes the field's name, raw type and
 * generic type to the superclass and makes the field accessible, and from then on read, write and
 * both annotation lookups go through that same Field. read turns any reflective failure into a
 * WrappedRuntimeException whose message joins three fixed text pieces with the field name, the
 * instance and the caught exception. write lets failures escape as checked exceptions. The three
 * text pieces are built from constant longs by a shared byte helper.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class FieldProperty
extends GenericProperty {
    private final Field field;

    @Override
    public List<Annotation> getAnnotations() {
        return AnnotationUtil.toList(this.field.getAnnotations());
    }

    @Override
    public Object read(Object instance) {
        try {
            // For a static field, Field.get ignores the instance argument, so null works there.
            return this.field.get(instance);
        }
        catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(FieldProperty.decodeMessagePrefix());
            builder.append(this.field.getName());
            builder.append(FieldProperty.decodeMessageInfix());
            builder.append(instance);
            builder.append(FieldProperty.decodeShortString());
            builder.append(e);
            throw new WrappedRuntimeException(builder.toString());
        }
    }

    /**
     * Unlike read, reflective failures propagate as checked exceptions.
     */
    @Override
    public void write(Object instance, Object value) throws Exception {
        this.field.set(instance, value);
    }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> type) {
        return this.field.getAnnotation(type);
    }

    public FieldProperty(Field field) {
        super(field.getName(), field.getType(), field.getGenericType());
        this.field = field;
        // Done once here so that later get and set calls are not stopped by Java access checks on
        // private fields.
        this.field.setAccessible(true);
    }

    private static String decodeMessagePrefix() {
        long[] values = new long[3];
        values[0] = 5282477499960712738L;
        values[1] = 5628410207666606104L;
        values[2] = 4417785271877031511L;
        // Three longs unpack to 24 bytes, and only the first 23 are kept; the String uses the
        // platform default charset.
        byte[] result = Arrays.copyOf(unpackBytes(values, 4426831863046713463L), 23);
        return new String(result, 0, 23);
    }

    private static String decodeMessageInfix() {
        long[] values = new long[2];
        values[0] = -7574634292881353056L;
        values[1] = -897592566426464797L;
        // Two longs give 16 bytes, trimmed to the first 11.
        byte[] result = Arrays.copyOf(unpackBytes(values, -897592566424340096L), 11);
        return new String(result, 0, 11);
    }

    private static String decodeShortString() {
        long[] values = new long[1];
        values[0] = -748407887268363147L;
        byte[] result = unpackBytes(values, -748407887266251179L);
        // One long gives 8 bytes, trimmed to 3.
        result = Arrays.copyOf(result, 3);
        return new String(result, 0, 3);
    }

    // XORs each long with the key and splits it into 8 little-endian bytes
    private static byte[] unpackBytes(long[] values, long key) {
        // The output is always 8 bytes per long, so 3 longs give 24 bytes.
        byte[] buff = new byte[values.length * 8];
        for (int i = 0; i < values.length; ++i) {
            for (int n = 0; n < 8; ++n) {
                // Byte n is taken by shifting right by 8*n bits and masking to 8 bits. For
                // example, n = 2 shifts by 16.
                buff[i * 8 + n] = (byte) (int) ((values[i] ^ key) >> n * 8 & 0xffL);
            }
        }
        return buff;
    }

}
