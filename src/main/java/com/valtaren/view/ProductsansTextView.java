package com.valtaren.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's font (assets font/PRODUCTSANS-REGULAR.TTF) that can mark a search text
 * wherever it occurs in what it shows.
 */
public class ProductsansTextView extends TextView {

    private static Typeface font;

    public ProductsansTextView(Context context) {
        this(context, null);
    }

    public ProductsansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (font == null)
            font = Typeface.createFromAsset(context.getAssets(), "font/PRODUCTSANS-REGULAR.TTF");
        setTypeface(font);
    }

    /** Marks every case-insensitive occurrence of query in the current text; null or empty marks none. */
    public void setHighlightQuery(String query) {
        CharSequence text = getText();
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(text))
            return;
        Spannable spannable = new SpannableString(text);
        String lower = text.toString().toLowerCase();
        String q = query.toLowerCase();
        for (int i = lower.indexOf(q); i >= 0; i = lower.indexOf(q, i + q.length()))
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + q.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
