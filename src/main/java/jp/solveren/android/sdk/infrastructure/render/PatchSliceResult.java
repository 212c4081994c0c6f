/*
 * Collects the patches placed for one source slice, grouped by the band they sit on, and tracks
 * how much of the slice's width they cover. Each addPart adds the part's width to a running total.
 * Once the total reaches the slice width the result is marked complete, and later adds are
 * refused. getPatchedSlice reports the remainder that is not yet placed. dispose hands every band
 * back by removing the slice from it and releasing it.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * パッチの結果を管理します。
 * 
 */
public class PatchSliceResult {

	private static final String logTag = PatchSliceResult.class.getSimpleName();

	/**
	 * 行ごとに配置されたパッチを保持します。
	 */
	private final Map<PatchBand, Set<PlacedPatch>> partsByRow = new HashMap<PatchBand, Set<PlacedPatch>>();

	/**
	 * 元画像を保持します。
	 */
	private final Slice source;

	/**
	 * フラグ。パッチが完了したかどうか。
	 */
	private boolean complete;

	/**
	 * 配置済みのパッチの幅の合計を保持します。
	 */
	private int filledWidth;

	/**
	 * 元画像を指定します。
	 * 
	 * @param source 元画像
	 */
	public PatchSliceResult(Slice source) {
		this.source = source;
	}

	/**
	 * 結果の使用時に呼び出します。
	 * 
	 */
	public static void logUsage() {
		Logger.i(logTag, "using result.");
	}

	/**
	 * 元画像を取得します。
	 * 
	 * @return 元画像の参照
	 */
	public final Slice getSource() {
		return source;
	}

	/**
	 * テキスト画像のパッチを追加します。
	 * 
	 * @param patchTexture パッチ
	 */
	public final void addPart(PatchBand patchTexture, PlacedPatch part) {
		if (complete) {
			Logger.postReleaseWarn("trying to add result after complete state");
			return;
		}
		// The width is counted before the completion check, so the part that reaches the slice
		// width is still stored. For example, a slice of width 500 with parts 200, 200 and 100
		// becomes complete on the third call.
		filledWidth += part.getWidth();

		if (filledWidth >= source.getWidth()) {
			complete = true;
			Logger.i(logTag, "patching completed.");
		}

		// PlacedPatch keeps Object identity, so the same instance added twice lands once in its
		// set while its width is counted twice.
		if (partsByRow.containsKey(patchTexture)) {
			partsByRow.get(patchTexture).add(part);	
		}
		else {
			Set<PlacedPatch> parts = new HashSet<PlacedPatch>();
			parts.add(part);
			partsByRow.put(patchTexture, parts);
		}
	}

	/**
	 * グループごとのパッチを取得します。
	 * 
	 * @return グループの参照
	 */
	public final Map<PatchBand, Set<PlacedPatch>> getPartsByRow() {
		return partsByRow;
	}

	/**
	 * 切り取られたテキスト画像のサイズを取得します。
	 * 
	 * @return 切り取られたサイズ情報
	 */
	public final Slice getPatchedSlice() {
		// Shifts the left edge right by the filled width: a slice (0, 0, 500, 40) with 200 placed
		// yields (200, 0, 500, 40).
		return new Slice(source.getParent(), source.getLeft() + filledWidth,
				source.getTop(), source.getRight(), source.getBottom());
	}

	/**
	 * パッチが完了したかどうかのフラグを取得します。
	 * 
	 * @return パッチが完了したかどうか。完了したらtrue
	 */
	public final boolean isComplete() {
		return complete;
	}

	/**
	 * リソースを破棄します。
	 * 
	 */
	public final void dispose() {
		Logger.i(logTag, "disposing result.");
		for (PatchBand patchTexture : partsByRow.keySet()) {
			patchTexture.removeSlice(source);
			patchTexture.release();
		}
	}

	/**
	 * このインスタンスの詳細な内容を文字列化します。
	 * 
	 * @return 詳細な情報が書かれた文字列
	 */
	@Override
	public String toString() {

		String desc = String.format("PatchSliceResult orig(%d, %d, %d, %d)",
				source.getLeft(), source.getTop(), source.getRight(),
				source.getBottom());

		for (PatchBand patchTexture : partsByRow.keySet()) {
			desc = String.format("%s\t\nRow[%d, %d] on tex(%d):", desc,
					patchTexture.getSpan().getStart(),
					patchTexture.getSpan().getEnd(),
					patchTexture.getLayer());

			for (PlacedPatch part : partsByRow.get(patchTexture)) {
				SourceRegion region = part.getRegion();
				desc = String.format("%s\n-\tpart(%d, %d, %d, %d) -> (%d, %d, %d, %d)",
						desc, region.getLeft(), region.getTop(),
						region.getRight(), region.getBottom(), part.getLeft(),
						part.getTop(), part.getRight(), part.getBottom());
			}
		}

		return desc;
	}
}
