package jp.solveren.android.sdk.infrastructure.render;

import java.util.List;

/**
 * {@link SlicedImage} をスライスして、スライスのリストを返す。
 *
 */
public interface PatchSlicer {

	/**
	 * スライス処理を実行する。
	 * 
	 * @param image スライス対象となるイメージ領域を指定する。
	 * @return スライスされた領域のリストを返す。
	 */
	List<Slice> slice(SlicedImage image);

}
