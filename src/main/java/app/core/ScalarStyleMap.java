/*
 * Builds a static table from each YamlOptions.ScalarStyle ordinal to a fixed number, 1 for PLAIN
 * through 5 for LITERAL, filled once when the class loads.
 */
package app.core;

public class ScalarStyleMap
{
	public static int flag;

	/**
	 * Sized to the enum's constant count; any slot not assigned below keeps the default 0.
	 */
	public static final int[] caseByOrdinal = new int[YamlOptions.ScalarStyle.values().length];

	static {

		// A constant missing at run time is skipped.
		try	{
			caseByOrdinal[YamlOptions.ScalarStyle.PLAIN.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)	{
		}

		try	{
			caseByOrdinal[YamlOptions.ScalarStyle.DOUBLE_QUOTED.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)	{
		}

		try	{
			caseByOrdinal[YamlOptions.ScalarStyle.SINGLE_QUOTED.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)	{
		}

		try	{
			caseByOrdinal[YamlOptions.ScalarStyle.FOLDED.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)	{
		}

		try	{
			caseByOrdinal[YamlOptions.ScalarStyle.LITERAL.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)	{
		}

	} public ScalarStyleMap() { }
}
