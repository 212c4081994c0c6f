package jp.solveren.android.sdk.account;

/**
 * ID and name pair, with the same members as NamedEntity. Code written against one type does not
 * accept the other.
 */
public interface NamedItem {

    /**
     * ID
     *
     * @return ID
     */
    String getId();

    /**
     * 名前
     *
     * @return 名前
     */
    String getName();

}
