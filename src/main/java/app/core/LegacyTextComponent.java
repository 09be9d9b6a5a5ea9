/*
 * Deprecated text component that only hands its text to TextBase.
 */
package app.core;

@Deprecated
public class LegacyTextComponent extends TextBase
{
	public LegacyTextComponent(String text)
	{
		super(text);
	}
}
