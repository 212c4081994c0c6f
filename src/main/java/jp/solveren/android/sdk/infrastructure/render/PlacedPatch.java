package jp.solveren.android.sdk.infrastructure.render;

/**
 * テキスト画像に配置されたパッチを表します。
 * 
 */
public final class PlacedPatch extends Layered<PatchBand> {

	private final SourceRegion region;

	/**
	 * 親の {@link PatchBand} と、配置された矩形領域 ({@link SourceRegion}) を指定して、
	 * {@code PlacedPatch} を作成します。
	 */
	public PlacedPatch(PatchBand parent, SourceRegion region, int layer, Bounds bounds) {
		// The layer is given here and does not come from the parent band.
		super(parent, layer, bounds);
		this.region = region;
	}

	/**
	 * This is the region of the source image that the patch was copied from; the patch's own
	 * bounds give where it sits on the sheet.
	 */
	public final SourceRegion getRegion() {
		return region;
	}

}
