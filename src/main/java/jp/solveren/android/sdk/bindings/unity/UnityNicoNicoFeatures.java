/*
 * Parses a JSON settings string from Unity into a NicoNicoFeatures object. Each key is read
 * strictly, a bit flag and an integer code are mapped to SDK types, and every value is logged with
 * the secret masked before all of them go into UnityNicoNicoFeaturesImpl. Any JSONException,
 * including a missing key or a value of the wrong type, yields a DefaultNicoNicoFeatures instead.
 */
package jp.solveren.android.sdk.bindings.unity;

import java.util.EnumSet;

import jp.solveren.android.sdk.DefaultNicoNicoFeatures;
import jp.solveren.android.sdk.NicoNicoAvailableServiceType;
import jp.solveren.android.sdk.NicoNicoFeatures;
import jp.solveren.android.sdk.NicoNicoLiveSupportValidationPolicy;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnityからJSON文字列で指定される機能設定の情報をもとに、NicoNicoFeaturesのインスタンス化するクラス。
 */
public class UnityNicoNicoFeatures {

    private static final String logTag = UnityNicoNicoFeatures.class.getSimpleName();

    /**
     * NicoNicoFeaturesインスタンスを生成するメソッド。
     *
     * @param featuresJSON NicoNicoFeatures用のJSON文字列。
     * @return NicoNicoFeaturesインターフェース
     */
    public static NicoNicoFeatures createFeatures(String featuresJSON) {

        NicoNicoFeatures feature;

        try {
            Logger.d(logTag, "parse featuresJSON = " + featuresJSON);

            JSONObject obj = new JSONObject(featuresJSON);

            EnumSet<NicoNicoAvailableServiceType> features = EnumSet.noneOf(NicoNicoAvailableServiceType.class);

            // Only bit 0 is examined, e.g. 3 adds LIVE while 2 leaves the set empty; all other
            // bits are ignored.
            int availableService = obj.getInt("AvailableServices");
            // 生放送だけ対応
            if ((availableService & 0x01) != 0) {
                features.add(NicoNicoAvailableServiceType.LIVE);
            }

            // Like every getter below, this throws JSONException when the key is missing, which
            // sends the whole parse to the default settings.
            int maxCommentCapacity = obj.getInt("MaxCapacityForLiveComments");

            boolean enableShareTwitter = obj.getBoolean("EnableShareTwitter");
            String twitterClientId = obj.getString("TwitterClientId");
            String twitterClientSecret = obj.getString("TwitterClientSecret");

            boolean enableRenderingComments = obj.getBoolean("EnableRenderingCommentsForPublish");

            boolean shouldGenerateDummyComment = obj.getBoolean("ShouldGenerateDummyCommentsForPublishing");

            boolean permittedRecordingCamera = obj.getBoolean("PermittedRecordingCameraForPublishing");

            int liveSupportValidationPolicyEnum = obj.getInt("LiveSupportValidationPolicy");
            // Code 1 selects PERMIT_PROBABLES; any other number, including 0 or an unknown value,
            // falls back to DEFAULT.
            String liveSupportValidationPolicy = liveSupportValidationPolicyEnum == 1 ?
                    NicoNicoLiveSupportValidationPolicy.PERMIT_PROBABLES :
                    NicoNicoLiveSupportValidationPolicy.DEFAULT;

            String frameworkType = obj.getString("FrameworkType");

            Logger.d(logTag, "available service type = " + availableService);
            Logger.d(logTag, "maxCapacity = " + maxCommentCapacity);
            Logger.d(logTag, "enable twitter = " + enableShareTwitter);
            Logger.d(logTag, "twitter client = " + twitterClientId);
            // シークレットの値はログに出さない。
            Logger.d(logTag, "twitter secret = " + (twitterClientSecret.isEmpty() ? "" : "********"));
            Logger.d(logTag, "enable rendering comments = " + enableRenderingComments);
            Logger.d(logTag, "shouldGenerateDummyComment = " + shouldGenerateDummyComment);
            Logger.d(logTag, "permittedRecordingCamera = " + permittedRecordingCamera);
            Logger.d(logTag, "liveSupportValidationPolicy = " + liveSupportValidationPolicy);
            Logger.d(logTag, "framework Type = " + frameworkType);

            // The service set can be empty here when bit 0 was clear, and it is passed on as is.
            feature = new UnityNicoNicoFeaturesImpl(maxCommentCapacity, enableShareTwitter, twitterClientId, twitterClientSecret, enableRenderingComments,
                    shouldGenerateDummyComment, permittedRecordingCamera, features, liveSupportValidationPolicy, frameworkType);

        } catch (JSONException e) {
            // Only the exception message is reported, and any values already read are discarded.
            Logger.postReleaseWarn(e.getLocalizedMessage());
            // parseに失敗した時はデフォルトの機能設定として動作する。
            feature = new DefaultNicoNicoFeatures();
        }

        return feature;
    }
}
