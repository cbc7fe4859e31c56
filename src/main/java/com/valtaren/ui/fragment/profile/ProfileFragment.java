/*
 * Shows a student's profile: name and picture from the local database, and a pager with personal
 * and institutional pages switched by two tabs. Changing the picture is a chain: edit icon,
 * storage permission, image picker, confirmation dialog, then handleSelectedImage.
 * handleSelectedImage refuses files over 10 MB. It then either uploads to two S3 buckets and posts
 * the file name to the web service when the first upload completes, or posts the encoded file
 * itself when no TransferUtility exists. refresh calls loadBucketConfig, which fills
 * transferUtility and both bucket names, so which path runs depends on whether a bucket was found.
 * onResult handles the web-service reply and records the new image name locally.
 */
package com.valtaren.ui.fragment.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.view.VerticalScrollViewPager;
import com.voicegateway.pozo.R;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import unnamed.DatabaseHelper;
import unnamed.ImageRequestManager;
import unnamed.MediaUtils;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.ProfilePagerAdapter;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

public class ProfileFragment extends BaseFragment implements ResponseListener {

    /**
     * Read from the stored profile in onViewCreated when imageExists is true. onResult evicts this
     * path from the image cache, so the next load fetches it again.
     */
    public String serverImagePath = null;
    public ImageView profileImageView;
    public VerticalScrollViewPager viewPager;
    public NestedScrollView scrollView;
    /**
     * Set by uploadToS3; the transfer listener reads this field, not a local copy, when the upload
     * completes.
     */
    public String fileName;
    public String bucketName;
    public String compressBucketName;
    /**
     * Read from the "isImageExist" argument in onCreateView; it decides between the server picture
     * and the default icon.
     */
    public boolean imageExists;
    /**
     * Stays null until loadBucketConfig finds a non-blank bucket name; handleSelectedImage uses
     * null to choose the direct base64 upload.
     */
    public TransferUtility transferUtility;
    public View institutionalInfoContainer;
    public View personalInfoContainer;
    /**
     * When true, handleBack asks for confirmation before finishing the activity.
     */
    public boolean hasDraft = false;
    public DatabaseHelper database;

    public ProfileFragment() {
    }

    /**
     * The argument key must match the one read in onCreateView.
     */
    public static ProfileFragment newInstance(boolean isImageExists) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("isImageExist", isImageExists);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Yes passes the URI on to handleSelectedImage; Cancel closes the dialog and nothing is
     * uploaded.
     */
    public final void confirmImageUpload(final Uri uri) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(R.string.msg_image_upload_confirm);
            alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                handleSelectedImage(uri);
            });

            alertDialog.setNegativeButton("Cancel", null);

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the progress indicator; no message is shown for a failed request.
     */
    @Override
    public void onError(VolleyError error) {
        try {
            showProgress(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T response, String responseFor, Bundle extras) {
        // A reply can arrive after the fragment has left its activity, when getString and the
        // activity reference can no longer be used.
        if (!isAdded())
            return;

        // The cache is evicted for every reply, before responseFor is checked.
        if (serverImagePath != null && serverImagePath.trim().length() > 0) {
            ImageRequestManager.getInstance(activity).removeCachedImage(serverImagePath);
        }

        showProgress(false);
        // Only the profile-image reply is handled. ResponseCode 1 counts as success; any other
        // code shows the server's Events text. A JSON parse error is only printed, and the
        // progress indicator is already hidden by then.
        if (responseFor.equals("PostStudentProfileImageUpload")) {
            if (response != null && response.toString().trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.getInt("ResponseCode") == 1) {
                        String imageName = jsonObject.getString("ProfilePicture");
                        UiUtils.showMessage(activity, getString(R.string.image_upload_success));
                        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                        // Saves the image name returned by the server against this student, keyed
                        // by the student id as a string.
                        databaseHelper.updateImageStatus("" + studentId, imageName, true);
                    } else {
                        String events = jsonObject.getString("Events");
                        UiUtils.showMessage(activity, events);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UiUtils.showMessage(activity, "Error in uploading image, please try again");
            }
        }
    }

    /**
     * Used by both upload paths. The direct path sends the file content as base64; the S3 path
     * sends an empty string and only the name of the uploaded object. The fragment is passed as
     * listener, so the reply comes back to onResult or onError with responseFor
     * "PostStudentProfileImageUpload".
     */
    public final void postProfileImage(String imageName, String base64String) {
        try {
            JSONObject input = new JSONObject();
            input.put("StudentID", studentId);
            input.put("DatabaseID", databaseId);
            input.put("SelectedSessionMasterID", sessionMasterId);
            input.put("File_Base64String", base64String);
            input.put("File_Name", imageName);
            input.put("File_ActualName", imageName);
            input.put("AppVersion", getString(R.string.appversion));
            new WebServiceRequest(getContext(), getString(R.string.web_service_new) + "PostStudentProfileImageUpload",
                    Request.Method.POST, "PostStudentProfileImageUpload", input.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview is loaded before the size and type checks, so it appears even when the upload is
     * then refused. Progress stays visible on success paths until the web-service reply arrives.
     */
    public final void handleSelectedImage(Uri uri) {
        showProgress(true);
        // A null path makes new File(null) throw a NullPointerException, which the catch below
        // turns into the "Could not read" message.
        String filePath = getPathFromUri(uri);

        try {
            Glide.with(activity).load(uri).asBitmap().centerCrop().fitCenter().into(profileImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The size in bytes is compared with 10 MB, so any file above 10 MB is refused.
            if ((new File(filePath)).length() > 10L * 1024 * 1024) {
                showProgress(false);
                UiUtils.showMessage(activity, "You can't upload file of size more than 10 MB.");
                return;
            }

            // No TransferUtility means no bucket configuration was found, so the file is sent
            // inside the request body instead.
            if (transferUtility == null) {
                validateAndUpload(filePath);
            } else {
                uploadToS3(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
            UiUtils.showMessage(activity, "Could not read the selected file.");
        }
    }

    public void setHasDraft(boolean hasDraft) {
        this.hasDraft = hasDraft;
    }


    @Override
    public String getFragmentName() {
        return ProfileFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.profile);
    }

    /**
     * Below API 11 one helper is used; every other level, including 27 and above, calls
     * getRealPathApi19.
     */
    public final String getPathFromUri(Uri imageUri) {
        if (Build.VERSION.SDK_INT < 11)
            return UiUtils.getRealPathBelowApi11(activity, imageUri);

        else if (Build.VERSION.SDK_INT < 27)
            return UiUtils.getRealPathApi19(activity, imageUri);

        else
            return UiUtils.getRealPathApi19(activity, imageUri);
    }

    /**
     * Also the fallback when an S3 transfer reports an error. The extension is compared without
     * regard to case: "IMG_1.JPG" gives ".JPG" and is posted, while "scan.pdf" gives ".pdf" and
     * only shows a toast.
     */
    public final void validateAndUpload(String filePath) {
        try {
            String imageName = "";
            // The name is the part after the last slash. A name with no dot makes lastIndexOf
            // return -1, the substring call throws, and the user is told the file could not be read.
            imageName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            String ext = imageName.subSequence(imageName.lastIndexOf("."), imageName.length()).toString();
            if (ext.equalsIgnoreCase(".jpg") ||
                    ext.equalsIgnoreCase(".jpeg") ||
                    ext.equalsIgnoreCase(".gif") ||
                    ext.equalsIgnoreCase(".png") ||
                    ext.equalsIgnoreCase(".bmp")) {
                postProfileImage(imageName, UiUtils.encodeFileToBase64(filePath));
            } else {
                showProgress(false);
                Toast.makeText(activity, "Invalid file extention.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
            UiUtils.showMessage(activity, "Could not read the selected file.");
        }
    }

    /**
     * Example: "/sdcard/My photo-1.jpg" with databaseId 7 and a clock value of 1000 gives
     * extension ".jpg". The base name "My photo-1" becomes "My photo1" when symbols are removed,
     * then "Myphoto1" when spaces are removed, then "Myphoto171000" once the id and time are
     * appended.
     */
    public final void uploadToS3(final String filePath) {
        if (filePath == null) {
            UiUtils.showMessage(activity, "Could not find the file path of the selected file.");
            return;
        }
        File file = new File(filePath);
        String fileExtension;
        fileName = file.getName();
        // A name without a dot throws here, outside this method's try block, so
        // handleSelectedImage's catch reports it.
        fileExtension = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
        fileName = fileName.replaceAll("[^\\w\\s]", ""); //Remove all special characters
        fileName = fileName.replaceAll(" ", "");
        fileName += databaseId + Calendar.getInstance().getTimeInMillis();

        final String fext = fileExtension;
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getString(R.string.app_name);
        File dir = new File(dirPath);
        final File destFile = new File(dir, fileName + fileExtension);
        try {
            // Both uploads read this copy in the public Downloads folder under the app name, and
            // the copy's file name becomes the object key.
            MediaUtils.copyFile(file, destFile);

            // Initiate the upload
            TransferObserver observer = transferUtility.upload(bucketName, destFile.getName(), destFile);
            // The compressed-bucket upload gets no listener; only the first upload's completion
            // triggers the web-service post.
            transferUtility.upload(compressBucketName, destFile.getName(), destFile);

            observer.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    Log.e("Profile TransferState :", state.toString());
                    if (TransferState.COMPLETED.equals(state)) {
                        // The server is given only the object name with its extension; the empty
                        // string stands in for file content because the file is already in the
                        // bucket.
                        postProfileImage(fileName + fext, "");
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Do nothing.
                }

                @Override
                public void onError(int id, Exception ex) {
                    // On a transfer error the original file path goes through the direct base64
                    // upload instead.
                    validateAndUpload(filePath);
                }

            });
            // Resumes the observed transfer by its id.
            transferUtility.resume(observer.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads the bucket configuration, which is what enables or disables the S3 upload path.
     */
    @Override
    public void refresh() {
        loadBucketConfig();
    }

    /**
     * Request code 1 is used both for this permission request and for the picker result; they
     * arrive in different callbacks, onRequestPermissionsResult and onActivityResult.
     */
    public final void checkStoragePermissionAndPick() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (activity.isFinishing() && !isAdded())
                    return;

                PermissionDialog.show(activity, true, false, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        // The permission request is sent only from the dialog's start callback.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }

                    @Override
                    public void onLoadFinish() {
                    }
                });
            } else {
                openImagePicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first row is read. transferUtility is built only when StudentBucket is non-blank;
     * otherwise it keeps its previous value, which is null on a new fragment. The cursor is closed
     * whenever it is non-null.
     */
    public final void loadBucketConfig() {

        Cursor cursor = database.queryPools("StudentBucket", "StudentBucketCompress", "" + studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String poolId, poolRegion, bucketRegion;
                poolId = cursor.getString(cursor.getColumnIndex("PoolID"));
                poolRegion = cursor.getString(cursor.getColumnIndex("PoolRegion"));
                bucketRegion = cursor.getString(cursor.getColumnIndex("BucketRegion"));
                bucketName = cursor.getString(cursor.getColumnIndex("StudentBucket"));
                compressBucketName = cursor.getString(cursor.getColumnIndex("StudentBucketCompress"));

                if (bucketName != null && bucketName.trim().length() > 0) {
                    transferUtility = MediaUtils.getTransferUtility(activity, poolId, poolRegion, bucketRegion);
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1 from openImagePicker with RESULT_OK are handled; a
        // result without a data URI is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            if (data.getData() == null) {
                return;
            }

            Uri selectedImage = data.getData();
            confirmImageUpload(selectedImage);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are set here because onViewCreated reads imageExists and uses the database
        // right after inflation.
        database = new DatabaseHelper(activity);
        imageExists = getArguments().getBoolean("isImageExist", false);
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and the request code is not compared.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            UiUtils.showMessage(activity, "Permission Denial");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The number of pixels in one dp, used to size the server image: at a scale of 2 the
        // override is 1200 by 200 × 2 = 400 pixels.
        float scale = UiUtils.dpToPx(1, activity.getResources());
        scrollView = view.findViewById(R.id.profile_scrollview);
        ProfilePagerAdapter adapterViewPager = new ProfilePagerAdapter(getChildFragmentManager(), this);
        viewPager = view.findViewById(R.id.profile_view_pager);
        profileImageView = view.findViewById(R.id.profile_pic_imageview);
        ImageView profileEditImage = view.findViewById(R.id.profile_pic_edit_imageview);
        TextView profileTextView = view.findViewById(R.id.profile_student_name_textview);
        TextView personalInfoTextView = view.findViewById(R.id.profile_personal_info_textview);
        TextView institutionalInfoTextView = view.findViewById(R.id.profile_institutional_info_textview);
        institutionalInfoContainer = view.findViewById(R.id.profile_institutional_info);
        personalInfoContainer = view.findViewById(R.id.profile_personal_info);

        personalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBlueButton));
        institutionalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBackround));
        viewPager.setAdapter(adapterViewPager);

        profileEditImage.setOnClickListener(v -> checkStoragePermissionAndPick());

        // With a stored image flag the server picture is loaded; otherwise the default icon is
        // set. API 21 and above use the theme-aware getDrawable overload.
        if (imageExists) {
            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
            Cursor cursor = databaseHelper.getStudentProfile("" + studentId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    serverImagePath = cursor.getString(cursor.getColumnIndex("serverImagePath"));
                }
                cursor.close();
            }
            if (serverImagePath != null)
                Glide.with(activity).load(serverImagePath).override((int) (scale * 600), (int) (scale * 200)).fitCenter().into(profileImageView);
        } else {
            if (Build.VERSION.SDK_INT >= 21)
                profileImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_student_icon, activity.getTheme()));
            else
                profileImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_student_icon));
        }

        // Shows page 0, highlights its tab, and one second later asks both the pager and the
        // scroll view to lay out and redraw again.
        personalInfoTextView.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
            personalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBlueButton));
            institutionalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBackround));
            viewPager.postDelayed(() -> {
                viewPager.requestLayout();
                scrollView.requestLayout();
                viewPager.invalidate();
                scrollView.invalidate();
            }, 1000);
        });
        institutionalInfoTextView.setOnClickListener(v ->
        {
            viewPager.setCurrentItem(1);
            viewPager.invalidate();
            scrollView.invalidate();
            personalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBackround));
            institutionalInfoContainer.setBackgroundColor(getResources().getColor(R.color.colorBlueButton));
            viewPager.postDelayed(() -> {
                viewPager.requestLayout();
                scrollView.requestLayout();
                viewPager.invalidate();
                scrollView.invalidate();
            }, 1000);
        });

        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        Cursor c = databaseHelper.getStudentProfile("" + this.studentId);
        if (c != null) {
            if (c.moveToFirst()) {
                String name = c.getString(c.getColumnIndex("Student_FirstName"));
                profileTextView.setText(name);
            }
            c.close();
        }

        viewPager.setPagingEnabled(false); //Disable scroll

        // Returning false lets the pager still process the event after the parent has been told
        // not to intercept it.
        viewPager.setOnTouchListener((v, event) -> {
            // Keep the parent scroll view from intercepting the pager's touch events.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        reloadData();
    }

    /**
     * With a draft, the confirmation dialog's Yes finishes the activity; without one, it finishes
     * at once.
     */
    public void handleBack() {
        if (hasDraft)
            confirmDiscardDraft();
        else
            activity.finish();
    }

    public final void confirmDiscardDraft() {
        UiUtils.showConfirmDialog(activity, "Yes", "No", getString(R.string.msg_draft),
                () -> activity.finish());
    }

    /**
     * Only a student whose isActive column is 1 can pick an image; an inactive one gets a message
     * with the first name, and a missing profile row does nothing. setAction replaces ACTION_PICK
     * with ACTION_GET_CONTENT, so the chooser lists apps that can return an openable image.
     * Request code 1 matches the check in onActivityResult.
     */
    public void openImagePicker() {
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        Cursor cursor = databaseHelper.getStudentProfile("" + studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex("Student_FirstName"));
                boolean isActive = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                if (isActive) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.putExtra("return-data", true);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    UiUtils.showMessage(activity, getString(R.string.child_deactive_msg, name));
                }
            }
            cursor.close();
        }
    }
}
