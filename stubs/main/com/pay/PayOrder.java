package com.pay;

/** Stand-in for the billing SDK's order: what PayActivity fills in. */
public class PayOrder {
    public int index;
    public int price;
    public String productCode;
    public String title;
    public String priceLabel;
}
