package jp.solveren.android.sdk.api.model;

/**
 * One comment thread of a program and the message server that holds it.
 */
final class ThreadInfoImpl implements ThreadInfo {

    private final long id;
    /**
     * The message server is kept by reference, so every caller of getMessageServer gets the same
     * instance.
     */
    private final MessageServer messageServer;

    ThreadInfoImpl(long id, String name, MessageServer messageServer) {
        this.id = id;
        this.messageServer = messageServer;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public MessageServer getMessageServer() {
        return messageServer;
    }
}
