package com.valtaren.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.voicegateway.pozo.R;

import unnamed.DatabaseHelper;

/**
 * The institution's handbook: its web page (the institution's website, Vision_WebSite, as the
 * sync stored it; Vision_Url holds the vision image) in a full-screen web view. Back goes back through the pages opened in
 * it, then closes the screen.
 */
public class HandbookFragment extends BaseFragment {

    public WebView webView;
    public TextView emptyView;

    public static HandbookFragment newInstance() {
        return new HandbookFragment();
    }

    @Override
    public String getFragmentName() {
        return HandbookFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.handbook);
    }

    @Override
    public void refresh() {
        loadHandbook();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handbook, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.handbook_webview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        webView.setWebViewClient(new WebViewClient());
        loadHandbook();
    }

    public final void loadHandbook() {
        String url = null;
        final Cursor cursor = new DatabaseHelper(activity).getServerStudentRecords(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                url = cursor.getString(cursor.getColumnIndex("Vision_WebSite"));
            }
            cursor.close();
        }
        if (url == null || url.trim().length() == 0) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public void handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
