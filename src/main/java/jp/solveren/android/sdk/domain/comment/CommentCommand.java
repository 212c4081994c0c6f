/*
 * Immutable pair of a connection command and the comment it came from; the message listener builds
 * one for each deleted chat whose text parses as a command.
 */
package jp.solveren.android.sdk.domain.comment;

public final class CommentCommand implements ThreadState {

    private final ConnectionCommand command;
    private final Comment comment;

    public CommentCommand(ConnectionCommand commandType, Comment comment) {
        this.command = commandType;
        this.comment = comment;
    }

    @Override
    public final ConnectionCommand getStatus() {
        return command;
    }

    @Override
    public final Comment getThread() {
        return comment;
    }
}
