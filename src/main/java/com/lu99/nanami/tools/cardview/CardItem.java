/*
 * Holds a title and body text for one card. Both are returned exactly as given, null included.
 */
package com.lu99.nanami.tools.cardview;

public class CardItem {

    private String mTitleResource;
    private String mTextResource;

    public CardItem(String title, String text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public String getText() {
        return mTextResource;
    }

    public String getTitle() {
        return mTitleResource;
    }
}
