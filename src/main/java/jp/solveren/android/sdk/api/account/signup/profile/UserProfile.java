package jp.solveren.android.sdk.api.account.signup.profile;

/**
 * The profile sent after an easy sign-up: sex, birthday, country and, for Japan, the prefecture.
 */
public final class UserProfile {

    private final Sex sex;
    private final int year;
    private final int month;
    private final int day;
    private final Region country;
    private final Prefecture prefecture;

    /**
     * @param month 1 for January
     * @param prefecture null outside Japan
     */
    public UserProfile(Sex sex, int year, int month, int day, Region country, Prefecture prefecture) {
        this.sex = sex;
        this.year = year;
        this.month = month;
        this.day = day;
        this.country = country;
        this.prefecture = prefecture;
    }

    public Sex getSex() {
        return sex;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Region getCountry() {
        return country;
    }

    public Prefecture getPrefecture() {
        return prefecture;
    }

    public enum Sex {
        /**
         * getValue gives 1 for MALE and 2 for FEMALE, not the ordinal.
         */
        MALE(1),
        FEMALE(2);

        private final int value;

        Sex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The country; toString gives the code that is sent and shown.
     */
    public enum Region {
        JAPAN("JP"),
        TAIWAN("TW"),
        UNITED_STATES("US");

        private final String code;

        Region(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Returns the two-letter code rather than the constant name, so JAPAN gives "JP".
            return code;
        }
    }

    /**
     * Japanese prefectures in the order of R.array.niconico_sdk_prefix_prefectures; the code is
     * the JIS X 0401 number.
     */
    public enum Prefecture {
        HOKKAIDO, AOMORI, IWATE, MIYAGI, AKITA, YAMAGATA, FUKUSHIMA, IBARAKI, TOCHIGI, GUNMA,
        SAITAMA, CHIBA, TOKYO, KANAGAWA, NIIGATA, TOYAMA, ISHIKAWA, FUKUI, YAMANASHI, NAGANO,
        GIFU, SHIZUOKA, AICHI, MIE, SHIGA, KYOTO, OSAKA, HYOGO, NARA, WAKAYAMA,
        TOTTORI, SHIMANE, OKAYAMA, HIROSHIMA, YAMAGUCHI, TOKUSHIMA, KAGAWA, EHIME, KOCHI, FUKUOKA,
        SAGA, NAGASAKI, KUMAMOTO, OITA, MIYAZAKI, KAGOSHIMA, OKINAWA;

        public int getCode() {
            // Derived from declaration order: HOKKAIDO is 1, TOKYO is 13 and OKINAWA is 47.
            // Reordering or inserting constants changes the codes and breaks the match with the
            // resource array.
            return ordinal() + 1;
        }
    }
}
