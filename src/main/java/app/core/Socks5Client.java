/*
 * Runs the client side of a SOCKS5 handshake over a socket that is already connected to a proxy,
 * so that later traffic on that socket reaches a chosen target. A public connect call offers
 * exactly one authentication method. When credentials are given it then does the username/password
 * exchange, sends a CONNECT request, and returns the address the proxy reports in its reply. Every
 * request is written to a buffered stream and flushed before its reply is read, and the steps must
 * run in that order. Error texts are rebuilt at run time by longsToBytes from arrays of longs.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import lombok.NonNull;

/**
 * Minimal SOCKS5 client for establishing outbound connections via a SOCKS5 proxy.
 * Supports non-authenticated (method 0) and username/password (method 2) authentication.
 */
@Deprecated
public final class Socks5Client {

    // Read by the control-flow guards below.
    public static int opaqueGuard;

    /**
     * Performs username/password authentication if the proxy selected method 0x02.
     */
    private static void authenticate(@NonNull DataInputStream in, @NonNull OutputStream out,
                                     @NonNull String username, @NonNull String password) throws IOException {
        int version, status;
        if (in == null) throw new NullPointerException(decodeNullStreamMessage());
        if (out == null) throw new NullPointerException(decodeNullOutputMessage());
        if (username == null) throw new NullPointerException(decodeNullUsernameMessage());
        if (password == null) throw new NullPointerException(decodeNullPasswordMessage());
        // The first byte is the sub-negotiation version 1, followed by length-prefixed username
        // and password fields written by writeString.
        out.write(1);
        writeString(out, username);
        writeString(out, password);
        // The stream passed in from connect is buffered, so without this flush the proxy would
        // never receive the credentials and the reads below would block.
        out.flush();
        // The reply is exactly two bytes: a version byte, which must be 1, and a status byte,
        // where 0 means accepted and any other value fails with CacheIOException.
        version = in.readUnsignedByte();
        status = in.readUnsignedByte();
        if (version != 1) {
            throw new CacheIOException(decodeAuthVersionPrefix() + version + decodeAuthVersionSuffix());
        }
        if (status != 0) {
            throw new CacheIOException(decodeReplyTailMessage() + status + decodeStatusSuffix());
        }
    }

    /**
     * Writes a SOCKS address to the stream using IPv4, IPv6 or domain name encoding.
     */
    private static void writeAddress(@NonNull OutputStream out, @NonNull InetSocketAddress target)
            throws IOException {
        String hostName;
        if (out == null) throw new NullPointerException(decodeNullOutputMessage());
        if (target == null) throw new NullPointerException(decodeNullAddressMessage());
        // An unresolved address is sent as type 3 (domain name) so the proxy does the lookup; a
        // resolved one is sent as type 1 with 4 bytes or type 4 with 16 bytes.
        if (target.isUnresolved()) {
            out.write(3);
            hostName = target.getHostName();
            // The length prefix is a single byte, so a name longer than 255 characters is
            // rejected, though the type byte has already been written by then.
            if (hostName.length() > 255) {
                throw new IllegalArgumentException(decodeHostTooLongMessage());
            }
            writeString(out, hostName);
            if (opaqueGuard + 1 == 0) {
                return;
            }
        } else {
            // The raw address bytes are in network order, and their count alone selects IPv4 or
            // IPv6.
            byte[] rawAddress = target.getAddress().getAddress();
            if (rawAddress.length == 4) {
                out.write(1);
            } else if (rawAddress.length == 16) {
                out.write(4);
            } else {
                throw new IllegalArgumentException(decodeBadAddressLengthMessage());
            }
            if (opaqueGuard + 1 == 0) {
                return;
            }
            out.write(rawAddress);
        }
        // The port is written big-endian; out.write(int) keeps only the low 8 bits, so port 1080
        // is sent as 4 and then 56.
        out.write(target.getPort() >> 8);
        out.write(target.getPort() & 255);
    }

    /**
     * Each decode method rebuilds one message with longsToBytes and keeps a fixed number of
     * leading bytes, here 43 of 48. This one is prefixed to a non-zero CONNECT reply code.
     */
    private static String decodeConnectFailedMessage() {
        byte[] b0 = longsToBytes(new long[]{-1027720648192836691L, -2258033396219072099L, -6510300140619238006L, -2255803561136571764L, -2257753020770770533L, -8800129383006953077L}, -8800129383009036808L);
        return new String(b0, 0, 43);
    }

    /**
     * Prefixed to a non-zero status from the username/password reply; 50 of 56 bytes are kept.
     */
    private static String decodeReplyTailMessage() {
        byte[] b0 = longsToBytes(new long[]{-632372053393923450L, -1861029108539512650L, -6691410098330964831L, -1859337990634527833L, -1426711003007141699L, -1135103957962232643L, -8981803251633001305L}, -8981803251633009453L);
        return new String(b0, 0, 50);
    }

    /**
     * Appended after the numeric code in both the authentication-status and CONNECT-reply
     * failures.
     */
    private static String decodeStatusSuffix() {
        byte[] b0 = longsToBytes(new long[]{885394697130825922L, 8658989116722650251L}, 8658989115915270382L);
        return new String(b0, 0, 12);
    }

    private static String decodeAuthVersionSuffix() {
        byte[] b0 = longsToBytes(new long[]{-1246749101224466914L, -7290820664150252969L}, -7290820663330257358L);
        return new String(b0, 0, 12);
    }

    /**
     * Together with decodeAuthVersionSuffix, it wraps an unexpected sub-negotiation version
     * number.
     */
    private static String decodeAuthVersionPrefix() {
        byte[] b0 = longsToBytes(new long[]{2077398659307409203L, 999647487241291011L, 567020362175878408L, 493269580395004168L, 127349868978045973L, 7545502322770644745L}, 7545502322768568678L);
        return new String(b0, 0, 43);
    }

    private static String decodeGreetingSuffix() {
        byte[] b0 = longsToBytes(new long[]{-2420553399925206357L, -7890735890664124950L, -136206470631162898L}, -136206470631162997L);
        return new String(b0, 0, 17);
    }

    /**
     * Uses all 24 bytes with no length cut. With decodeGreetingSuffix it wraps the hex method
     * number the proxy refused.
     */
    private static String decodeGreetingPrefix() {
        byte[] b0 = longsToBytes(new long[]{-6033065180552659732L, -6335932298426226482L, -4827171400529904184L}, -4237234914051421779L);
        return new String(b0);
    }

    /**
     * Used with decodeGeneralFailureMessage by checkVersion to wrap a version other than 5.
     */
    private static String decodeReplyCodeMessage() {
        byte[] b0 = longsToBytes(new long[]{3924064999696175424L, 2837271366928571248L, 3278341602870583143L, 4762118054988111739L}, 4762118054988119829L);
        return new String(b0, 0, 26);
    }

    private static String decodeBadAddressLengthMessage() {
        byte[] b0 = longsToBytes(new long[]{-3097838507563796754L, -3095854916863443505L, -4459323058420569122L}, -6382387672457848645L);
        return new String(b0);
    }

    private static String decodeHostTooLongMessage() {
        byte[] b0 = longsToBytes(new long[]{236605181646225818L, 668668206600832750L, 7216728426473139883L}, 7216728426473139918L);
        return new String(b0, 0, 17);
    }

    private static String decodeUsernameTooLongMessage() {
        byte[] b0 = longsToBytes(new long[]{-8188233884194158272L, -1642813655801509324L}, -1642718997459425772L);
        return new String(b0, 0, 14);
    }

    private static String decodePasswordTooLongMessage() {
        byte[] b0 = longsToBytes(new long[]{6018829798209016875L, 5081808399801699167L, 3812651830977477403L}, 3812651830977477503L);
        return new String(b0, 0, 17);
    }

    private static String decodeNullStreamMessage() {
        long[] keys = {-4079579908834868121L, -4008161900065537668L, -3211792551421492189L, -3856728362745951622L, -6480877928011552158L};
        byte[] b0 = longsToBytes(keys, -6480877928011552242L);
        return new String(b0, 0, 33);
    }

    private static String decodeNullOutputMessage() {
        long[] keys = {-5488419420119411446L, -5648810735813111292L, -4839917588815868661L, -6081156338497793008L, -2380921009389089783L};
        byte[] b0 = longsToBytes(keys, -2380921009389100955L);
        return new String(b0, 0, 34);
    }

    private static String decodeNullUsernameMessage() {
        long[] keys = {-2006917831466994781L, -5248738826879946257L, -351091801802001503L, -5242269596713402641L, -7544410412972234335L};
        byte[] b0 = longsToBytes(keys, -7544410411556905777L);
        return new String(b0, 0, 36);
    }

    private static String decodeNullPasswordMessage() {
        long[] keys = {-192091021361934396L, -984740062003591276L, -645546212757533999L, -5092563826051579199L, -7400666283370537507L};
        byte[] b0 = longsToBytes(keys, -7410706942456402252L);
        return new String(b0, 0, 39);
    }

    private static String decodeNullAddressMessage() {
        long[] keys = {2657421129061288182L, 7688210996813483263L, 2665580377112757245L, 7688229670073391344L, 329439313971364327L};
        byte[] b0 = longsToBytes(keys, 329439313968475538L);
        return new String(b0, 0, 35);
    }

    private static String decodeNullSocketMessage() {
        long[] keys = {-681735077087125766L, -302617931517128198L, -874569384822022231L, -1386922188400160283L, -6941866141117947991L};
        byte[] b0 = longsToBytes(keys, -6941865711020068471L);
        return new String(b0, 0, 37);
    }

    /**
     * Used by connect when exactly one of username and password is null; 63 of 64 bytes are kept.
     */
    private static String decodeUnsupportedAddressMessage() {
        long[] keys = {7632979517288168027L, 7564808718464611699L, 2880220689586729317L, 7326398253398244466L, 7614604504835454322L, 7326398297554303330L, 7614604504835454322L, 567601390227110776L};
        byte[] b0 = longsToBytes(keys, 544066942482011415L);
        return new String(b0, 0, 63);
    }

    /**
     * Prefixed to an address type byte that readSocksAddress does not recognise.
     */
    private static String decodeUnknownReplyPrefix() {
        byte[] b0 = longsToBytes(new long[]{-9140226121998751036L, -9138805481386303003L, -7622221695599462412L, -916459757974862671L}, -916459757974862703L);
        return new String(b0, 0, 25);
    }

    private static String decodeGeneralFailureMessage() {
        byte[] b0 = longsToBytes(new long[]{3085743783270987808L, 6823418423406099561L}, 6823418422682556428L);
        return new String(b0, 0, 12);
    }

    /**
     * XORs each word with the key and lays out its bytes, lowest byte first.
     */
    private static byte[] longsToBytes(long[] longs, long k) {
        // Each long contributes 8 bytes, so n words give 8*n bytes, and callers may cut the string
        // shorter.
        byte[] result = new byte[8 * longs.length];
        int i = 0;
        while (i < longs.length) {
            int shift = 0;
            while (shift < 8) {
                try {
                    // Byte j of word i goes to index i*8+j, lowest byte first. For example, index
                    // 10 holds bits 16 to 23 of longs[1]^k. The cast keeps only the low 8 bits, so
                    // the sign of the shifted value does not matter.
                    result[(i * 8) + shift] = (byte) ((longs[i] ^ k) >> (shift * 8));
                    shift++;
                    try {
                        if (opaqueGuard + 1 == 0) {
                            return null;
                        }
                    } catch (InternalError internalError) {
                        internalError.getCause().printStackTrace();
                        return null;
                    }
                } catch (VirtualMachineError virtualMachineError2) {
                    virtualMachineError2.printStackTrace();
                    return null;
                }
            }
            try {
                i++;
                if (opaqueGuard + 1 == 0) {
                    return null;
                }
            } catch (InternalError internalError2) {
                internalError2.getCause().printStackTrace();
                return null;
            } catch (VirtualMachineError virtualMachineError3) {
                virtualMachineError3.printStackTrace();
                return null;
            }
        }
        // The whole buffer is returned, and each caller chooses how many leading bytes to turn
        // into text.
        return result;
    }

    /**
     * Writes a UTF string prefixed with its byte length.
     */
    private static void writeString(@NonNull OutputStream out, @NonNull String value) throws IOException {
        if (out == null) {
            throw new NullPointerException(decodeNullOutputMessage());
        }
        if (value == null) {
            throw new NullPointerException(decodeNullStringMessage());
        }
        // The prefix counts UTF-8 bytes, not characters, and is written as one byte that keeps
        // only the low 8 bits of the length.
        byte[] rawString = value.getBytes(StandardCharsets.UTF_8);
        out.write(rawString.length);
        if (opaqueGuard != 0) {
            return;
        }
        out.write(rawString);
    }

    private static String decodeNullStringMessage() {
        long[] keys = {-6509475275763581708L, -6274430561835341580L, -6846390648024504665L, -4620423134334670613L, -3708197815991966041L};
        byte[] b0 = longsToBytes(keys, -3708197695133972345L);
        return new String(b0, 0, 37);
    }

    /**
     * Reads an encoded address structure returned by the proxy.
     */
    private static InetSocketAddress readSocksAddress(@NonNull DataInputStream in) throws IOException {
        if (in == null) {
            throw new NullPointerException(decodeNullStreamMessage());
        }
        // The address type byte is 1 for IPv4 (4 bytes), 3 for a domain name preceded by its own
        // length byte, or 4 for IPv6 (16 bytes). Any other value throws with the type appended.
        int addressType = in.readUnsignedByte();
        byte[] addressBytes;
        switch (addressType) {
            case 1 -> {
                addressBytes = readBytes(in, 4);
                if (opaqueGuard + 1 == 0) {
                    return null;
                }
            }
            // The length byte is in the range 0 to 255, and 0 yields an empty name.
            case 3 -> addressBytes = readBytes(in, in.readUnsignedByte());
            case 4 -> addressBytes = readBytes(in, 16);
            default -> throw new CacheIOException(decodeUnknownReplyPrefix() + addressType);
        }
        // Java evaluates left to right, so the high byte is read first; bytes 0x1F and 0x90 give
        // port 8080.
        int port = (in.readUnsignedByte() << 8) | in.readUnsignedByte();
        // A domain reply is returned unresolved and decoded with the platform default charset.
        // getByAddress accepts the 4 or 16 bytes read above.
        if (addressType == 3) {
            return InetSocketAddress.createUnresolved(new String(addressBytes), port);
        }
        return new InetSocketAddress(InetAddress.getByAddress(addressBytes), port);
    }

    /**
     * Establishes a connection through the proxy to the desired destination.
     */
    private static InetSocketAddress sendConnectRequest(@NonNull DataInputStream in,
                                                        @NonNull OutputStream out,
                                                        @NonNull InetSocketAddress target) throws IOException {
        if (in == null) {
            throw new NullPointerException(decodeNullStreamMessage());
        }
        if (out == null) {
            throw new NullPointerException(decodeNullOutputMessage());
        }
        if (target == null) {
            throw new NullPointerException(decodeNullAddressMessage());
        }
        // The request header is version 5, command 1 (CONNECT) and a reserved 0, followed by the
        // encoded target address and port.
        out.write(5);
        out.write(1);
        out.write(0);
        writeAddress(out, target);
        out.flush();
        // Both bytes are read before either is checked. The version is checked first, so a non-5
        // reply reports the version rather than the reply code.
        int version = in.readUnsignedByte();
        int reply = in.readUnsignedByte();
        checkVersion(version);
        if (reply != 0) {
            throw new CacheIOException(decodeConnectFailedMessage() + reply + decodeStatusSuffix());
        }
        // reserved byte
        in.readUnsignedByte();
        if (opaqueGuard + 1 == 0) {
            return null;
        }
        // The returned address is the one the proxy reports in its reply, not the target that was
        // passed in.
        return readSocksAddress(in);
    }

    /**
     * Throws if the proxy did not answer with SOCKS version 5.
     */
    private static void checkVersion(int version) throws CacheIOException {
        // Shared by the greeting reply and the CONNECT reply, which both start with the version
        // byte.
        if (version != 5) {
            throw new CacheIOException(decodeReplyCodeMessage() + version + decodeGeneralFailureMessage());
        }
    }

    /**
     * Sends the greeting offering a single authentication method and checks the proxy's choice.
     */
    private static void negotiateMethod(@NonNull DataInputStream in, @NonNull OutputStream out, int method)
            throws IOException {
        if (in == null) {
            throw new NullPointerException(decodeNullStreamMessage());
        }
        if (out == null) {
            throw new NullPointerException(decodeNullOutputMessage());
        }
        // The greeting offers one method: version 5, a count of 1, then the method. A proxy reply
        // of 0xFF (no acceptable method) also fails the selected != method check.
        out.write(5);
        out.write(1);
        out.write(method);
        out.flush();
        int version = in.readUnsignedByte();
        int selected = in.readUnsignedByte();
        checkVersion(version);
        if (selected != method) {
            // Integer.toHexString(2) gives "2", so the method appears in hex without padding.
            throw new CacheIOException(decodeGreetingPrefix() + Integer.toHexString(method) + decodeGreetingSuffix());
        }
    }

    /**
     * readFully blocks until all length bytes arrive or throws EOFException if the stream ends
     * first. A length of 0 returns an empty array.
     */
    private static byte[] readBytes(@NonNull DataInputStream in, int length) throws IOException {
        if (in == null) {
            throw new NullPointerException(decodeNullStreamMessage());
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    /**
     * Connects through the proxy on the given socket without authentication.
     */
    public static InetSocketAddress connect(@NonNull Socket socket, @NonNull InetSocketAddress address)
            throws IOException {
        if (socket == null) {
            throw new NullPointerException(decodeNullSocketMessage());
        }
        if (address == null) {
            throw new NullPointerException(decodeNullAddressMessage());
        }
        // Null credentials make the four-argument connect choose method 0 and skip authentication.
        return connect(socket, address, null, null);
    }

    /**
     * Connects through the proxy on the given socket, authenticating when credentials are given.
     * Username and password must both be given or both be null.
     */
    public static InetSocketAddress connect(@NonNull Socket socket, @NonNull InetSocketAddress address,
                                            String username, String password) throws IOException {
        if (socket == null) {
            throw new NullPointerException(decodeNullSocketMessage());
        }
        if (address == null) {
            throw new NullPointerException(decodeNullAddressMessage());
        }
        // Credentials must be both present or both absent; a single one throws
        // IllegalArgumentException before any byte is sent.
        if ((username == null) != (password == null)) {
            throw new IllegalArgumentException(decodeUnsupportedAddressMessage());
        }
        // These limits count characters, while the one-byte prefix in writeString counts UTF-8
        // bytes.
        if (username != null && username.length() > 255) {
            throw new IllegalArgumentException(decodeUsernameTooLongMessage());
        }
        if (password != null && password.length() > 255) {
            throw new IllegalArgumentException(decodePasswordTooLongMessage());
        }
        // The socket must already be connected to the proxy. These wrappers are not closed here,
        // so the socket stays open for the caller's traffic.
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // A 512-byte buffer collects each request, and every step flushes before reading its
        // reply.
        BufferedOutputStream out = new BufferedOutputStream(socket.getOutputStream(), 512);
        // When credentials are given, method 2 is negotiated and authentication must finish before
        // the CONNECT request is sent.
        if (username != null) {
            negotiateMethod(in, out, 2);
            authenticate(in, out, username, password);
            if (opaqueGuard + 1 == 0) {
                return null;
            }
        } else {
            negotiateMethod(in, out, 0);
        }
        // Once this returns, bytes on the socket pass through the proxy to the target.
        return sendConnectRequest(in, out, address);
    }
}
