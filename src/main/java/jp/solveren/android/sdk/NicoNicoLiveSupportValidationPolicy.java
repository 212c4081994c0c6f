/*
 * Names the two policy strings that a NicoNicoFeatures implementation can return from
 * getLiveSupportValidationPolicy.
 */
package jp.solveren.android.sdk;

/**
 * コミュニティ所属チェックのポリシーを設定します。
 * {@link DefaultNicoNicoFeatures} の getLiveSupportValidationPolicy に設定した値によって、挙動が変わります。
 */
public class NicoNicoLiveSupportValidationPolicy {
    /**
     * The public constants copy these non-final fields during class initialization, so DEFAULT and
     * PERMIT_PROBABLES are not compile-time constants and are read at run time.
     */
    private static String defaultPolicyName = "default";
    
    private static String permitProbablesPolicyName = "permitProbables";
    
    /**
     * 通常のポリシーです。
     * コミュニティ審査の経過を味方しコミュニティ所属かどうかを判定します。
     */
    public static final String DEFAULT = defaultPolicyName;
    
    /**
     * 不明時に配信許容するポリシーです。
     * コミュニティ審査の経過によらず常に所属コミュニティ一覧を取得し、取得に失敗した場合のみ配信を拒否します。
     */
    public static final String PERMIT_PROBABLES = permitProbablesPolicyName;
}
