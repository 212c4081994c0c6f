/*
 * An empty final class: it declares no fields or methods.
 */
package jp.solveren.android.sdk.domain.comment;

public final class CommentUtil {
}
