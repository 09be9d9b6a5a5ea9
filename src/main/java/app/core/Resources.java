/*
 * Builds random names from two fixed tables of short strings that are decoded once, when the class
 * is first initialized. The static initializers of words and seeds call the decodeWord methods.
 * Each one XORs one or two stored longs with its own key through decodeBytes, cuts the bytes to a
 * set length and makes a String from them. generateName then draws a prefix from seeds, a word
 * from words that fits the length limit, and two digits, and joins them in buildName. The public
 * guard field is read by every decoder and by generateName, and while it holds 0 none of the
 * waiting loops runs.
 */
package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

/**
 * Every member is static, so callers reach the generator through Resources.generateName() and
 * never need an instance.
 */
public final class Resources {
    // Tested by the spin loops below; they only keep running while it is non-zero.
    public static int guard = 0;

    /**
     * One unseeded generator serves all four draws in generateName (prefix index, word index and
     * both digits), so the sequence differs from run to run.
     */
    private static final Random random = new Random();

    /**
     * Twenty entries, filled in this listed order during class initialization, so every decoder
     * named here has run before generateName can be called. Because selection is uniform, order
     * only decides which index maps to which decoder.
     */
    private static final String[] words = { decodeWord24(), decodeWord02(), decodeWord16(), decodeWord48(), decodeWord53(), decodeWord39(),
            decodeWord61(), decodeWord57(), decodeWord37(), decodeWord08(), decodeWord34(), decodeWord78(), decodeWord13(), decodeWord27(),
            decodeWord75(), decodeWord25(), decodeWord45(), decodeWord14(), decodeWord20(), decodeWord46() };

    /**
     * Sixty-three entries used as name prefixes. The chosen prefix's length decides which words
     * are allowed, so a long entry here shrinks the word pool for that draw.
     */
    private static final String[] seeds = { decodeWord73(), decodeWord47(), decodeWord56(), decodeWord60(), decodeWord55(), decodeWord44(),
            decodeWord79(), decodeWord03(), decodeWord63(), decodeWord07(), decodeWord62(), decodeWord31(), decodeWord05(), decodeWord65(),
            decodeWord38(), decodeWord54(), decodeWord41(), decodeWord72(), decodeWord77(), decodeWord49(), decodeWord70(), decodeWord66(),
            decodeWord40(), decodeWord68(), decodeWord74(), decodeWord19(), decodeWord82(), decodeWord21(), decodeWord80(), decodeWord26(),
            decodeWord35(), decodeWord23(), decodeWord01(), decodeWord83(), decodeWord33(), decodeWord09(), decodeWord22(), decodeWord67(),
            decodeWord64(), decodeWord06(), decodeWord17(), decodeWord71(), decodeWord32(), decodeWord15(), decodeWord10(), decodeWord36(),
            decodeWord52(), decodeWord69(), decodeWord18(), decodeWord51(), decodeWord58(), decodeWord81(), decodeWord30(), decodeWord11(),
            decodeWord43(), decodeWord59(), decodeWord04(), decodeWord42(), decodeWord28(), decodeWord76(), decodeWord29(), decodeWord12(),
            decodeWord50() };

    /**
     * Fills seeds[32]. Two encoded longs give sixteen bytes, of which only the first nine form the
     * string.
     */
    private static String decodeWord01() {
        long[] seed = new long[] {8163760942996298058L, 1457413823473905791L};
        // With guard at 0 this condition is false at once; a non-zero guard would hold the thread
        // here, because the empty body never changes it.
        for(; guard != 0;) {
        }
        // Arrays.copyOf keeps bytes 0 to 8 and drops the other seven, and new String decodes those
        // nine with the platform default charset.
        return new String(Arrays.copyOf(decodeBytes(seed, 1457413823473905670L), 9), 0, 9);
    }

    /**
     * Fills words[1] from a single encoded long, cut to four bytes.
     */
    private static String decodeWord02() {
        long[] seed = new long[] {8675651559971654520L};
        // Unlike the guard != 0 form, this loop runs only when guard is -1, the single int for
        // which guard + 1 equals zero (Integer.MAX_VALUE + 1 wraps to MIN_VALUE, not zero).
        for(; guard + 1 == 0;) {
        }
        // The local named seed holds the data and the long passed here is the XOR key; since XOR
        // is symmetric, swapping the two would produce the same bytes.
        byte[] bytes = decodeBytes(seed, 8675651559134981690L);
        // decodeBytes emits the least significant byte first, so this keeps the low four bytes of
        // the XOR result and discards the upper four.
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[7] with the same two-long, nine-byte shape as decodeWord01.
     */
    private static String decodeWord03() {
        long[] seed = new long[] {-1037930707091718538L, -8792737407121451440L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -8792737407121451467L), 9), 0, 9);
    }

    /**
     * Fills seeds[56] from the low seven of eight decoded bytes.
     */
    private static String decodeWord04() {
        long[] seed = new long[] {4103457802391921651L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 4077733850858998695L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[12]; no truncation here, so all eight decoded bytes become the string.
     */
    private static String decodeWord05() {
        long[] seed = new long[] {-5022164346307190313L};
        for(; guard != 0;) {
        }
        // The single-argument String constructor also uses the platform default charset, matching
        // the decoders that pass an explicit offset and length.
        return new String(decodeBytes(seed, -2361895695959981933L));
    }

    /**
     * Fills seeds[39], again keeping all eight bytes.
     */
    private static String decodeWord06() {
        long[] seed = new long[] {-3502360751310684464L};
        for(; guard + 1 == 0;) {
        }
        return new String(decodeBytes(seed, -6841972707782274659L));
    }

    /**
     * Fills seeds[9] with a full eight-byte result.
     */
    private static String decodeWord07() {
        long[] seed = new long[] {3964237554819944789L};
        for(; guard != 0;) {
        }
        return new String(decodeBytes(seed, 6660723235283025430L));
    }

    /**
     * Fills words[9], keeping three bytes.
     */
    private static String decodeWord08() {
        long[] seed = new long[] {4733290486473806199L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 4733290486481665585L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills seeds[35]; the second long is XORed with the same key as the first, and only one byte
     * of it reaches the nine-byte string.
     */
    private static String decodeWord09() {
        long[] seed = new long[] {7388331036035534672L, 283143664929678962L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, 283143664929678876L), 9), 0, 9);
    }

    /**
     * Fills seeds[44] from four bytes.
     */
    private static String decodeWord10() {
        long[] seed = new long[] {-944728458631252766L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -944728460018413134L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[53] from four bytes.
     */
    private static String decodeWord11() {
        long[] seed = new long[] {-1450843257129114088L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -1450843255730927541L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[61] from five bytes.
     */
    private static String decodeWord12() {
        long[] seed = new long[] {-1934535621017592818L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -1934535186494426023L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills words[12]; both waits test guard != 0.
     */
    private static String decodeWord13() {
        long[] seed = new long[] {8497150751524296901L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 8497150752234664329L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills words[17] from five bytes.
     */
    private static String decodeWord14() {
        long[] seed = new long[] {-3032533469555538757L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -3032533806120718865L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[43] from six bytes.
     */
    private static String decodeWord15() {
        long[] seed = new long[] {-7402651087649175120L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -7402540752483353601L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills words[2], the shortest shape at three bytes.
     */
    private static String decodeWord16() {
        long[] seed = new long[] {-963808796224010068L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -963808796220610065L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills seeds[40] from four bytes.
     */
    private static String decodeWord17() {
        long[] seed = new long[] {8494502039375909103L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 8494502038449910177L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[48] from three bytes.
     */
    private static String decodeWord18() {
        long[] seed = new long[] {-5232800367784965382L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -5232800367783137368L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills seeds[25] from six bytes.
     */
    private static String decodeWord19() {
        long[] seed = new long[] {-679736596862951793L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -679629793255034682L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills words[18] from five bytes.
     */
    private static String decodeWord20() {
        long[] seed = new long[] {2820132027978343177L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 2820132177964469086L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[27] from five bytes.
     */
    private static String decodeWord21() {
        long[] seed = new long[] {1186361908676188954L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1186361740520305489L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[36] from five bytes.
     */
    private static String decodeWord22() {
        long[] seed = new long[] {872178744396988322L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 872178373496133358L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[31] with the nine-byte, two-long shape.
     */
    private static String decodeWord23() {
        long[] seed = new long[] {-8085707612088384773L, -1244246183695897650L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -1244246183695897673L), 9), 0, 9);
    }

    /**
     * Fills words[0], the first element decoded during class initialization.
     */
    private static String decodeWord24() {
        long[] seed = new long[] {-2466150393070210271L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -2466150393073156000L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills words[15] from four bytes.
     */
    private static String decodeWord25() {
        long[] seed = new long[] {-3804864214782690513L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -3804864215422251908L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[29] with the nine-byte, two-long shape.
     */
    private static String decodeWord26() {
        long[] seed = new long[] {-152030778941229340L, -8606481436520783923L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -8606481436520783960L), 9), 0, 9);
    }

    /**
     * Fills words[13] from six bytes.
     */
    private static String decodeWord27() {
        long[] seed = new long[] {-8530803308308550004L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -8530930401250062370L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[58] with the nine-byte, two-long shape.
     */
    private static String decodeWord28() {
        long[] seed = new long[] {-8028694420854355631L, -2018396021211349920L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -2018396021211350011L), 9), 0, 9);
    }

    /**
     * Fills seeds[60] from five bytes.
     */
    private static String decodeWord29() {
        long[] seed = new long[] {1102091499717814913L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1102091173856346838L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[52] from seven bytes.
     */
    private static String decodeWord30() {
        long[] seed = new long[] {4755156919050735388L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 4726742670590600271L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[11] from four bytes.
     */
    private static String decodeWord31() {
        long[] seed = new long[] {-2953585128395790894L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -2953585130033718127L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[42] from six bytes.
     */
    private static String decodeWord32() {
        long[] seed = new long[] {2325370354993879939L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 2325270705681410508L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[34] from four bytes.
     */
    private static String decodeWord33() {
        long[] seed = new long[] {4547915959917975215L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 4547915960506449891L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills words[10] from five bytes.
     */
    private static String decodeWord34() {
        long[] seed = new long[] {-1973130746876608876L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -1973130312792944173L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[30] with the nine-byte, two-long shape.
     */
    private static String decodeWord35() {
        long[] seed = new long[] {-2628455620461222479L, -4972929470749946733L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -4972929470749946627L), 9), 0, 9);
    }

    /**
     * Fills seeds[45] from four bytes.
     */
    private static String decodeWord36() {
        long[] seed = new long[] {2987838446993800349L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 2987838447344915917L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills words[8] with all eight decoded bytes; it is the longest entry by byte count in words.
     */
    private static String decodeWord37() {
        long[] seed = new long[] {-2355880294459430085L};
        for(; guard != 0;) {
        }
        return new String(decodeBytes(seed, -6115789119499909250L));
    }

    /**
     * Fills seeds[14] with all eight decoded bytes.
     */
    private static String decodeWord38() {
        long[] seed = new long[] {-947255017500182254L};
        for(; guard != 0;) {
        }
        return new String(decodeBytes(seed, -8377857679791253418L));
    }

    /**
     * Fills words[5] from four bytes.
     */
    private static String decodeWord39() {
        long[] seed = new long[] {-8148720748300181318L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -8148720748063422978L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[22] from four bytes.
     */
    private static String decodeWord40() {
        long[] seed = new long[] {6592916990263040890L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 6592916989069846845L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[16] with the nine-byte, two-long shape.
     */
    private static String decodeWord41() {
        long[] seed = new long[] {-8531850786839601252L, -1369740048630825290L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -1369740048630825256L), 9), 0, 9);
    }

    /**
     * Fills seeds[57] from six bytes.
     */
    private static String decodeWord42() {
        long[] seed = new long[] {5708069082960990775L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 5708116689970462051L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    // XORs each value with the key and unpacks the result into eight little-endian bytes.
    private static byte[] decodeBytes(final long[] values, final long seed) {
        // The buffer holds eight bytes per input long; an empty values array yields an empty
        // buffer and neither loop body runs.
        byte[] buffer = new byte[values.length * 8];

        // temp walks the longs and cache walks the byte positions inside one long, so the output
        // index is temp * 8 + cache.
        for (int temp = 0; temp < values.length; temp++) {
            for (int cache = 0; cache < 8; cache++) {
                // Multiplication binds tighter than >>, and >> binds tighter than &, so this is
                // ((values[temp] ^ seed) >> (cache * 8)) & 0xff. A XOR result of 0x0102 gives the
                // bytes 0x02, 0x01 and then six zeros. The sign bits the arithmetic shift brings
                // in are removed by the mask.
                buffer[temp * 8 + cache] = (byte) ((values[temp] ^ seed) >> cache * 8 & 0xffL);
                // When guard is -1 the method returns null partway through. Every caller passes
                // the result straight to Arrays.copyOf or new String, and both throw
                // NullPointerException on null.
                if (guard + 1 == 0) {
                    return null;
                }
            }
        }
        return buffer;
    }

    /**
     * Fills seeds[54] from three bytes.
     */
    private static String decodeWord43() {
        long[] seed = new long[] {5660133708250954905L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 5660133708257910221L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills seeds[5] from four bytes.
     */
    private static String decodeWord44() {
        long[] seed = new long[] {-1340182713849388358L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -1340182712294174984L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills words[16] from five bytes.
     */
    private static String decodeWord45() {
        long[] seed = new long[] {1750537753616297330L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1750537592993798689L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills words[19], the last element of words, from four bytes.
     */
    private static String decodeWord46() {
        long[] seed = new long[] {-6382194729723753282L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -6382194729293028375L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[1] from five bytes.
     */
    private static String decodeWord47() {
        long[] seed = new long[] {-5754716362356389908L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -5754716796445000275L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills words[3] from six bytes.
     */
    private static String decodeWord48() {
        long[] seed = new long[] {1121184844575447928L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1121214619093629499L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[19] from seven bytes.
     */
    private static String decodeWord49() {
        long[] seed = new long[] {8601617632895556125L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 8592442417064095579L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[62], the last element of seeds, from six bytes.
     */
    private static String decodeWord50() {
        long[] seed = new long[] {-2185739234194961372L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -2185716071099487875L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[49] from six bytes.
     */
    private static String decodeWord51() {
        long[] seed = new long[] {5721559547846625562L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 5721680902636496969L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[46] from four bytes.
     */
    private static String decodeWord52() {
        long[] seed = new long[] {6370356761749210482L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 6370356762375399714L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills words[4] from seven bytes.
     */
    private static String decodeWord53() {
        long[] seed = new long[] {1581878336452144514L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1557560046390658497L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[15] with all eight decoded bytes.
     */
    private static String decodeWord54() {
        long[] seed = new long[] {5208739907332877664L};
        for(; guard + 1 == 0;) {
        }
        return new String(decodeBytes(seed, 3543307192659102756L));
    }

    /**
     * Fills seeds[4] from five bytes.
     */
    private static String decodeWord55() {
        long[] seed = new long[] {3698973647033381220L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 3698973189126610214L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[2] from five bytes.
     */
    private static String decodeWord56() {
        long[] seed = new long[] {3306545283772742001L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 3306544893558332467L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills words[7] from four bytes.
     */
    private static String decodeWord57() {
        long[] seed = new long[] {9181614570259246513L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 9181614570710046965L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[50] from six bytes.
     */
    private static String decodeWord58() {
        long[] seed = new long[] {-785424522384257752L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -785317519219841925L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Concatenates the four parts with no separator. StringBuilder.append(int) writes decimal
     * digits, so prefix "ab", word "cd", 3 and 7 give "abcd37".
     */
    private static String buildName(String prefix, String word, int first, int second) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(word).append(first).append(second);
        return builder.toString();
    }

    public static String generateName() {
        // Each of the 63 prefixes is equally likely; the local is named seed but it is the prefix
        // text, not a random seed.
        String seed = seeds[random.nextInt(seeds.length)];

        // Only words that keep the combined name within 14 characters.
        Stream<String> filtered = Stream.of(words).filter(word -> seed.length() + word.length() <= 14);
        // The stream is lazy, so the length filter runs only when toList is called below.
        for(; guard + 1 == 0;) {
        }

        // toList collects the matching words into an unmodifiable list; the lambda may capture
        // seed because seed is never reassigned.
        List<String> elements = filtered.toList();
        // If no word fits, elements is empty and nextInt(0) throws IllegalArgumentException. With
        // a 5-character prefix, only words of at most 9 characters qualify.
        String word = elements.get(random.nextInt(elements.size()));
        // nextInt(9) yields 0 to 8, so each digit is 1 to 9 and zero never appears. The name
        // therefore ends in exactly two digit characters and, given the 14-character filter, is at
        // most 16 characters long.
        int first = 1 + random.nextInt(9);
        int second = 1 + random.nextInt(9);
        for(; guard != 0;) {
        }

        // The prefix always comes first and the word second; buildName adds no separator between
        // them.
        return buildName(seed, word, first, second);
    }

    /**
     * Fills seeds[55] from four bytes.
     */
    private static String decodeWord59() {
        long[] seed = new long[] {300644168873286643L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 300644168263106215L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[3] from six bytes.
     */
    private static String decodeWord60() {
        long[] seed = new long[] {1982065982969307919L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 1982098372675635789L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills words[6] from three bytes.
     */
    private static String decodeWord61() {
        long[] seed = new long[] {-7664200935939112891L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -7664200935936790783L);
        bytes = Arrays.copyOf(bytes, 3);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 3);
    }

    /**
     * Fills seeds[10] from seven bytes.
     */
    private static String decodeWord62() {
        long[] seed = new long[] {-4144517485217188815L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -4173191722558126478L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[8] from five bytes.
     */
    private static String decodeWord63() {
        long[] seed = new long[] {-4848589597327759303L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -4848589957579831430L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[38] from six bytes.
     */
    private static String decodeWord64() {
        long[] seed = new long[] {-3140079899048676071L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -3140029731233491884L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[13] with all eight decoded bytes.
     */
    private static String decodeWord65() {
        long[] seed = new long[] {-5210800632466341482L};
        for(; guard + 1 == 0;) {
        }
        return new String(decodeBytes(seed, -2751983949859987246L));
    }

    /**
     * Fills seeds[21] from four bytes.
     */
    private static String decodeWord66() {
        long[] seed = new long[] {8476772125041355847L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 8476772123504378624L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[37] from seven bytes.
     */
    private static String decodeWord67() {
        long[] seed = new long[] {7708455603161728498L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 7681060592936051903L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills seeds[23] from four bytes.
     */
    private static String decodeWord68() {
        long[] seed = new long[] {-6935113426416378162L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -6935113425231172471L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[47] from six bytes.
     */
    private static String decodeWord69() {
        long[] seed = new long[] {-6446063549032535623L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -6446165959041344279L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[20] with the nine-byte, two-long shape.
     */
    private static String decodeWord70() {
        long[] seed = new long[] {8462192341252755004L, 504646609478332180L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, 504646609478332283L), 9), 0, 9);
    }

    /**
     * Fills seeds[41] from five bytes.
     */
    private static String decodeWord71() {
        long[] seed = new long[] {-6737700303650930859L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -6737700460721777894L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[17] with the nine-byte, two-long shape.
     */
    private static String decodeWord72() {
        long[] seed = new long[] {-4356739718900455773L, -6275581343738361970L};
        for(; guard != 0;) {
        }
        return new String(Arrays.copyOf(decodeBytes(seed, -6275581343738361881L), 9), 0, 9);
    }

    /**
     * Fills seeds[0], the first prefix decoded during class initialization, from four bytes.
     */
    private static String decodeWord73() {
        long[] seed = new long[] {3723893556600293163L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 3723893557161080426L);
        bytes = Arrays.copyOf(bytes, 4);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 4);
    }

    /**
     * Fills seeds[24] from five bytes.
     */
    private static String decodeWord74() {
        long[] seed = new long[] {7571114105553543613L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 7571114216595297274L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills words[14] from five bytes.
     */
    private static String decodeWord75() {
        long[] seed = new long[] {5265814619551008226L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 5265814139095281073L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[59] from six bytes.
     */
    private static String decodeWord76() {
        long[] seed = new long[] {4705201696717966231L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 4705215317865915073L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[18] from seven bytes.
     */
    private static String decodeWord77() {
        long[] seed = new long[] {2948761411677677316L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, 2920724765614212672L);
        bytes = Arrays.copyOf(bytes, 7);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 7);
    }

    /**
     * Fills words[11] from five bytes.
     */
    private static String decodeWord78() {
        long[] seed = new long[] {5170698349940352576L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, 5170698232142416136L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[6] from five bytes.
     */
    private static String decodeWord79() {
        long[] seed = new long[] {-4548181788850070417L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -4548181882581307859L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[28] with all eight decoded bytes.
     */
    private static String decodeWord80() {
        long[] seed = new long[] {2062521954509454343L};
        for(; guard != 0;) {
        }
        return new String(decodeBytes(seed, 7996959880806964555L));
    }

    /**
     * Fills seeds[51] from six bytes.
     */
    private static String decodeWord81() {
        long[] seed = new long[] {-6861966940456418423L};
        for(; guard != 0;) {
        }
        byte[] bytes = decodeBytes(seed, -6862053125714122022L);
        bytes = Arrays.copyOf(bytes, 6);
        for(; guard != 0;) {
        }
        return new String(bytes, 0, 6);
    }

    /**
     * Fills seeds[26] from five bytes.
     */
    private static String decodeWord82() {
        long[] seed = new long[] {-4666846559909784561L};
        for(; guard + 1 == 0;) {
        }
        byte[] bytes = decodeBytes(seed, -4666846597257256378L);
        bytes = Arrays.copyOf(bytes, 5);
        for(; guard + 1 == 0;) {
        }
        return new String(bytes, 0, 5);
    }

    /**
     * Fills seeds[33], the last of the nine-byte, two-long decoders.
     */
    private static String decodeWord83() {
        long[] seed = new long[] {413144683699432785L, 7769440063369872502L};
        for(; guard != 0;) {
        }
        // As in the other two-long decoders, bytes 9 to 15 of the second long's XOR result are
        // dropped by the copy.
        return new String(Arrays.copyOf(decodeBytes(seed, 7769440063369872413L), 9), 0, 9);
    }

}
