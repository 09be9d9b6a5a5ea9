package app.core;

/**
 * Hands the messages of a channel to its receiver.
 */
public record Dispatcher(int channel, PacketSender receiver) {
    /**
     * Passes the message straight on; the channel is not checked here.
     */
    public void send(byte[] message) {
        receiver.send(message);
    }
}
