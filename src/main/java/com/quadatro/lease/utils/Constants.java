/*
 * Holds the app's content-page addresses. Each is built by joining one shared host and path prefix
 * with an alias query parameter, and each is computed once when the class is loaded.
 */
package com.quadatro.lease.utils;

public class Constants {
    public static final String registerUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_register");
    /**
     * Same alias as registerUrl, so both fields hold the same address.
     */
    public static final String registerProtocolUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_register");
    public static final String privacyPolicyUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_yszc");
    public static final String privacyTermsUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_yszc_tk");
    public static final String privacyUpdateTermsUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_yszc_gxtk");


    /**
     * Same alias as privacyPolicyUrl, so both fields hold the same address.
     */
    public static final String privacyPolicyAltUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_yszc");
    /*关于我们*/
    public static final String aboutUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_about");
    /*销户协议*/
    public static final String unregisterUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_unregister");
    /*失信惩戒*/
    public static final String shixinUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=ymzz_shixin");

    /**
     * The only alias here without the prefix the other fields share.
     */
    public static final String questionArticleUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=question-article");

    /*还款说明*/
    public static final  String repaymentUrl ="".concat("https://api.rental-app.example/")
            .concat("rentcar/content?alias=huankuan");
}
