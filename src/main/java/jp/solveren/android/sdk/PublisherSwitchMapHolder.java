/*
 * Builds three static int tables, filled once when the class initializes, that turn an enum
 * constant's ordinal into a small case number for switches over camera mode, publisher quality and
 * NicoNico2 publish quality. Each table is sized to its enum's values() length and indexed by
 * ordinal(), so the case numbers stay fixed even if the declaration order changes. Any slot left
 * unassigned keeps Java's default 0, which matches no case label.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * Ordinal lookup tables used by switch statements over the publisher enums.
 */
final class PublisherSwitchMapHolder {

    /**
     * Camera mode maps Off to 1, CameraOnly to 2, MicrophoneOnly to 3 and Both to 4; for example,
     * a lookup for Both reads index Both.ordinal() and yields 4.
     */
    static final int[] $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherCameraMode = new int[NicoNicoPublisher.NicoNicoPublisherCameraMode.values().length];
    static final int[] $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality;
    static final int[] $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality;

    static {
        // Each assignment has its own try, so a constant that is absent at run time raises
        // NoSuchFieldError for that entry alone, leaving its slot at 0 while the remaining entries
        // are still filled.
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherCameraMode[NicoNicoPublisher.NicoNicoPublisherCameraMode.Off.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherCameraMode[NicoNicoPublisher.NicoNicoPublisherCameraMode.CameraOnly.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherCameraMode[NicoNicoPublisher.NicoNicoPublisherCameraMode.MicrophoneOnly.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherCameraMode[NicoNicoPublisher.NicoNicoPublisherCameraMode.Both.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Publisher quality runs from QualityWorst at 1 up to QualityBest at 5, one step per
        // level.
        $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality = new int[NicoNicoPublisher.NicoNicoPublisherQuality.values().length];
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality[NicoNicoPublisher.NicoNicoPublisherQuality.QualityWorst.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality[NicoNicoPublisher.NicoNicoPublisherQuality.QualityWorse.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality[NicoNicoPublisher.NicoNicoPublisherQuality.QualityMedium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality[NicoNicoPublisher.NicoNicoPublisherQuality.QualityBetter.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$NicoNicoPublisher$NicoNicoPublisherQuality[NicoNicoPublisher.NicoNicoPublisherQuality.QualityBest.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized by NicoNico2.PublishQuality, with WORST at 1 through BEST at 5 on the same scale
        // as the publisher quality table, so matching levels share a case number.
        $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality = new int[NicoNico2.PublishQuality.values().length];
        try {
            $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality[NicoNico2.PublishQuality.WORST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality[NicoNico2.PublishQuality.WORSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality[NicoNico2.PublishQuality.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality[NicoNico2.PublishQuality.BETTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$solveren$android$sdk$publish$NicoNico2$Quality[NicoNico2.PublishQuality.BEST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
