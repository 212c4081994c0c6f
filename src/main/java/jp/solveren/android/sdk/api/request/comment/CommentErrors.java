/*
 * Lists the error codes specific to the comment endpoint, matched by exact name in
 * BroadcasterCommentHandler.
 */
package jp.solveren.android.sdk.api.request.comment;

public final class CommentErrors {

    enum ErrorCode {
        BAD_REQUEST,
        PROGRAM_ENDED,
        JSON_PARSE_ERROR,
        INVALID_COMMENT,
    }

}
