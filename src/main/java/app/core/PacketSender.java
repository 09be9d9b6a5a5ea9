package app.core;

/**
 * Receives the messages of one channel.
 */
public interface PacketSender {
    /**
     * Takes one whole message.
     */
    void send(byte[] message);
}
