/*
 * Represents one allow/deny rule read from a configuration section and decides access over an
 * ordered list of such rules. The constructor reads an action name, an optional nested condition
 * section and a presence flag for feature rules. isAllowed walks the list in order and skips
 * feature rules and rules whose condition fails, so each later applicable rule overwrites the
 * verdict of earlier ones. Config keys, labels and error messages are rebuilt at each call by
 * decodeBytes from packed long constants.
 */
package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;
import lombok.Value;

@Value
public class AccessRule {
    Action action;
    Condition condition;
    boolean featureRule;

    public AccessRule(@NonNull ConfigSection section) {
        if (section == null)
            throw new NullPointerException(nullSectionMessage());
        // Upper-casing with Locale.ROOT keeps locale-specific case rules from altering the name;
        // text that names no Action constant makes valueOf throw IllegalArgumentException.
        action = Action.valueOf(section.strings().get(sectionKey()).toUpperCase(Locale.ROOT));
        // A null condition means the rule applies unconditionally in isAllowed.
        condition = section.contains(conditionKey()) ? new Condition(section.sections().get(conditionKey())) : null;
        // Only the key's presence counts; its value is never read.
        featureRule = section.contains(enabledKey());
    }

    /**
     * An empty list allows; otherwise the last rule that is not skipped decides.
     */
    public static boolean isAllowed(@NonNull List<AccessRule> rules) {
        if (rules == null)
            throw new NullPointerException(nullListMessage());
        if (rules.isEmpty())
            return true;

        // Starting from deny means a non-empty list whose rules are all skipped denies. Example:
        // [ALLOW, DENY] gives false, and [DENY, feature rule] also gives false.
        boolean allowed = false;
        for (AccessRule rule : rules) {
            if (rule.isFeatureRule())
                continue;
            if (rule.getCondition() != null) {
                if (!rule.getCondition().matches())
                    continue;

                // A rule with a condition decides only while that condition matches.
                allowed = rule.getAction() == Action.ALLOW;
                continue;
            }

            // An unconditional rule overrides any verdict set before it.
            allowed = rule.getAction() == Action.ALLOW;
        }
        return allowed;
    }

    @Override
    public String toString() {
        // A null condition is concatenated as the text "null".
        return toStringPrefix() + getAction() + actionLabel() +
                getCondition() + conditionLabel() + isFeatureRule() + toStringSuffix();
    }

    /**
     * decodeBytes yields eight bytes per long; Arrays.copyOf trims them to the stated length, and
     * new String decodes with the platform default charset.
     */
    private static String sectionKey() {return new String(Arrays.copyOf(decodeBytes(new long[]{4248248686365896365L}, 4248198209105530316L), 6), 0, 6);}

    private static String conditionKey() {return new String(Arrays.copyOf(decodeBytes(new long[]{-1323489798594899203L}, -1323489798594911854L), 2), 0, 2);}

    /**
     * Unlike the other keys, no trimming is done here, so all eight decoded bytes become
     * characters.
     */
    private static String enabledKey() {return new String(decodeBytes(new long[]{4745672272377805625L}, 3655077628263439967L));}

    private static String actionLabel() {return new String(Arrays.copyOf(decodeBytes(new long[]{667423188500582388L, 7653665908865551024L}, 7653665908908404696L), 12), 0, 12);}

    private static String conditionLabel() {return new String(Arrays.copyOf(decodeBytes(new long[]{-5741536330197533826L, -3371916149082477018L}, -3371875247514231982L), 14), 0, 14);}

    private static String toStringPrefix() {return new String(Arrays.copyOf(decodeBytes(new long[]{-1476174221501563866L, -6926269640342673891L}, -6926269639456257676L), 12), 0, 12);}

    private static String toStringSuffix() {return new String(Arrays.copyOf(decodeBytes(new long[]{-8093226665232143364L}, -8093226665232143403L), 1), 0, 1);}

    private static String nullSectionMessage() {return new String(Arrays.copyOf(decodeBytes(new long[]{-1462325662794161685L, -6491996262036245524L, -1464861905402888978L, -6491977586327132189L, -3762845798074384652L}, -3762845798072053119L), 35), 0, 35);}

    private static String nullListMessage() {return new String(Arrays.copyOf(decodeBytes(new long[]{318508129322269846L, 6297954692825539780L, 1976733244033459850L, 6301055019228261316L, 8575611287501012106L}, 8575611286895692260L), 36), 0, 36);}

    /**
     * XORs each long with the mask and unpacks it into eight bytes, lowest byte first.
     */
    private static byte[] decodeBytes(long[] encodedLongs, long maskValue) {
        byte[] bytes = new byte[encodedLongs.length * 8];
        for (int i = 0; i < encodedLongs.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Shifting by j*8 and masking with 0xFF picks out byte j; for j = 1 that is bits 8
                // to 15. The mask also discards sign bits from the arithmetic shift.
                bytes[i * 8 + j] = (byte) ((encodedLongs[i] ^ maskValue) >> (j * 8) & 0xFF);
            }
        }
        return bytes;
    }
}
