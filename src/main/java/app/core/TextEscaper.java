/*
 * Contract for escaping text, either by returning an escaped String or by writing through an
 * Appendable.
 */
package app.core;

public interface TextEscaper
{
    String escape(String str);

    Appendable appendTo(Appendable appendable);
}
