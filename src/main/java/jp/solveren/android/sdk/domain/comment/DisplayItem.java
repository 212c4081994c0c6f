/*
 * Something on screen for one comment: its sprite, source comment and bounds.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

public interface DisplayItem {

    SpriteMesh getSprite();

    Comment getComment();

    Rect getBounds();
}
