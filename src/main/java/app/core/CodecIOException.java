/*
 * An IOException subtype that carries only a message, passed straight to IOException.
 */
package app.core;

import java.io.IOException;

@Deprecated
public class CodecIOException extends IOException
{
    public CodecIOException(String message)
    {
        super(message);
    }

}
