/*
 * Read-only holder for one row of the payment chooser; its three values are only exposed through
 * getters.
 */
package com.lu99.nanami.modle;

/**
 * 支付方式弹窗的一行：图标（drawable名）、名称、是否选中。
 */
public class OrderPopviewModle {
    private String img;
    private String name;
    private boolean is_sleect;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_sleect() {
        return is_sleect;
    }
}
