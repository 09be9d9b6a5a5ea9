/*
 * Builds description and title strings from an Owner's prefix, the separator from its context's
 * settings, and a name, framed by fixed text pieces. The pieces are rebuilt on every call: toBytes
 * turns each long array into bytes, which are cut to a set length and read as a String.
 * buildDescription ends with the children collection's text. buildTitle leads with the type's
 * simple name and adds the runtime class name of nameType when nameType is non-null. No state is
 * kept between calls.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

@Deprecated
public interface DescriptionHelper {

    private static String decodeNameOne() {
        long[] data = {4195472741891648482L, 5645385688785710484L};
        long key = 5645385688785701556L;
        byte[] bytes = toBytes(data, key);
        // Two longs give 16 bytes and only the first 10 are kept; new String then reads them with
        // the platform default charset.
        byte[] result = Arrays.copyOf(bytes, 10);
        return new String(result, 0, 10);
    }

    private static String decodeNameTwo() {
        long[] data = {-5352499058155991399L, -5622939430240268581L, -2911456194217185634L};
        long key = -2911456194217185602L;
        byte[] bytes = toBytes(data, key);
        // Three longs give 24 bytes, of which 17 are kept.
        byte[] result = Arrays.copyOf(bytes, 17);
        return new String(result, 0, 17);
    }

    private static String decodeNameThree() {
        long[] data = {2336727035960365918L};
        long key = 2336727036490183294L;
        byte[] bytes = toBytes(data, key);
        byte[] result = Arrays.copyOf(bytes, 4);
        return new String(result, 0, 4);
    }

    private static String decodeNameFour() {
        long[] data = {-9056093928537761942L, -6700216503210540502L, -7546615031782698494L, -8045949471799373021L, -2079419506777098394L};
        long key = -2079419506777098426L;
        byte[] bytes = toBytes(data, key);
        // Five longs give 40 bytes, of which 33 are kept.
        byte[] result = Arrays.copyOf(bytes, 33);
        return new String(result, 0, 33);
    }

    private static String decodeNameFive() {
        long[] data = {8407626637962648778L, 9216883783288033967L, 1218490823283590377L};
        long key = 1209383088083199119L;
        byte[] bytes = toBytes(data, key);
        byte[] result = Arrays.copyOf(bytes, 23);
        return new String(result, 0, 23);
    }

    // Each value is XORed with the key and written out lowest byte first.
    private static byte[] toBytes(long[] values, long key) {
        // Eight bytes per value, so an empty array gives an empty result.
        byte[] out = new byte[values.length * Long.BYTES];
        for (int idx = 0; idx < values.length; idx++) {
            for (int i = 0; i < Long.BYTES; i++) {
                // The shift is arithmetic, but masking with 0xFF keeps only bits i*8 to i*8+7, so
                // the sign of the XOR result never leaks in; for i = 1 it takes bits 8 to 15.
                long masked = (values[idx] ^ key) >> (i * 8) & 0xFF;
                out[idx * Long.BYTES + i] = (byte) masked;
            }
        }
        return out;
    }

    default String buildDescription(Owner owner, Class<?> typeClass, Object name, Object nameType, Collection<?> childs) {
        // A null owner, context or settings throws a NullPointerException here; a null name is
        // written as "null".
        String base = owner.getPrefix() + owner.getContext().getSettings().separator + name;
        StringBuilder sb = new StringBuilder();
        sb.append(decodeNameOne()).append(base);
        sb.append(decodeNameTwo());
        // StringBuilder.append(Object) goes through String.valueOf, so a null collection appears
        // as "null".
        sb.append(childs);
        return sb.toString();
    }

    default String buildTitle(Owner owner, Class<?> typeClass, Object name, Object nameType) {
        StringBuilder sb = new StringBuilder();
        sb.append(owner.getPrefix());
        sb.append(owner.getContext().getSettings().separator);
        sb.append(name);
        String base = sb.toString();
        StringBuilder out = new StringBuilder();
        out.append(decodeNameFive());
        // typeClass must be non-null.
        out.append(typeClass.getSimpleName());
        out.append(decodeNameThree());
        out.append(base);
        String res = out.toString();
        if (nameType != null) {
            // This is the class of the nameType object itself, not a Class value passed in.
            res += decodeNameFour() + nameType.getClass().getSimpleName();
        }
        return res;
    }
}
