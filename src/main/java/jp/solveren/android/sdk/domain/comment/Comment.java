/*
 * Read-only access to one comment's text, number, vpos, command string and its owner, deleted and
 * user flags.
 */
package jp.solveren.android.sdk.domain.comment;

public interface Comment {

    String getText();

    int getNumber();

    int getVpos();

    String getCommands();

    boolean isOwner();

    boolean isDeleted();

    boolean isUserComment();
}
