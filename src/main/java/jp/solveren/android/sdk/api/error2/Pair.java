package jp.solveren.android.sdk.api.error2;

/**
 * 2つの値を保持するクラス。
 *
 * @param <T> 1つ目の型
 * @param <U> 2つ目の型
 */
public final class Pair<T, U> {
    public final T first;
    public final U second;

    /**
     * Either value may be null; equals and hashCode are not overridden, so equality is identity.
     */
    public Pair(T first, U second) {
        this.first = first;
        this.second = second;
    }
}
