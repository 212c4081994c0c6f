/*
 * Builds the styled text for a comment from its whitespace-separated commands and the screen size.
 * Commands pick the colour, the font size and the ender flag; the font size is scaled to the
 * screen, and unless ender is set it is shrunk so the text fits. The result is a StyledText with a
 * DefaultTextStyle.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.render.DefaultTextStyle;
import jp.solveren.android.sdk.infrastructure.render.StyledText;
import jp.solveren.android.sdk.infrastructure.render.TextRenderer;

/**
 * コメントの描画用テキストを生成する。
 */
public final class CommentDrawableFactory implements CommentRenderer {

    @Override
    public StyledText render(final Comment theComment, final int width, final int height) {

        // コマンドからパラメータを取得する。
        FontSize fontSize = FontSize.DEFAULT;
        CommentColor commentColor = CommentColor.WHITE;
        boolean ender = false;

        String[] commands = new String[0];
        // With no commands the list stays empty, so every default holds.
        if (theComment.getCommands() != null) {
            // Splitting on single whitespace makes each extra space an empty token, and empty
            // tokens count toward the multiline test below.
            commands = theComment.getCommands().split("\\s");
        }
        // Only the number of tokens is used here, not their content.
        boolean multiline = commands.length >= 2;
        for (String command : commands) {
            // The comparison ignores case.
            if (command.toLowerCase().equals("ender")) {
                ender = true;
            }

            // Each token is checked as a colour and as a size; when several match, the later token
            // wins.
            if (CommentColor.fromName(command) != null) {
                commentColor = CommentColor.fromName(command);


                // プレミアム色は所有者でなければ白にする。
                if (commentColor.isPremium() && !theComment.isOwner()) {
                    commentColor = CommentColor.WHITE;
                }
            }

            if (FontSize.fromName(command) != null) {
                fontSize = FontSize.fromName(command);
            }
        }

        String text = theComment.getText();

        // コメントの表示位置。
        CommentPosition position = CommentPositionResolver.resolvePosition(theComment);

        // 画面の縦幅からフォントサイズを計算する。
        double fontScale = (double) fontSize.getSize() * height / 384.0;
        // 縦長の画面では横幅を基準にする。
        if (width < height * 3 / 4) {
            // Used when the screen is narrower than 3:4. For example, width 300 and height 600
            // scale by 300*4/3/384 instead of 600/384.
            fontScale = (double) fontSize.getSize() * width * 4.0 / 3.0 / 384.0;
        }
        // 横長の画面では横幅を基準にする。
        if (width > height * 16 / 9) {
            // For a wide screen the width sets the scale; at 1920 by 720, 720 times 16 over 9 is
            // 1280, so the width is used and gives the same scale as a height of 1080.
            fontScale = (double) fontSize.getSize() * width * 9.0 / 16.0 / 384.0;
        }

        // ender が指定されていない場合は画面に収まるように縮小する。
        if (!ender) {
            boolean custom = false;
            switch (position) {
            case TOP:
            // Both positions fall through to the default case, which only ends the switch.
            case BOTTOM:
                // 横幅に収まるまで縮小する。
                while (true) {
                    Rect rectUnscaled = TextRenderer.measureBounds(
                            text,
                            (int) Math.floor(fontScale));
                    // For example, text measuring 800 on a 640 screen is first scaled by 640/800,
                    // that is 0.8, and then reduced by 1 at a time until it fits.
                    if (rectUnscaled.width() > width) {
                        // 初回は比率で縮小し、以降は1ずつ小さくする。
                        if (!custom) {
                            custom = true;
                            fontScale *= (double) width / rectUnscaled.width();
                        } else {
                            fontScale = fontScale - 1;
                        }
                    } else {
                        break;
                    }
                }
            default:
                break;
            }
            // The halving is skipped whenever the width shrink has run.
            if (!custom) {
                // コマンドが2つ以上あり、高さが画面の3分の1以上なら半分にする。
                if (multiline) {
                    // The threshold uses integer division, so for a height of 720 text 240 or more
                    // pixels tall is halved.
                    if (TextRenderer.measureBounds(
                            text, (int) Math.floor(fontScale)).height() >= height / 3) {
                        fontScale *= 0.5;
                    }
                }
            }
        }


        // 計算したサイズでスタイルを作る。
        int roundedSize = (int) Math.floor(fontScale);
        // The size is rounded down to whole pixels before it is used.
        DefaultTextStyle style = new DefaultTextStyle(commentColor.toColorInt(), roundedSize, theComment.isUserComment());

        return new StyledText(text, style);
    }

}
