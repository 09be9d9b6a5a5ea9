/*
 * Converts boxed values into byte, short, int, long, float or double, returning a caller-supplied
 * default instead of throwing whenever the value is null, of an unsupported class, fractional, or
 * outside the target range. The integral converters share one shape: classify the exact runtime
 * class with isIntegerClass or isFloatingClass, check BigInteger and BigDecimal against the
 * precomputed bounds, and check other boxes through long or double arithmetic. requireScalar uses
 * the same classification to throw on any value that is neither such a number nor null, a Map, a
 * List, a Boolean or a String. Its message text, and the lines main prints, come from strings
 * rebuilt at run time by unpackBytes, which XORs packed longs with a key; main fills one template
 * once per label.
 */
package app.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Only static members and a private constructor, so the class is used purely through its static
 * methods, and the annotation makes the compiler warn at each call site.
 */
@Deprecated
public final class NumberConverter {
    /**
     * Inclusive bounds for each target type, built once so that every BigInteger range check
     * reuses them rather than allocating new bounds on each call.
     */
    private static final BigInteger byteMinBig = BigInteger.valueOf(Byte.MIN_VALUE);
    private static final BigInteger byteMaxBig = BigInteger.valueOf(Byte.MAX_VALUE);
    private static final BigInteger shortMinBig = BigInteger.valueOf(Short.MIN_VALUE);
    private static final BigInteger shortMaxBig = BigInteger.valueOf(Short.MAX_VALUE);
    private static final BigInteger intMinBig = BigInteger.valueOf(Integer.MIN_VALUE);
    private static final BigInteger intMaxBig = BigInteger.valueOf(Integer.MAX_VALUE);
    private static final BigInteger longMinBig = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger longMaxBig = BigInteger.valueOf(Long.MAX_VALUE);
    /**
     * BigDecimal forms of the same bounds, used only after isWholeValue has passed, so that a
     * BigDecimal is never converted to a primitive before it is known to fit.
     */
    private static final BigDecimal byteMinDecimal = BigDecimal.valueOf(Byte.MIN_VALUE);
    private static final BigDecimal byteMaxDecimal = BigDecimal.valueOf(Byte.MAX_VALUE);
    private static final BigDecimal shortMinDecimal = BigDecimal.valueOf(Short.MIN_VALUE);
    private static final BigDecimal shortMaxDecimal = BigDecimal.valueOf(Short.MAX_VALUE);
    private static final BigDecimal intMinDecimal = BigDecimal.valueOf(Integer.MIN_VALUE);
    private static final BigDecimal intMaxDecimal = BigDecimal.valueOf(Integer.MAX_VALUE);
    private static final BigDecimal longMinDecimal = BigDecimal.valueOf(Long.MIN_VALUE);
    private static final BigDecimal longMaxDecimal = BigDecimal.valueOf(Long.MAX_VALUE);

    // Not read by this class.
    public static int probe;

    /**
     * Rebuilds a four-byte label for main by unpacking one long and keeping its first four bytes.
     * The String constructor decodes those bytes with the platform default charset.
     */
    private static String decodeFourthLabel() {
        long[] packed = new long[]{-8328154314115509572L};
        byte[] bytes = unpackBytes(packed, -8328154312380482064L);
        bytes = Arrays.copyOf(bytes, 4);
        return new String(bytes, 0, 4);
    }

    /**
     * A scale of 0 means the value is stored as a whole number. Otherwise the remainder after
     * dividing by one must be zero, whatever its scale, so 127.0 counts as whole.
     */
    private static boolean isWholeValue(BigDecimal decimal) {
        // A negative scale also reaches the remainder test: 1E+3 has scale -3 and a remainder of
        // zero, so it counts as whole.
        return decimal.scale() == 0 || decimal.remainder(BigDecimal.ONE).signum() == 0;
    }

    /**
     * Rebuilds the text that main prints once per label, including the three placeholder strings
     * that main replaces.
     */
    private static String decodeTemplate() {
        long[] packed = new long[]{
                889495155266503157L, 5282466329420448476L, 31065857334139034L, 1966130417447434395L,
                1186704036568265692L, 2333182548880938124L, 2326979014890623410L, 2234361776315581842L,
                1298189086280932765L, 2333234225606903976L, 4641288288885501618L, 601818950546504647L,
                24804035773420680L, 5278253095216943519L, 1029365232562231486L, 1329469118906450841L,
                3913924955247823016L, 31066060257849521L, 1966130417447434395L, 1108759768287430610L,
                5138918506660711124L, 4350546516541010097L, 1971581982028470457L, 2116513921312769941L,
                523851833405097373L, 893992283001937309L, 2336908866547636383L, 2909667396168019643L,
                4344018909429395120L, 6056268507052133516L, 22266293877765084L, 2035661261387681937L,
                1825411595757649561L, 4572050954857958553L, 6928301487096364477L, 5280763267664069516L,
                1084273764998595983L, 1028294573904125845L, 5278253099512124600L, 2337151687390820542L,
                1825411595407814833L, 3561558992240338073L, 893992283001916636L, 601881716940363935L,
                4420096330441966736L, 3561559477570257285L, 5910194968489912227L, 18045333521841142L,
                740008943401963935L, 5283024997511940828L, 1461715147912273544L, 5285006265519931092L,
                307665376253386131L, 1300510262700347777L, 433575030952835318L, 378314711602041052L,
                3036964773169074645L, 5265342844802322576L, 885889956618703263L, 4612826369003975304L,
                1100416933455412167L, 889478650075552220L, 5261707623825626267L, 1100416933455215495L,
                3101928369353529820L, 885831590996629141L, 4638440668975734670L, 6928074851272837852L,
                1029365232562231486L, 6056243355338490777L, 2108308257128258012L, 5927685432425862809L,
                1100416933455214838L, 454670256741751260L, 4702648832759185809L, 1825411595407358142L,
                2838731252047373465L, 5696013905270870485L, 454670256741749210L, 4702648832759185809L,
                1825411595407358142L, 3561558992240338073L, 5261698016206197205L, 6928074851272637319L,
                796028987839173774L, 307665376253793941L, 4612841753358395265L, 1451697704390114247L,
                868072534320101622L, 6928071337562882704L, 5281332822914382069L, 2045292287702339984L,
                4630648739743159185L, 382005732168064466L, 6928071612328400009L, 361517436914907381L,
                1825411595897409500L, 4572050954857958553L, 5263116385532280253L, 1186704514017202576L,
                3923830559471064204L, 1300510130364313770L, 1956100862655609078L, 1298266194114004377L,
                363761510009029548L, 1451697704390114247L, 6928228782900525302L, 891451260658006261L,
                3413472880254736604L, 4613125827192970896L, 10545823631755996L, 5265063620123627930L,
                307684252982597822L, 1900271908407696797L, 6928074851217183189L, 22266293877765109L,
                5281340507879461009L, 893992283002442177L, 435819177262471327L, 10545823631555527L,
                451531099509428634L, 5261639496084837520L, 721166646764705754L, 466152409561128083L,
                3056037631020004308L, 1186704036450303157L, 2333182548880938124L, 5268189476970371250L,
                721166646764705754L, 466152409561128083L, 3056037631020004308L, 1186704036450303157L,
                2909643301184361612L, 4619671130662574244L, 6928074851272837852L, 5278795055983772661L,
                26509417545619614L, 4704303636198673553L, 6928074851272821461L, 5283135087375563649L,
                6928231087748832665L, 817703721968089333L, 4687195492885812368L, 4638174582884302804L,
                817703721311690460L, 4704303636198675600L, 6928074851272821461L, 5262841216021911445L,
                5696013905270673869L, 1300488514110034394L, 2333234225606903976L, 5289806635226853042L,
                5265062520561145818L, 2594639851254736263L, 3204647683012323773L, 6928074851217183189L,
                530874053361613045L, 1459473205115623900L, 6928074846668657109L, 6928074851216799989L,
                6928228782900525953L, 891281025709067509L, 1101440684421235848L, 7578571213328104391L};

        // unpackBytes yields eight bytes per long; only the first 1309 are kept, and both the copy
        // and the String constructor cut the text to that length.
        byte[] bytes = Arrays.copyOf(unpackBytes(packed, 7578571189084566012L), 1309);
        return new String(bytes, 0, 1309);
    }

    /**
     * Example: Integer 200 gives its default because 200 > 127, Short -5 gives -5, Double 3.0
     * gives 3, Double 3.5 gives the default, and a String always gives the default.
     */
    public static byte toByte(Object value, byte defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            // The class is compared with ==, so a subclass of BigInteger or BigDecimal, or a
            // Number type such as AtomicInteger, matches neither set and falls through to the
            // default.
            Class<?> type = value.getClass();
            if (isIntegerClass(type)) {
                // A BigInteger can exceed the long range, so it is compared in BigInteger form,
                // because longValue would silently keep only its low 64 bits.
                if (type == BigInteger.class) {
                    BigInteger integer = (BigInteger) value;
                    if (integer.compareTo(byteMinBig) >= 0 && integer.compareTo(byteMaxBig) <= 0) {
                        return integer.byteValue();
                    } else {
                        return defaultValue;
                    }
                } else {
                    // Long, Integer, Short and Byte all fit in a long exactly, so one widened
                    // range check covers every one of them.
                    long longValue = ((Number) value).longValue();
                    if (longValue >= Byte.MIN_VALUE && longValue <= Byte.MAX_VALUE) {
                        return (byte) longValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else if (isFloatingClass(type)) {
                if (type == BigDecimal.class) {
                    BigDecimal decimal = (BigDecimal) value;
                    // isWholeValue runs first, so 12.5 is rejected instead of being truncated to
                    // 12 by byteValue.
                    if (isWholeValue(decimal) && decimal.compareTo(byteMinDecimal) >= 0 && decimal.compareTo(byteMaxDecimal) <= 0) {
                        return decimal.byteValue();
                    } else {
                        return defaultValue;
                    }
                } else {
                    // Float is widened to double here, and every float converts to double exactly.
                    double doubleValue = ((Number) value).doubleValue();
                    // NaN and infinities give NaN for % 1.0, which never equals 0.0, so they take
                    // the default. -0.0 passes the check and becomes 0.
                    if (doubleValue % 1.0 == 0.0 && doubleValue >= Byte.MIN_VALUE && doubleValue <= Byte.MAX_VALUE) {
                        return (byte) doubleValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * True only for these exact five classes; subclasses and other Number types return false.
     */
    public static boolean isIntegerClass(Class<?> type) {
        return type == Long.class
                || type == Integer.class
                || type == Short.class
                || type == Byte.class
                || type == BigInteger.class;
    }

    /**
     * Same steps as toByte with the short bounds: Integer 40000 gives the default, and BigDecimal
     * 32767.00 gives 32767.
     */
    public static short toShort(Object value, short defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            Class<?> type = value.getClass();
            if (isIntegerClass(type)) {
                if (type == BigInteger.class) {
                    BigInteger integer = (BigInteger) value;
                    if (integer.compareTo(shortMinBig) >= 0 && integer.compareTo(shortMaxBig) <= 0) {
                        return integer.shortValue();
                    } else {
                        return defaultValue;
                    }
                } else {
                    long longValue = ((Number) value).longValue();
                    if (longValue >= Short.MIN_VALUE && longValue <= Short.MAX_VALUE) {
                        return (short) longValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else if (isFloatingClass(type)) {
                if (type == BigDecimal.class) {
                    BigDecimal decimal = (BigDecimal) value;
                    if (isWholeValue(decimal) && decimal.compareTo(shortMinDecimal) >= 0 && decimal.compareTo(shortMaxDecimal) <= 0) {
                        return decimal.shortValue();
                    } else {
                        return defaultValue;
                    }
                } else {
                    double doubleValue = ((Number) value).doubleValue();
                    if (doubleValue % 1.0 == 0.0 && doubleValue >= Short.MIN_VALUE && doubleValue <= Short.MAX_VALUE) {
                        return (short) doubleValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Rebuilds the 22-byte middle of the requireScalar message, the part that sits between the
     * value and its class name.
     */
    private static String decodeMessageMiddle() {
        long[] packed = new long[]{-23436727853679341L, -5787796911254636735L, -8085693780233912752L};
        byte[] bytes = Arrays.copyOf(unpackBytes(packed, -8085658789414235597L), 22);
        return new String(bytes, 0, 22);
    }

    // XORs each long with the key and spreads it into 8 bytes, least significant first.
    private static byte[] unpackBytes(long[] packed, long key) {
        // The output length is always eight times the number of longs; callers trim the trailing
        // bytes to their own text length.
        byte[] bytes = new byte[packed.length * 8];

        for (int index = 0; index < packed.length; ++index) {
            for (int shift = 0; shift < 8; ++shift) {
                // shift * 8 walks bit offsets 0, 8, up to 56, and the mask keeps the low byte, so
                // the sign that >> carries in from a negative long is dropped.
                bytes[index * 8 + shift] = (byte) ((int) ((packed[index] ^ key) >> shift * 8 & 255L));
            }
        }

        return bytes;
    }

    /**
     * Rebuilds the placeholder that main replaces with the label exactly as written.
     */
    private static String decodeNamePlaceholder() {
        long[] packed = new long[]{-5568145523829095906L};
        byte[] bytes = unpackBytes(packed, -5568274050464803227L);
        bytes = Arrays.copyOf(bytes, 6);
        return new String(bytes, 0, 6);
    }

    /**
     * Rebuilds the six-byte text that begins the requireScalar message, before the value.
     */
    private static String decodeMessagePrefix() {
        long[] packed = new long[]{-1402613480938110443L};
        byte[] bytes = unpackBytes(packed, -1402649057571183805L);
        bytes = Arrays.copyOf(bytes, 6);
        return new String(bytes, 0, 6);
    }

    /**
     * Accepts any Number by instanceof, subclasses included, and has no range check:
     * Long.MAX_VALUE rounds to about 9.223372E18 instead of giving the default. Only null or a
     * non-Number gives the default.
     */
    public static float toFloat(Object value, float defaultValue) {
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    /**
     * As toFloat, but to double; a BigInteger beyond the double range becomes an infinity rather
     * than the default.
     */
    public static double toDouble(Object value, double defaultValue) {
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    /**
     * Returns normally for accepted values and throws IllegalArgumentException otherwise; nothing
     * is converted or returned.
     */
    public static void requireScalar(Object value) {
        if (value == null) {
            return;
        }

        // instanceof accepts every Map and List implementation, but other collections such as a
        // Set fall through and throw.
        if (value instanceof Map || value instanceof List) {
            return;
        }

        if (value instanceof Boolean || value instanceof String) {
            return;
        }

        // Numbers are checked by exact class, so Character, AtomicLong or a BigDecimal subclass
        // throws here.
        Class<?> type = value.getClass();
        if (!isIntegerClass(type) && !isFloatingClass(type)) {
            // The message joins the decoded prefix, the value's toString, the decoded middle, the
            // class name and the decoded suffix, in that order.
            throw new IllegalArgumentException(decodeMessagePrefix() + value + decodeMessageMiddle() + type.getName() + decodeMessageSuffix());
        }
    }

    /**
     * Rebuilds the third label. main compares each label with it to decide whether to use the
     * fixed lower-case form.
     */
    private static String decodeThirdLabel() {
        long[] packed = new long[]{-8151079899397656602L};
        byte[] bytes = unpackBytes(packed, -8172932283412053585L);
        bytes = Arrays.copyOf(bytes, 7);
        return new String(bytes, 0, 7);
    }

    /**
     * True only for these exact three classes; the integral converters send them through the
     * whole-value checks.
     */
    public static boolean isFloatingClass(Class<?> type) {
        return type == Double.class
                || type == Float.class
                || type == BigDecimal.class;
    }

    /**
     * Prints one filled copy of the template for each of the four labels, in array order.
     */
    public static void main(String[] args) {
        String template = decodeTemplate();
        String[] labels = new String[]{decodeFirstLabel(), decodeSecondLabel(), decodeThirdLabel(), decodeFourthLabel()};

        for (String label : labels) {
            String lowerForm;
            // This call decodes the third label again on each pass; equals compares text, so only
            // that label takes the fixed lower form from decodeThirdLabelLowerForm instead of
            // toLowerCase.
            if (label.equals(decodeThirdLabel())) {
                lowerForm = decodeThirdLabelLowerForm();
            } else {
                lowerForm = label.toLowerCase();
            }

            // replace swaps every literal occurrence, and the name placeholder goes first.
            // toUpperCase and toLowerCase follow the default locale.
            System.out.println(template.replace(decodeNamePlaceholder(), label).replace(decodeUpperPlaceholder(), label.toUpperCase()).replace(decodeLowerPlaceholder(), lowerForm));
        }
    }

    /**
     * Rebuilds the first label as four bytes from one long.
     */
    private static String decodeFirstLabel() {
        long[] packed = new long[]{1335983583904396248L};
        byte[] bytes = unpackBytes(packed, 1335983583447976602L);
        bytes = Arrays.copyOf(bytes, 4);
        return new String(bytes, 0, 4);
    }

    /**
     * Rebuilds the 25-byte end of the requireScalar message, the part placed after the class name.
     */
    private static String decodeMessageSuffix() {
        long[] packed = new long[]{7547258824418071389L, 3295828885242646286L, 547779612047137305L, 5244811785175595571L};
        byte[] bytes = Arrays.copyOf(unpackBytes(packed, 5244811785175595645L), 25);
        return new String(bytes, 0, 25);
    }

    /**
     * Private, so no instance can be created; all members are reached statically.
     */
    private NumberConverter() {
    }

    /**
     * Unlike the narrower converters, non-BigInteger integral boxes need no range check, since
     * they already fit in a long.
     */
    public static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            Class<?> type = value.getClass();
            if (isIntegerClass(type)) {
                if (type == BigInteger.class) {
                    BigInteger integer = (BigInteger) value;
                    if (integer.compareTo(longMinBig) >= 0 && integer.compareTo(longMaxBig) <= 0) {
                        return integer.longValue();
                    }
                    return defaultValue;
                } else {
                    return ((Number) value).longValue();
                }
            } else if (isFloatingClass(type)) {
                if (type == BigDecimal.class) {
                    BigDecimal decimal = (BigDecimal) value;
                    if (isWholeValue(decimal) && decimal.compareTo(longMinDecimal) >= 0 && decimal.compareTo(longMaxDecimal) <= 0) {
                        return decimal.longValue();
                    }
                    return defaultValue;
                } else {
                    double doubleValue = ((Number) value).doubleValue();
                    // 9.223372036854776E18 is 2^63 as a double, so the upper bound is exclusive:
                    // 2^63 itself would saturate to Long.MAX_VALUE when cast. The lower bound,
                    // -2^63, equals Long.MIN_VALUE exactly, so it is inclusive.
                    if (doubleValue % 1.0 == 0.0 && doubleValue >= -9.223372036854776E18 && doubleValue < 9.223372036854776E18) {
                        return (long) doubleValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Rebuilds the placeholder that main replaces with the label's lower-case form.
     */
    private static String decodeLowerPlaceholder() {
        long[] packed = new long[]{-1897211942636234184L};
        byte[] bytes = unpackBytes(packed, -1897208794031879613L);
        bytes = Arrays.copyOf(bytes, 6);
        return new String(bytes, 0, 6);
    }

    /**
     * Rebuilds the placeholder that main replaces with the label's upper-case form.
     */
    private static String decodeUpperPlaceholder() {
        long[] packed = new long[]{3371359695786254211L};
        byte[] bytes = unpackBytes(packed, 6032902252368350200L);
        // This text keeps all eight unpacked bytes, with no trimming copy.
        return new String(bytes);
    }

    /**
     * Rebuilds the three-byte lower-case form that main uses for the third label in place of
     * toLowerCase.
     */
    private static String decodeThirdLabelLowerForm() {
        long[] packed = new long[]{-9159976508338381062L};
        byte[] bytes = unpackBytes(packed, -9159976508332887917L);
        bytes = Arrays.copyOf(bytes, 3);
        return new String(bytes, 0, 3);
    }

    /**
     * Same steps as toShort with the int bounds: Long 3000000000 gives the default, and BigInteger
     * 42 gives 42.
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            Class<?> type = value.getClass();
            if (isIntegerClass(type)) {
                if (type == BigInteger.class) {
                    BigInteger integer = (BigInteger) value;
                    if (integer.compareTo(intMinBig) >= 0 && integer.compareTo(intMaxBig) <= 0) {
                        return integer.intValue();
                    }
                    return defaultValue;
                } else {
                    long longValue = ((Number) value).longValue();
                    if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                        return (int) longValue;
                    } else {
                        return defaultValue;
                    }
                }
            } else if (isFloatingClass(type)) {
                if (type == BigDecimal.class) {
                    BigDecimal decimal = (BigDecimal) value;
                    if (isWholeValue(decimal) && decimal.compareTo(intMinDecimal) >= 0 && decimal.compareTo(intMaxDecimal) <= 0) {
                        return decimal.intValue();
                    } else {
                        return defaultValue;
                    }
                } else {
                    double doubleValue = ((Number) value).doubleValue();
                    // Integer.MIN_VALUE and Integer.MAX_VALUE are exact in double, so inclusive
                    // bounds are correct here; 2147483647.0 returns Integer.MAX_VALUE.
                    if (doubleValue % 1.0 == 0.0 && doubleValue >= Integer.MIN_VALUE && doubleValue <= Integer.MAX_VALUE) {
                        return (int) doubleValue;
                    }
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

    /**
     * Rebuilds the second label as five bytes from one long.
     */
    private static String decodeSecondLabel() {
        long[] packed = new long[]{3613938542768127559L};
        byte[] bytes = unpackBytes(packed, 3613938046462203412L);
        bytes = Arrays.copyOf(bytes, 5);
        return new String(bytes, 0, 5);
    }
}
