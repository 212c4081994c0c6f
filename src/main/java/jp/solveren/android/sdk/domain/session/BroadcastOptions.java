/*
 * Immutable VideoInfo whose getters all return values fixed by the constructor. The one derived
 * value is the Twitter sharing flag: the constructor turns it on only when sharing is requested
 * and both the consumer key and the secret are present. As a result, isTwitterShareEnabled never
 * reports true while the client credentials are missing.
 */
package jp.solveren.android.sdk.domain.session;

import java.util.EnumSet;

import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.account.NamedEntity;
import jp.solveren.android.sdk.account.NamedItem;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 番組放送に対するオプションを保持するクラス。
 */
public final class BroadcastOptions implements VideoInfo {

    private final NamedItem twitterToken;
    private final NamedEntity consumerCredentials;
    private final int maxCommentLength;
    private final boolean twitterShareEnabled;
    private final boolean allowRecording;
    private final boolean allowArchive;
    private final boolean allowScreenShare;
    private final EnumSet<ContentType> contentTypes;
    private final String title;
    private final String description;
    private final boolean commentsEnabled;

    /**
     * コンストラクタ。
     * 
     * @param twitterToken
     *            Twitterトークン
     * @param consumerCredentials
     *            クライアント認証情報（コンシューマキー、コンシューマシークレット）
     * @param maxCommentLength
     *            コメント最大表示文字数
     * @param twitterShareRequested
     *            Twitter連携を有効にするか否か
     * @param allowRecording
     *            番組録画の可否
     * @param allowArchive
     *            番組アーカイブの可否
     * @param allowScreenShare
     *            画面の共有を許可するか否か
     * @param contentTypes
     *            許可するコンテンツタイプ
     * @param title
     *            タイトル
     * @param description
     *            説明
     * @param commentsEnabled
     *            コメントを表示するか否か
     */
    public BroadcastOptions(final NamedItem twitterToken, final NamedEntity consumerCredentials,
        final int maxCommentLength, final boolean twitterShareRequested,
        final boolean allowRecording, final boolean allowArchive, final boolean allowScreenShare,
        final EnumSet<ContentType> contentTypes, final String title, final String description,
        final boolean commentsEnabled) {

        // The token and credentials are stored even when sharing ends up disabled, so
        // getClientConfig and getConsumer still return whatever was passed.
        this.twitterToken = twitterToken;
        this.consumerCredentials = consumerCredentials;
        this.maxCommentLength = maxCommentLength;
        // Sharing needs both parts of the consumer credentials. Requested true with key "k" and an
        // empty secret gives false plus a release warning. Requested false gives false without
        // reading the credentials at all.
        if (twitterShareRequested) {
            // consumerCredentials is dereferenced only in this branch, so it may be null when
            // sharing is not requested but must not be when it is.
            if (Strings.isNullOrEmpty(consumerCredentials.getId())
                || Strings.isNullOrEmpty(consumerCredentials.getName())) {
                twitterShareEnabled = false;
                Logger
                    .postReleaseWarn("The client credentials (i.e. consumer key and secret) are not provided in NicoNicoFeatures, though sharing on Twitter is set to be enabled.");
            } else {
                twitterShareEnabled = true;
            }
        } else {
            twitterShareEnabled = false;
        }

        this.allowRecording = allowRecording;
        this.allowArchive = allowArchive;
        this.allowScreenShare = allowScreenShare;
        // The EnumSet is kept as given and handed out by getContentTypes, so later changes made to
        // that set by anyone holding it show through this object.
        this.contentTypes = contentTypes;
        this.title = title;
        this.description = description;
        this.commentsEnabled = commentsEnabled;
    }

    @Override
    public final NamedItem getClientConfig() {
        return twitterToken;
    }

    @Override
    public final NamedEntity getConsumer() {
        return consumerCredentials;
    }

    @Override
    public final int getMaxCommentLength() {
        return maxCommentLength;
    }

    /**
     * Returns the derived flag from the constructor, not the requested value.
     */
    @Override
    public final boolean isTwitterShareEnabled() {
        return twitterShareEnabled;
    }

    @Override
    public final boolean isCommentEnabled() {
        return allowRecording;
    }

    @Override
    public final boolean isArchiveAllowed() {
        return allowArchive;
    }

    @Override
    public final boolean isCameraEnabled() {
        return allowScreenShare;
    }

    @Override
    public final EnumSet<ContentType> getContentTypes() {
        return contentTypes;
    }

    @Override
    public final String getFramework() {
        return title;
    }

    @Override
    public final String getValidationPolicy() {
        return description;
    }

    @Override
    public final boolean isAudio8bitOnly() {
        return commentsEnabled;
    }

}
