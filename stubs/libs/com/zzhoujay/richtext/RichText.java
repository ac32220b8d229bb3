// Stand-in for com.zzhoujay.richtext.RichText: shows HTML as styled text in a TextView (through
// Android's Html; images are not fetched).
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(mHtml == null ? "" : Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
