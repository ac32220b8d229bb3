/*
 * Carries one app configuration record: a Long id, the maximum video time, max_vieo_size, an int
 * flag is_pay_qrcode and qrcode_price as text. Callers fill it either through the full constructor
 * or through the no-argument constructor and the setters, and read it back through the matching
 * getters.
 */
package com.lu99.nanami.tools.dbmaster;

public class AppConfigDB {

    /**
     * This is a boxed Long, so it can be null, while the int fields default to 0.
     */
    private Long id;

    private int max_video_time;

    private int max_vieo_size;

    private int is_pay_qrcode;

    private String qrcode_price;

    public AppConfigDB(Long id, int max_video_time, int max_vieo_size, int is_pay_qrcode, String qrcode_price) {
        this.id = id;
        this.max_video_time = max_video_time;
        this.max_vieo_size = max_vieo_size;
        this.is_pay_qrcode = is_pay_qrcode;
        this.qrcode_price = qrcode_price;
    }

    /**
     * Leaves id and qrcode_price null and every int field 0.
     */
    public AppConfigDB() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMax_video_time() {
        return this.max_video_time;
    }

    public void setMax_video_time(int max_video_time) {
        this.max_video_time = max_video_time;
    }

    public int getMax_vieo_size() {
        return this.max_vieo_size;
    }

    public void setMax_vieo_size(int max_vieo_size) {
        this.max_vieo_size = max_vieo_size;
    }

    public int getIs_pay_qrcode() {
        return this.is_pay_qrcode;
    }

    public void setIs_pay_qrcode(int is_pay_qrcode) {
        this.is_pay_qrcode = is_pay_qrcode;
    }

    public String getQrcode_price() {
        return this.qrcode_price;
    }

    public void setQrcode_price(String qrcode_price) {
        this.qrcode_price = qrcode_price;
    }
}
