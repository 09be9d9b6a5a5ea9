/*
 * Reads a framed stream from a socket and routes each message to a per-channel Dispatcher. Each
 * frame starts with a type byte. Type 1 opens a channel under a 4-byte id with a fresh decoder
 * from createDecoder, type 3 removes a channel, and type 2 carries an id and a length whose body
 * PacketParser reads for the matching Dispatcher. readMessages loops until a read fails or a frame
 * is rejected.
 */
package app.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

@Deprecated
public abstract class PacketReader {
	private final Socket socket;
	/**
	 * Only readMessages uses this map. Opening an id that is already open replaces its dispatcher.
	 */
	private final Map<Integer, Dispatcher> channels = new HashMap<>();
	private final DataInputStream input;

	/**
	 * @param socket Socket to read messages from
	 */
	public PacketReader(@NonNull Socket socket) throws IOException {
		this.socket = socket;
		// DataInputStream reads each int as 4 big-endian bytes.
		this.input = new DataInputStream(socket.getInputStream());
	}

	/**
	 * Called once per open frame, so every channel gets its own sender.
	 */
	public abstract PacketSender createDecoder();

	public void readMessages() throws IOException {
		// There is no normal exit: at end of stream, readByte throws EOFException.
		while (true) {
			switch (input.readByte()) {
			case 1: // open channel
				int channelOpen = input.readInt();
				Dispatcher channel = new Dispatcher(channelOpen, createDecoder());
				channels.put(channelOpen, channel);
				break;

			case 3: // close channel
				int channelClose = input.readInt();
				// Closing an unknown id does nothing.
				channels.remove(channelClose);
				break;

			case 2: // message for channel
				int channelMessage = input.readInt();
				int length = input.readInt();
				Dispatcher target = channels.get(channelMessage);
				// Both checks run before any body byte is read, so a rejected frame's body stays
				// unread in the stream.
				if (target == null) {
					throw new IOException("Message for unknown channel " + channelMessage);
				}
				if (length < 0) {
					throw new IOException("Negative message length " + length);
				}
				target.send(PacketParser.parse(this.input, length));
				break;

			default:
				// Any other type byte, such as 0 or 4, ends reading with an unchecked exception
				// rather than an IOException.
				throw new IllegalStateException(decodeUnexpectedTypeMessage());
			}
		}
	}

	private static String decodeUnexpectedTypeMessage() {
		long[] values = new long[3];
		values[0] = -4672755772811393915L;
		values[1] = -4672750227941177937L;
		values[2] = -349567299042226242L;
		byte[] bytes = unpackBytes(values, -6970622186501592372L);
		// All 24 unpacked bytes are used, decoded with the platform default charset.
		return new String(bytes);
	}

	// XORs each long with the key and splits it into 8 little-endian bytes
	private static byte[] unpackBytes(long[] values, long key) {
		byte[] buff = new byte[values.length * 8];
		for (int i = 0; i < values.length; i++) {
			for (int n = 0; n < 8; n++) {
				buff[i * 8 + n] = (byte) (int) ((values[i] ^ key) >> n * 8 & 0xffL);
			}
		}
		return buff;
	}

}
