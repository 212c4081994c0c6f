package jp.solveren.android.sdk.api.model;

/**
 * One comment thread of a program and the message server that holds it.
 */
final class ThreadInfoImpl implements ThreadInfo {

    private final long id;
    private final String name;
    private final MessageServer messageServer;

    ThreadInfoImpl(long id, String name, MessageServer messageServer) {
        this.id = id;
        this.name = name;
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
