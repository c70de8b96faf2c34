/*
 * Defines the fixed catalogue of nine purchasable products as a static array built once when the
 * class loads. Each entry carries its own array position, a price in cents, an SDK product code,
 * display strings and an analytics event name. PayActivity.startPay copies these into a PayOrder,
 * and PayHelper looks entries up again by index after the SDK responds.
 */
package com.aldalia.pay.product;

public class PayItem {
    /**
     * Must equal the entry's position in items, since callbacks return only this number and
     * PayHelper reads items[index].
     */
    public int index;
    /**
     * Price in cents; PayHelper divides by 100 for analytics, so 1000 is reported as 10.
     */
    public int priceCents;
    public String productCode;

    public String title;
    public String priceLabel;
    public String eventName;
    /**
     * Passed as the third argument of PaySdk.pay; every entry sets it to true.
     */
    public Boolean available;

    /**
     * Its length of 9 matches TOTAL_ITEMS, which the static block loops over to fill every slot.
     */
    static public PayItem[] items = new PayItem[9];

    public static final int TOTAL_ITEMS = 9;

    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;

    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;

    static {
        // Each slot gets a fresh object first, so the per-entry assignments below never hit null.
        for (int i = 0; i < TOTAL_ITEMS; i++) {
            items[i] = new PayItem();
        }

        //#0,
        items[INDEX_0].index = INDEX_0;
        // All nine entries share this 1000-cent price, the same price label and available = true;
        // they differ in product code, title and event name.
        items[INDEX_0].priceCents = 1000;
        // Product codes do not follow array order: index 0 sends "8" while index 1 sends "1".
        items[INDEX_0].productCode = "8";  //畅玩宝箱
        items[INDEX_0].title = "畅玩宝箱";
        items[INDEX_0].priceLabel = "支付N.NN元";
        items[INDEX_0].eventName = "happy_play";
        items[INDEX_0].available = true;

        //#1
        items[INDEX_1].index = INDEX_1;
        items[INDEX_1].priceCents = 1000;
        items[INDEX_1].productCode = "1";  //立即复活
        items[INDEX_1].title = "立即复活";
        items[INDEX_1].priceLabel = "支付N.NN元";
        items[INDEX_1].eventName = "imme_resu";
        items[INDEX_1].available = true;

        //#2
        items[INDEX_2].index = INDEX_2;
        items[INDEX_2].priceCents = 1000;
        items[INDEX_2].productCode = "7";  //超值礼包
        items[INDEX_2].title = "超值礼包";
        items[INDEX_2].priceLabel = "支付N.NN元";
        items[INDEX_2].eventName = "happy_sale";
        items[INDEX_2].available = true;

        //#3
        items[INDEX_3].index = INDEX_3;
        items[INDEX_3].priceCents = 1000;
        items[INDEX_3].productCode = "2";  //补充宝石
        items[INDEX_3].title = "补充宝石";
        items[INDEX_3].priceLabel = "支付N.NN元";
        items[INDEX_3].eventName = "add_gem";
        items[INDEX_3].available = true;

        //#4
        items[INDEX_4].index = INDEX_4;
        items[INDEX_4].priceCents = 1000;
        items[INDEX_4].productCode = "3";  //补充护盾
        items[INDEX_4].title = "补充护盾";
        items[INDEX_4].priceLabel = "支付N.NN元";
        items[INDEX_4].eventName = "add_sheild";
        items[INDEX_4].available = true;

        //#5
        items[INDEX_5].index = INDEX_5;
        items[INDEX_5].priceCents = 1000;
        items[INDEX_5].productCode = "4";  //补充必杀
        items[INDEX_5].title = "补充必杀";
        items[INDEX_5].priceLabel = "支付N.NN元";
        items[INDEX_5].eventName = "add_cubskill";
        items[INDEX_5].available = true;

        //#6
        items[INDEX_6].index = INDEX_6;
        items[INDEX_6].priceCents = 1000;
        items[INDEX_6].productCode = "5";  //开启高级功能
        items[INDEX_6].title = "开启高级功能";
        items[INDEX_6].priceLabel = "支付N.NN元";
        items[INDEX_6].eventName = "advan_fun";
        items[INDEX_6].available = true;

        //#7
        items[INDEX_7].index = INDEX_7;
        items[INDEX_7].priceCents = 1000;
        items[INDEX_7].productCode = "6";  //魔装机神
        items[INDEX_7].title = "开启魔装机神";
        items[INDEX_7].priceLabel = "支付N.NN元";
        items[INDEX_7].eventName = "open_mzjs";
        items[INDEX_7].available = true;

        //#8
        items[INDEX_8].index = INDEX_8;
        items[INDEX_8].priceCents = 1000;
        items[INDEX_8].productCode = "9";  //限时优惠
        items[INDEX_8].title = "限时优惠 ";
        items[INDEX_8].priceLabel = "支付N.NN元";
        items[INDEX_8].eventName = "limmit_dis";
        items[INDEX_8].available = true;
    }
}
