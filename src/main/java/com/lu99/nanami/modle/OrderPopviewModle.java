package com.lu99.nanami.modle;

/**
 * One row of the payment-method popup: a drawable name for the icon, the label, and whether it is
 * chosen.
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
