package jp.solveren.android.sdk.domain.comment;

/**
 * A single comment record from a thread or a provider.
 */
public interface Comment {

    String getText();

    int getTimeMs();

    int getNumber();

    String getCommands();

    boolean isOwner();

    boolean isDeleted();

    boolean isUserComment();
}
