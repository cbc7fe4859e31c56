/*
 * Shows details of one institution branch: a logo and code looked up by the branch id given to
 * newInstance, plus name, contacts, description, address, website and a vision image read from the
 * first stored record for the signed-in user. The branch id travels through the fragment arguments
 * and is read back in onCreateView. onViewCreated binds every view and only then calls
 * loadBranchDetails, which needs those fields set. The website and email become tappable links
 * only when the device has an app that can open them.
 */
package com.valtaren.ui.fragment;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.voicegateway.pozo.R;

import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;
import unnamed.UserSession;

public class AboutInstitutionFragment extends BaseFragment {

    public ImageView logoImageView;
    public ImageView visionImageView;

    public TextView nameTextView;
    public TextView codeTextView;
    public TextView descriptionTextView;
    public TextView contactPersonTextView;
    public TextView contactMobileTextView;
    public TextView contactLandlineTextView;
    public TextView contactEmailTextView;
    public TextView addressTextView;
    public TextView websiteTextView;

    /**
     * Filled from the "BranchId" argument in onCreateView, so it is set before onViewCreated
     * starts the lookup that uses it.
     */
    public String branchId;

    /**
     * Stores the branch id in the arguments bundle, which the platform keeps when it recreates the
     * fragment, unlike a field set directly.
     */
    public static AboutInstitutionFragment newInstance(final String branchId) {
        final AboutInstitutionFragment fragment = new AboutInstitutionFragment();
        final Bundle args = new Bundle();
        args.putString("BranchId", branchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return AboutInstitutionFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.about_institution);
    }

    /**
     * Details are loaded once when the view is created, so a refresh request leaves the shown
     * values unchanged.
     */
    @Override
    public void refresh() {
        // nothing to do
    }

    /**
     * Reads the branch row and the user's record from the local database and writes them into the
     * bound views. It must run after onViewCreated has assigned the view fields, or the setText
     * calls hit null.
     */
    public final void loadBranchDetails() {
        // One dp in pixels, used to scale the 600 by 200 dp image size; at density 2.0 px is 2,
        // giving 1200 by 400 pixels.
        final float px = UiUtils.dpToPx(1.0F, activity.getResources());
        final int userId = UserSession.getInstance(activity).getUserId();
        final SchoolDataAccess databaseHelper = new DatabaseHelper(activity);
        // Index 0 holds the logo URL and index 1 the customer code. A null result leaves both the
        // logo view and the code view as the layout defines them.
        final String[] logoUrlAndCustomerId = databaseHelper.getBranchLogoAndCustomerId(branchId);
        if (logoUrlAndCustomerId != null) {
            // Spaces in the URL are encoded so the request path is valid; for example "a b.png"
            // becomes "a%20b.png". On a load failure the school drawable is shown instead.
            Glide.with(activity)
                    .load(logoUrlAndCustomerId[0].replace(" ", "%20"))
                    .override((int) (600 * px), (int) (200 * px))
                    .fitCenter()
                    .error(R.drawable.school)
                    .into(logoImageView);
            codeTextView.setText(logoUrlAndCustomerId[1]);
        }
        // The user id is passed as a string. Only the first row is read, and the cursor is closed
        // whether or not a row exists.
        final Cursor cursor = databaseHelper.getServerStudentRecords(userId + "");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                nameTextView.setText(cursor.getString(cursor.getColumnIndex("Branch_Name")));
                contactPersonTextView.setText(cursor.getString(cursor.getColumnIndex("Branch_ContactPersonNo")));
                contactMobileTextView.setText(cursor.getString(cursor.getColumnIndex("PrincipalContact")));
                contactLandlineTextView.setText(cursor.getString(cursor.getColumnIndex("schoollandlineno")));

                final String emailAddress = cursor.getString(cursor.getColumnIndex("schoolEmailID"));
                contactEmailTextView.setText(emailAddress);

                final String vision = cursor.getString(cursor.getColumnIndex("Vision_AboutInstitution"));
                // A null value becomes an empty string, and each spelling of the HTML line break
                // becomes a newline, so "Vision<br/>Mission" shows as two lines.
                final String visionString = (vision == null ? "" : vision).replaceAll("<br>", "\n")
                        .replaceAll("<br />", "\n")
                        .replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n");
                descriptionTextView.setText(visionString);

                String address = cursor.getString(cursor.getColumnIndex("SchoolCompleteAddress"));
                final String addressString = (address == null ? "" : address).replaceAll("<br>", "\n")
                        .replaceAll("<br />", "\n")
                        .replaceAll("<br/ >", "\n")
                        .replaceAll("<br/>", "\n");
                addressTextView.setText(addressString);

                final String website = cursor.getString(cursor.getColumnIndex("Vision_WebSite"));
                websiteTextView.setText(website);

                final String visionUrl = cursor.getString(cursor.getColumnIndex("Vision_Url"));
                // Without a non-empty URL no load starts, so the vision image view keeps its
                // layout content.
                if (visionUrl != null && visionUrl.length() > 0) {
                    Glide.with(activity)
                            .load(visionUrl.replace(" ", "%20"))
                            .override((int) (600 * px), (int) (200 * px))
                            .error(R.drawable.school_dummy)
                            .fitCenter()
                            .into(visionImageView);
                }

                // The web link is enabled only if at least one activity can handle a view intent
                // for this address. Otherwise the text stays plain, so a tap cannot fail to find a
                // handler.
                if (website != null && website.trim().length() > 0) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(website));
                    final List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (activities.size() > 0) {
                        Linkify.addLinks(websiteTextView, Linkify.WEB_URLS);
                    }
                }

                // Same check for email: the address is linked only when some app resolves a mailto
                // send intent.
                if (emailAddress != null && emailAddress.trim().length() > 0) {
                    final Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.fromParts("mailto", emailAddress, null));
                    final List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (activities.size() > 0) {
                        Linkify.addLinks(contactEmailTextView, Linkify.EMAIL_ADDRESSES);
                    }
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        branchId = getArguments().getString("BranchId");
        return inflater.inflate(R.layout.fragment_about_institution, container, false);
    }

    /**
     * Any selected item, including the up button, acts as back. setHasOptionsMenu in onCreate is
     * what routes these items here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        logoImageView = (ImageView) view.findViewById(R.id.about_institution_logo_imageview);
        visionImageView = (ImageView) view.findViewById(R.id.about_institution_vision_imageview);

        nameTextView = (TextView) view.findViewById(R.id.about_institution_name_textview);
        codeTextView = (TextView) view.findViewById(R.id.about_institution_code_textview);
        descriptionTextView = (TextView) view.findViewById(R.id.about_institution_description_textview);
        contactPersonTextView = (TextView) view.findViewById(R.id.about_institution_contact_person_textview);
        contactMobileTextView = (TextView) view.findViewById(R.id.about_institution_contact_mobile_textview);
        contactLandlineTextView = (TextView) view.findViewById(R.id.about_institution_contact_landline_textview);
        contactEmailTextView = (TextView) view.findViewById(R.id.about_institution_contact_email_textview);
        addressTextView = (TextView) view.findViewById(R.id.about_institution_address_textview);
        websiteTextView = (TextView) view.findViewById(R.id.about_institution_website_textview);

        // Runs after all view fields are assigned, since loadBranchDetails writes into each of
        // them.
        loadBranchDetails();
    }
}
