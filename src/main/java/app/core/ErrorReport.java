/*
 * Holds a snapshot of an error: a version, a type string, two maps, a list of stack frames and a
 * captured throwable tree, with short JSON keys given to Gson through @SerializedName.
 * ThrowableInfo.fromThrowable walks a Throwable recursively. It turns each StackTraceElement into
 * a StackFrame through StackFrame.fromElement, and each cause or suppressed throwable into a
 * nested ThrowableInfo. Each toString joins field values with constant fragments, each built by a
 * private method that XORs packed longs with a key in the shared unpackBytes helper. Lombok
 * generates the constructors, getters and value equality.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.NonNull;

/**
 * Lombok builds one constructor taking all six fields in declaration order, plus equals and
 * hashCode over all of them; no field is null-checked here, so any field may be null, and toString
 * then renders it through String.valueOf.
 */
@lombok.AllArgsConstructor
@lombok.EqualsAndHashCode
public final class ErrorReport {

   @SerializedName("v")
   @Getter
   private final Version version;

   @SerializedName("t")
   @Getter
   private final String type;

   @SerializedName("s")
   @Getter
   private final Map<String, String> properties;

   @SerializedName("a")
   @Getter
   private final Map<String, Object> attributes;

   /**
    * Serialized as "A", which stays distinct from the "a" key of attributes only because Gson
    * matches JSON names by exact case; this list is held apart from the exception's own stack
    * trace.
    */
   @SerializedName("A")
   @Getter
   private final List<StackFrame> frames;

   @SerializedName("e")
   @Getter
   private final ThrowableInfo exception;

   @lombok.Data
   public static final class Version {

      /**
       * Major and minor are keyed "M" and "m", told apart only by case.
       */
      @SerializedName("M")
      private final int major;

      @SerializedName("m")
      private final int minor;

      @SerializedName("b")
      private final int build;

      @SerializedName("t")
      private final String tag;

      @Override
      public String toString() {
         return formatVersion(major, minor, build, tag);
      }

      /**
       * Concatenates five fragments around the four values; the ints print in decimal and a null
       * tag prints as the text null.
       */
      private static String formatVersion(final int major, final int minor, final int build, final String tag) {
         return decodeVersionPrefix() + major + decodeMinorPrefix() + minor + decodeBuildPrefix() + build
               + decodeTagPrefix() + tag + decodeVersionSuffix();
      }

      /**
       * Three longs unpack to 24 bytes, and copyOf keeps only the first 21 for the String. Every
       * fragment method follows this pattern: a fixed array and key, unpackBytes, an optional trim
       * to an exact byte count, then decoding with the platform default charset.
       */
      private static String decodeVersionPrefix() {
         long[] encodedAlphabet = { -5936082218413468971L, -7595084714588715550L, -310545087833776666L };
         final long packedKey = -310545110087256185L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 21);
         return new String(decodedBytes, 0, 21);
      }

      /**
       * With no copyOf trim, all eight unpacked bytes become characters of the result.
       */
      private static String decodeMinorPrefix() {
         long[] encodedAlphabet = { -2156847247769255905L };
         final long packedKey = -2349971129386246093L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         return new String(decodedBytes);
      }

      private static String decodeBuildPrefix() {
         long[] encodedAlphabet = { -5975834255710677055L };
         final long packedKey = -8037238621026961427L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         return new String(decodedBytes);
      }

      private static String decodeTagPrefix() {
         long[] encodedAlphabet = { 4177593607577379142L, 2157442326754028547L, 7898653119888064855L };
         final long packedKey = 7898653119888064874L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 17);
         return new String(decodedBytes, 0, 17);
      }

      /**
       * One long gives eight bytes, of which only the first is kept, so the fragment is a single
       * byte.
       */
      private static String decodeVersionSuffix() {
         long[] encodedAlphabet = { -5996449766940840698L };
         final long packedKey = -5996449766940840657L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 1);
         return new String(decodedBytes, 0, 1);
      }
   }

   @lombok.Data
   public static final class StackFrame {

      @SerializedName("c")
      private final String className;

      @SerializedName("m")
      private final String method;

      @SerializedName("f")
      private final String file;

      /**
       * Copied unchanged from StackTraceElement.getLineNumber, so it can be negative when no line
       * is known.
       */
      @SerializedName("l")
      private final int line;

      public static StackFrame fromElement(@NonNull final StackTraceElement element) {
         return new StackFrame(element.getClassName(), element.getMethodName(), element.getFileName(),
               element.getLineNumber());
      }

      @Override
      public String toString() {
         return formatFrame(className, method, file, line);
      }

      /**
       * Joins five fragments around the four values in fixed order; the fragments are recomputed
       * on every call.
       */
      private static String formatFrame(final String className, final String method, final String file, final int line) {
         return decodeFramePrefix() + className + decodeMethodPrefix() + method + decodeFilePrefix() + file
               + decodeLinePrefix() + line + decodeFrameSuffix();
      }

      /**
       * Five longs yield 40 bytes, and no trim is applied, so the whole 40-byte buffer is decoded.
       */
      private static String decodeFramePrefix() {
         long[] encodedAlphabet = { 7042787034445244067L, 5904790137531196037L, 5115262761949578900L, 6620595331182684121L,
               1143921372115166367L };
         final long packedKey = 3644385218806514673L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         return new String(decodedBytes);
      }

      private static String decodeMethodPrefix() {
         long[] encodedAlphabet = { 9124920191027321751L, 1931290904454847221L };
         final long packedKey = 1931290959662037947L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 13);
         return new String(decodedBytes, 0, 13);
      }

      private static String decodeFilePrefix() {
         long[] encodedAlphabet = { -7850921868059798021L, -989233616784961350L };
         final long packedKey = -989233616786213417L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 11);
         return new String(decodedBytes, 0, 11);
      }

      private static String decodeLinePrefix() {
         long[] encodedAlphabet = { 7540511579237395163L, 2155854261733517466L };
         final long packedKey = 2155854479403387639L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 13);
         return new String(decodedBytes, 0, 13);
      }

      private static String decodeFrameSuffix() {
         long[] encodedAlphabet = { 5517804383198859865L };
         final long packedKey = 5517804383198859888L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 1);
         return new String(decodedBytes, 0, 1);
      }
   }

   /**
    * Recursive record of a throwable: its class, message and frames, at most one cause, and any
    * number of suppressed throwables, each held as another ThrowableInfo.
    */
   @lombok.Data
   public static final class ThrowableInfo {

      @SerializedName("c")
      private final String className;

      @SerializedName("m")
      private final String message;

      @SerializedName("s")
      private final List<StackFrame> stackTrace;

      @SerializedName("C")
      private final ThrowableInfo cause;

      @SerializedName("S")
      private final List<ThrowableInfo> suppressed;

      /**
       * Builds the tree depth-first: the stack trace is mapped frame by frame, then getCause is
       * followed by recursion, then each suppressed throwable is converted the same way. No cause
       * gives a null cause field, while nothing suppressed gives an empty list rather than null.
       * Example: an IOException caused by an EOFException gives an outer node whose cause holds
       * the EOFException, whose own cause is null.
       */
      public static ThrowableInfo fromThrowable(@NonNull final Throwable throwable) {
         final String className = throwable.getClass().getName();
         // getMessage may return null, and the null is stored as is.
         final String message = throwable.getMessage();
         final List<StackFrame> stackTrace = Stream.of(throwable.getStackTrace()).map(StackFrame::fromElement).collect(Collectors.toList());
         final ThrowableInfo cause = Optional.ofNullable(throwable.getCause()).map(ThrowableInfo::fromThrowable).orElse(null);
         final List<ThrowableInfo> suppressed = Stream.of(throwable.getSuppressed()).map(ThrowableInfo::fromThrowable)
               .collect(Collectors.toList());
         return new ThrowableInfo(className, message, stackTrace, cause, suppressed);
      }

      @Override
      public String toString() {
         // String.valueOf turns a null stack trace, cause or suppressed list into the text null. A
         // non-null cause contributes its own toString, so the text nests one level per link of
         // the cause chain.
         return formatThrowable(className, message, String.valueOf(stackTrace), String.valueOf(cause), String.valueOf(suppressed));
      }

      private static String formatThrowable(final String className, final String message, final String stackTrace,
            final String cause, final String suppressed) {
         return decodeThrowablePrefix() + className + decodeMessagePrefix() + message + decodeStackTracePrefix() + stackTrace
               + decodeCausePrefix() + cause + decodeSuppressedPrefix() + suppressed + decodeThrowableSuffix();
      }

      /**
       * Four longs give 32 bytes, trimmed to 27.
       */
      private static String decodeThrowablePrefix() {
         long[] encodedAlphabet = { -2482418933441013165L, -662679884449031047L, -437788005477426135L, -7448151880933942676L };
         final long packedKey = -7448151880930476287L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 27);
         return new String(decodedBytes, 0, 27);
      }

      private static String decodeMessagePrefix() {
         long[] encodedAlphabet = { -999145115728747604L, -7691266643044401435L };
         final long packedKey = -7691266643044416640L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 10);
         return new String(decodedBytes, 0, 10);
      }

      private static String decodeStackTracePrefix() {
         long[] encodedAlphabet = { -270044285796543737L, -6328683947351256487L };
         final long packedKey = -6328684173430475989L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 13);
         return new String(decodedBytes, 0, 13);
      }

      /**
       * Like decodeMinorPrefix, no trim is applied, so all eight bytes are decoded.
       */
      private static String decodeCausePrefix() {
         long[] encodedAlphabet = { -7869638701642632753L };
         final long packedKey = -5788218166680251933L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         return new String(decodedBytes);
      }

      private static String decodeSuppressedPrefix() {
         long[] encodedAlphabet = { -5305300348094900956L, -3229721689397246341L };
         final long packedKey = -3229721942323940088L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 13);
         return new String(decodedBytes, 0, 13);
      }

      /**
       * Only the first of the eight unpacked bytes is kept, giving a one-byte closing fragment.
       */
      private static String decodeThrowableSuffix() {
         long[] encodedAlphabet = { -8717975450303696337L };
         final long packedKey = -8717975450303696378L;
         byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
         decodedBytes = Arrays.copyOf(decodedBytes, 1);
         return new String(decodedBytes, 0, 1);
      }
   }

   @Override
   public String toString() {
      // Each component passes through String.valueOf, so null fields print as null instead of
      // throwing, and non-null nested values contribute their own toString output.
      return formatReport(String.valueOf(version), type, String.valueOf(properties), String.valueOf(attributes), String.valueOf(frames),
            String.valueOf(exception));
   }

   // XORs each long with the key and spreads it into eight little-endian bytes.
   private static byte[] unpackBytes(final long[] longs, final long key) {
      // The buffer always holds eight bytes per input long, so each caller trims it to its real
      // text length itself.
      final byte[] bytes = new byte[longs.length * 8];
      for (int i = 0; i < longs.length; i++) {
         for (int j = 0; j < 8; j++) {
            // Shifting right by j*8 and masking with 0xFF takes byte j counted from the least
            // significant end; the mask drops the sign bits that >> copies in from negative
            // values. Example: if longs[0] ^ key were 0x4241, bytes[0] would be 0x41, bytes[1]
            // 0x42 and bytes[2] to bytes[7] zero.
            bytes[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xFF);
         }
      }
      return bytes;
   }

   private static String formatReport(final String version, final String type, final String properties, final String attributes,
         final String frames, final String exception) {
      // Six fragments alternate with six values, ending with decodeOne; each fragment method's
      // name gives the byte count it trims to, such as 15 for decodeFifteen and 22 for
      // decodeTwentyTwo.
      return decodeFifteen() + version + decodeTwelve() + type
            + decodeThirteen() + properties + decodeSeventeen() + attributes + decodeTwentyTwo() + frames
            + decodeTwelveAlt() + exception + decodeOne();
   }

   private static String decodeOne() {
      // One long unpacks to eight bytes, and only byte 0 is kept.
      long[] encodedAlphabet = { 2598605756051902044L };
      final long packedKey = 2598605756051902069L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 1);
      return new String(decodedBytes, 0, 1);
   }

   private static String decodeTwelve() {
      long[] encodedAlphabet = { 622689275571419889L, 8995757691777677244L };
      final long packedKey = 8995757692628048605L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 12);
      return new String(decodedBytes, 0, 12);
   }

   private static String decodeThirteen() {
      long[] encodedAlphabet = { -4997767355820194407L, -2899991194360738820L };
      final long packedKey = -2899991180689775179L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 13);
      return new String(decodedBytes, 0, 13);
   }

   private static String decodeSeventeen() {
      long[] encodedAlphabet = { 6179045313115603862L, 6040004212153912789L, 4374131708252742535L };
      final long packedKey = 4374131708252742586L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 17);
      return new String(decodedBytes, 0, 17);
   }

   private static String decodeTwentyTwo() {
      // Three longs give 24 bytes, cut to 22.
      long[] encodedAlphabet = { 7483203739259495930L, 5753807201045227959L, 2646706161489786754L };
      final long packedKey = 2646639242185197014L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 22);
      return new String(decodedBytes, 0, 22);
   }

   private static String decodeFifteen() {
      long[] encodedAlphabet = { 6767395739703096482L, 3170398403439731605L };
      final long packedKey = 3153340951939699184L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 15);
      return new String(decodedBytes, 0, 15);
   }

   private static String decodeTwelveAlt() {
      // Same length as decodeTwelve but built from its own longs and key.
      long[] encodedAlphabet = { -3637029085354447587L, -5046626213928082856L };
      final long packedKey = -5046626213573292751L;
      byte[] decodedBytes = unpackBytes(encodedAlphabet, packedKey);
      decodedBytes = Arrays.copyOf(decodedBytes, 12);
      return new String(decodedBytes, 0, 12);
   }
}
