/*
 * Declares a read-only contract that exposes an identifier and a name.
 */
package jp.solveren.android.sdk.account;

public interface NamedEntity {
    String getId();

    String getName();
}
