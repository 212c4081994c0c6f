/*
 * Declares an empty final class with no fields or methods.
 */
package jp.solveren.android.sdk.ui.account;

public final class AccountUtils {
}
