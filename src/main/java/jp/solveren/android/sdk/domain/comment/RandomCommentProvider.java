/*
 * Generates test comments: each call picks a random sample text and a random color, position and
 * size, builds a command string from their keys, and wraps it all in a CommentItem with a running
 * number and the given time.
 */
package jp.solveren.android.sdk.domain.comment;

public final class RandomCommentProvider implements CommentProvider {

    /**
     * Sample texts, some spanning several lines joined with \n; the picked one becomes the comment
     * text unchanged.
     */
    private static final String[] messages = new String[]{
        "わこつ",
        "wwwww",
        "うまい",
        "すげぇ",
        "いいね",
        "yyy\nyyyy\nyyyyyy",
        "<======================",
        "🍣",
        "くコ:彡",
        "ハラショー",
        "888888888",
        "ノシ",
        "なにやってるの？",
        "ｑうぇｒちゅいおｐ",
        "はじめましてー",
        "おはよう",
        "おやすみ",
        "おつー",
        "↑禿同",
        "おー",
        "かわいい",
        "☆*:.。.。.:*・☆゜・*:.。.。.:*・☆゜・*:.。.。.:*・☆゜・*:.。.。.:*・",
        "☆‥…━━━☆・‥…━━━☆・‥…━━━☆・‥…━━━☆・‥…━━━☆",
        "ｷﾀ━━━ヽ(ヽ(ﾟヽ(ﾟ∀ヽ(ﾟ∀ﾟヽ(ﾟ∀ﾟ)ﾉﾟ∀ﾟ)ﾉ∀ﾟ)ﾉﾟ)ﾉ)ﾉ━━━rrrっ!!",
        "全米が泣いた",
        "1get",
        "tmt",
        "■■■■■\n■■■■■\n■■■■■\n■■■■■\n■■■■■",
        "初見です",
        "\u3042\uff57\uff57\uff57\uff57\uff57\uff57\uff57\uff57\uff57\uff57",
        "今帰宅したんご・・・わｋ",
        "これなんてゲーム？",
        "フレ送ってもいいですかね？？",
        "\u2582\u2583\u2585\u2586\u2587\u2588\u2588\u2587\u2586\u2585\u2583\u2582\u2582\u2583\u2585\u2586\u2587\u2588\u2588\u2587\u2586\u2585\u2583\u2582\u2582\u2583\u2585\u2586\u2587\u2588\u2588\u2587\u2586\u2585\u2583\u2582\u2582\u2583\u2585\u2586\u2587\u2588\u2588\u2587\u2586\u2585\u2583\u2582\u2582\u2583\u2585\u2586\u2587\u2588\u2588\u2587\u2586\u2585\u2583\u2582",
        "\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042",
        "あいつ火力ヤバいぞ",
        "(´・ω・｀)！？",
        "（；＾ω＾）",
        "←それってどういうこと？",
        "＠コテハン",
        "がんばれ！！",
        "当たり武器かな？",
        "わんわんお",
        "ニコニコ君　最近来ないな",
        "まだ募集してる？",
        "これは良いほうじゃないの？",
        "課金はよ",
        "にゃーん",
        "HAHAHA",
        "俺もやってみようかな",
        "フレンドコード: AAAA-BBBB-CCCC",
        "ｷｬｰﾆｺﾆｺｻｰﾝ",
        "おかえりー",
        "楽しそう",
        "俺もう寝るかな",
        "塾の時間だノシ",
        "zzz",
        "今北産業",
        "\u2282\uff08\uff9f\u0414\uff9f\u2282\u2312\uff40\u3064\u2261\u30ba\u30b6\u30fc\u32fb\u2261(\u00b4\u2312;;;\u2261\u32d9\u2261(\u00b4\u2312;;;\u2261\u32e1\u2261(\u00b4\u2312;;;\u2261!!!!",
        "★･☽.｡☪ﾟ･●*.　　★･☽.｡☪ﾟ･●*.　　★･☽.｡☪ﾟ･●*.　　★･☽.｡☪ﾟ･●*★･☽.｡☪ﾟ･●*",
        "+\u2764\u0e3a\u30fb\u3002\u2764\u0e3a\u30fb\u3002+\u2764\u0e3a\u30fb\u3002\u2764\u0e3a\u30fb\u3002+\u2764\u0e3a\u30fb\u3002\u2764\u0e3a\u30fb\u3002+\u2764\u0e3a\u30fb\u3002\u2764\u0e3a\u30fb\u3002+\u2764\u0e3a\u30fb\u3002\u2764\u0e3a\u30fb\u3002+",
        "みんなもやろう！！",
        "ワンチャンある",
        // アスキーアート
        "\u3000 \uff3f\uff3f_\uff3c\uff0f_\uff3f\uff3f\n" +
        "\u3000|\u250c\u2500\u2500\u2500\u2500\u2500\u2510|\n" +
        "\u3000|\u2502\u3000\u3000\u3000 \u25cf \u2502|\n" +
        "\u3000|\u2502\u25cf\u3000\u3000\u3000  \u2502|\n" +
        "\u3000|\u2502\u3000\u3000\u25b2\u3000  \u2502|\n" +
        "\u3000|\u2514\u2500\u2500\u2500\u2500\u2500\u2518|\n" +
        "\u3000 \uffe3\u222a\uffe3\uffe3\uffe3\u222a\uffe3",
    };

    /**
     * Running comment number, starting at 0 and rising by one per call.
     */
    private int commentCount = 0;

    @Override
    public final Comment createComment(final int timeMs) {
        // Math.random() is below 1, so the index always stays within 0 to messages.length - 1.
        final String message = messages[(int) (Math.random() * messages.length)];
        final int number = commentCount++;

        CommentColor color;
        // Cumulative bands: about 3% RED, then 1% each for BLUE, GREEN, YELLOW, ORANGE, WHITE2 and
        // PURPLE, and WHITE for the rest; e.g. p = 0.045 is past 0.04 but within 0.05, giving
        // GREEN.
        double p = Math.random();
        if (p <= 0.03) {
            color = CommentColor.RED;
        } else if (p <= 0.04) {
            color = CommentColor.BLUE;
        } else if (p <= 0.05) {
            color = CommentColor.GREEN;
        } else if (p <= 0.06) {
            color = CommentColor.YELLOW;
        } else if (p <= 0.07) {
            color = CommentColor.ORANGE;
        } else if (p <= 0.08) {
            color = CommentColor.WHITE2;
        } else if (p <= 0.09) {
            color = CommentColor.PURPLE;
        } else {
            color = CommentColor.WHITE;
        }

        CommentPosition position;
        // About 10% TOP, 10% BOTTOM and 80% NORMAL; e.g. p = 0.95 gives BOTTOM.
        p = Math.random();
        if (p <= 0.1) {
            position = CommentPosition.TOP;
        } else if (p >= 0.9) {
            position = CommentPosition.BOTTOM;
        } else {
            position = CommentPosition.NORMAL;
        }

        FontSize size;
        // Same split as the position: about 10% SMALL, 10% BIG, otherwise MIDDLE.
        p = Math.random();
        if (p <= 0.1) {
            size = FontSize.SMALL;
        } else if (p >= 0.9) {
            size = FontSize.BIG;
        } else {
            size = FontSize.MIDDLE;
        }

        // Joins the position key, size name, color key and, on about half the calls, ender with
        // single spaces; without ender the string ends in a trailing space.
        String commands = String.format(
            "%s %s %s %s",
            position.getKey(),
            size.getName(),
            color.getKey(),
            Math.random() <= 0.5 ? "ender" : ""
        );

        // Passes the picked message, running number, given time and built commands; every other
        // argument is the same on each call.
        return new CommentItem(
            2525L,
            message,
            number,
            timeMs,
            commands,
            "2525",
            1,
            0,
            false,
            null
        );
    }
}
