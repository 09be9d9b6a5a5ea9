/*
 * Drives PacketReader and Socks5Client against hand-built byte streams over real loopback sockets.
 * readFrames writes a prepared frame sequence into one end of a socket pair, half-closes it, and
 * lets PacketReader parse the other end, recording every payload per channel. socksPeer plays the
 * server side of one SOCKS5 exchange with scripted reply codes on another thread.
 * connectThroughPeer runs the client against that peer and waits for it before returning, so the
 * credentials the peer read are available for the assertions.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class NetworkTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** Writes the frames on one end of a loopback socket pair and reads them with a PacketReader on the other. */
    private static Throwable readFrames(List<List<byte[]>> received, byte[] frames) throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 1 is enough because the writer
        // connects before accept runs and waits in the queue.
        try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
             Socket writer = new Socket(LOOPBACK, server.getLocalPort());
             Socket reading = server.accept()) {
            writer.getOutputStream().write(frames);
            // Half-closing the writer gives the reader end of stream after the last frame, so
            // readMessages ends by throwing instead of blocking.
            writer.shutdownOutput();
            PacketReader reader = new PacketReader(reading) {
                @Override
                public PacketSender createDecoder() {
                    // Each decoder the reader asks for gets its own list, appended to received in
                    // request order, so index 0 belongs to the first channel opened.
                    List<byte[]> channel = new ArrayList<>();
                    received.add(channel);
                    return channel::add;
                }
            };
            // readMessages is expected to end only by throwing; the throwable is returned so each
            // test can check which failure ended the stream.
            return assertThrows(Exception.class, reader::readMessages);
        }
    }

    /**
     * DataOutputStream writes each int as four big-endian bytes, so the tests can lay out tag
     * bytes, channel ids and length-prefixed payloads exactly.
     */
    private static byte[] frames(ThrowingConsumer<DataOutputStream> writer) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        writer.accept(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    @Test
    void packetReaderRoutesFramesToTheirChannels() throws Exception {
        List<List<byte[]>> received = new ArrayList<>();
        // Tag 1 frames for channels 5 and 6 each lead to one decoder; tag 2 frames carry a
        // channel, a length and that many bytes. Trace: channel 6 gets {7, 8}, channel 5 gets an
        // empty payload, tag 3 follows for channel 5, and the later tag 2 frame for 5 ends reading
        // with an IOException naming 5.
        Throwable end = readFrames(received, frames(out -> {
            out.writeByte(1);
            out.writeInt(5);
            out.writeByte(1);
            out.writeInt(6);
            out.writeByte(2);
            out.writeInt(6);
            out.writeInt(2);
            out.write(new byte[] {7, 8});
            out.writeByte(2);
            out.writeInt(5);
            out.writeInt(0);
            out.writeByte(3);
            out.writeInt(5);
            out.writeByte(2);
            out.writeInt(5);
            out.writeInt(1);
            out.write(9);
        }));
        assertEquals(2, received.size());
        assertEquals(1, received.get(0).size());
        assertArrayEquals(new byte[0], received.get(0).get(0));
        assertArrayEquals(new byte[] {7, 8}, received.get(1).get(0));
        assertTrue(end instanceof IOException && end.getMessage().contains("5"));

        // A negative length (-4) after a valid channel must be rejected with an IOException that
        // quotes the value.
        Throwable negative = readFrames(new ArrayList<>(), frames(out -> {
            out.writeByte(1);
            out.writeInt(1);
            out.writeByte(2);
            out.writeInt(1);
            out.writeInt(-4);
        }));
        assertTrue(negative instanceof IOException && negative.getMessage().contains("-4"));
        // A lone unknown tag byte 9 fails as IllegalStateException, while an empty stream fails as
        // IOException because no frame can be read.
        assertTrue(readFrames(new ArrayList<>(), new byte[] {9}) instanceof IllegalStateException);
        assertTrue(readFrames(new ArrayList<>(), new byte[0]) instanceof IOException);
    }

    /** A SOCKS5 peer on loopback that answers one client as the test tells it. */
    private static CompletableFuture<byte[]> socksPeer(ServerSocket server, int methodReply, int authStatus, int connectReply) {
        return CompletableFuture.supplyAsync(() -> {
            try (Socket client = server.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                // Skips the version and method-count bytes; the peer reads exactly one offered
                // method next.
                in.readFully(new byte[2]);
                int method = in.readUnsignedByte();
                out.write(new byte[] {5, (byte) methodReply});
                // A reply other than the offered method, such as 0xFF, ends the exchange after it
                // is sent.
                if (methodReply != method) {
                    return null;
                }
                byte[] credentials = new byte[0];
                // Method 2 is username/password: a version byte, then length-prefixed user and
                // password, joined as "user:password" for the test.
                if (method == 2) {
                    in.readUnsignedByte();
                    byte[] user = new byte[in.readUnsignedByte()];
                    in.readFully(user);
                    byte[] password = new byte[in.readUnsignedByte()];
                    in.readFully(password);
                    credentials = (new String(user) + ":" + new String(password)).getBytes();
                    out.write(new byte[] {1, (byte) authStatus});
                    if (authStatus != 0) {
                        return credentials;
                    }
                }
                byte[] header = new byte[4];
                in.readFully(header);
                // Address type 1 is four IPv4 bytes; any other type is read as a length byte and
                // that many bytes, which covers the domain name sent for the unresolved host.
                in.readFully(new byte[header[3] == 1 ? 4 : in.readUnsignedByte()]);
                in.readFully(new byte[2]);
                out.write(new byte[] {5, (byte) connectReply, 0, 1, 127, 0, 0, 1, 0x10, (byte) 0xE1});
                return credentials;
            } catch (IOException e) {
                // Wrapping lets the checked exception leave the supplier; peer.get then throws it
                // as the cause of an ExecutionException.
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    private static InetSocketAddress connectThroughPeer(int methodReply, int authStatus, int connectReply, String user,
            String password, byte[][] credentials) throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = new Socket(LOOPBACK, server.getLocalPort())) {
            CompletableFuture<byte[]> peer = socksPeer(server, methodReply, authStatus, connectReply);
            try {
                // A null user selects the overload without credentials and an unresolved host
                // name; otherwise the loopback address and the credentials are passed.
                return user == null ? Socks5Client.connect(socket, InetSocketAddress.createUnresolved("files.local", 443))
                        : Socks5Client.connect(socket, new InetSocketAddress(LOOPBACK, 443), user, password);
            } finally {
                // In finally so the peer is awaited even when connect throws, leaving what it read
                // in credentials[0]; the 10-second limit keeps a stuck handshake from hanging the
                // test.
                credentials[0] = peer.get(10, TimeUnit.SECONDS);
            }
        }
    }

    @Test
    void socksConnectReturnsTheBoundAddress() throws Exception {
        byte[][] credentials = new byte[1][];
        InetSocketAddress bound = connectThroughPeer(0, 0, 0, null, null, credentials);
        assertEquals(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 4321), bound);
        assertEquals(4321, connectThroughPeer(2, 0, 0, "player", "secret", credentials).getPort());
        assertEquals("player:secret", new String(credentials[0]));
    }

    @Test
    void socksFailuresAreReported() throws Exception {
        byte[][] credentials = new byte[1][];
        // Each case breaks one step of the handshake: no acceptable method (0xFF), rejected
        // credentials (status 1), and a non-zero connect reply (5); all must surface as
        // CacheIOException.
        assertThrows(CacheIOException.class, () -> connectThroughPeer(0xFF, 0, 0, null, null, credentials));
        assertThrows(CacheIOException.class, () -> connectThroughPeer(2, 1, 0, "player", "wrong", credentials));
        assertThrows(CacheIOException.class, () -> connectThroughPeer(0, 0, 5, null, null, credentials));
        // An unconnected socket shows that nothing is sent before the check.
        assertThrows(IllegalArgumentException.class,
                () -> Socks5Client.connect(new Socket(), new InetSocketAddress(LOOPBACK, 443), "player", null));
    }
}
