/*
 * Shows a static about page whose text comes from the layout and string resources. A support line
 * gets email links when an email app is installed, and five lines get clickable HTML anchors taken
 * from string resources. Any options menu item navigates back.
 */
package com.valtaren.ui.fragment;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.voicegateway.pozo.R;

import java.util.List;

public class AboutMylyFragment extends BaseFragment {

    public static AboutMylyFragment newInstance() {
        return new AboutMylyFragment();
    }

    @Override
    public String getFragmentName() {
        return AboutMylyFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.about_myly);
    }

    @Override
    public void refresh() {
        // nothing to do
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_myly, container, false);
    }

    /**
     * Every item, including the up button enabled through setHasOptionsMenu, returns to the
     * previous screen and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView supportTextView = (TextView) view.findViewById(R.id.about_myly_support_textView);

        final TextView supportWebUrlTextView = (TextView) view.findViewById(R.id.about_myly_support_url_textView);
        final TextView contactUsWebUrlTextView = (TextView) view.findViewById(R.id.about_myly_contact_us_url_textView);
        final TextView privacyUrlTextView = (TextView) view.findViewById(R.id.about_myly_privacy_url_textView);
        final TextView refundUrlTextView = (TextView) view.findViewById(R.id.about_myly_refund_url_textView);
        final TextView tncUrlTextView = (TextView) view.findViewById(R.id.about_myly_tnc_url_textView);

        // The intent only probes whether any installed app handles mailto and is never started.
        // The links come from addresses Linkify finds in the text view's own layout text.
        final Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.fromParts("mailto", "support@app.example", null));
        final List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (activities.size() > 0) {
            Linkify.addLinks(supportTextView, Linkify.EMAIL_ADDRESSES);
        }

        // Html.fromHtml turns anchor tags in the resource into link spans, and LinkMovementMethod
        // makes those spans respond to taps; without it the links show but do nothing. Each of the
        // next four pairs does the same for its own resource.
        supportWebUrlTextView.setText(Html.fromHtml(getString(R.string.for_detailed_url)));
        supportWebUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());

        contactUsWebUrlTextView.setText(Html.fromHtml(getString(R.string.contact_us_url)));
        contactUsWebUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());

        privacyUrlTextView.setText(Html.fromHtml(getString(R.string.privacy_policy_url)));
        privacyUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());

        refundUrlTextView.setText(Html.fromHtml(getString(R.string.refund_policy_url)));
        refundUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());

        tncUrlTextView.setText(Html.fromHtml(getString(R.string.tnc_url)));
        tncUrlTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
