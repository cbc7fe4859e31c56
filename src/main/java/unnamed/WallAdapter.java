/*
 * Renders a feed of WallPost records as cards in a RecyclerView, with an optional footer row after
 * the last post. The adapter keeps two lists: allPosts, as handed in, and visiblePosts, which
 * setPosts, replacePosts and clearPosts rewrite and which every bind reads by position.
 * onBindViewHolder first calls resetCardViews to return a recycled card to a neutral state. It
 * then branches on CardType, reading the same generic post fields (MessageColor, isDeletedEvent,
 * CreateTime and others) differently per type, and finally applies the current search query as
 * highlighting. Clicks come back through PostClickListener with the position stored in each
 * clicked view's tag during the bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.valtaren.model.sync.ExamSubjectResult;
import com.valtaren.model.wall.ExamInfo;
import com.valtaren.model.wall.OtherSkillGrade;
import com.valtaren.model.wall.WallPost;
import com.valtaren.view.ProductsansTextView;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements Filterable by handing out the single WallFilter built over this adapter in the
 * constructor.
 */
public class WallAdapter extends RecyclerView.Adapter<WallAdapter.BaseViewHolder> implements Filterable {

    /**
     * The list given to the constructor, held by reference rather than copied, so changes the
     * caller makes to it show here; none of this class's setters modify it.
     */
    public final ArrayList<WallPost> allPosts;
    /**
     * The rows actually shown; positions passed to onBindViewHolder, bindSkillGrades and
     * bindExamInfo index into this list, and the footer sits at index visiblePosts.size().
     */
    public final ArrayList<WallPost> visiblePosts;

    public final Context context;
    /**
     * Created once in the constructor with a reference to this adapter and returned by getFilter
     * on every call.
     */
    public WallFilter filter;

    /**
     * Search text passed to every highlighting text view on bind; it stays null until setQuery is
     * called.
     */
    public String query;

    /**
     * When true, one extra row of view type 1 follows the posts, even when there are no posts at
     * all.
     */
    public boolean hasFooter = false;
    /**
     * Read only by Gallery cards, together with commentsEnabled, to decide which action slots
     * appear.
     */
    public boolean likesEnabled = false;
    public boolean commentsEnabled = false;

    /**
     * Receives both the row clicks reported by WallViewHolder and the onPostClick call that
     * advertisement cards make while binding.
     */
    public final PostClickListener clickListener;

    /**
     * visiblePosts starts with the same entries as the given list but is a separate ArrayList, so
     * filtering or replacing visible rows never changes allPosts.
     */
    public WallAdapter(Context context, ArrayList<WallPost> posts, PostClickListener clickListener) {
        this.allPosts = posts;
        visiblePosts = new ArrayList<>();
        visiblePosts.addAll(allPosts);
        this.context = context;
        this.clickListener = clickListener;
        this.filter = new WallFilter(this);
    }

    /**
     * Empties only the visible list; allPosts keeps its entries.
     */
    public void clearPosts() {
        visiblePosts.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills the container with one numbered row per OtherSkillGrade of the post at this position,
     * for example "1. Name: Grade", then "2. ...". removeAllViews comes first because the
     * container belongs to a recycled card and would otherwise keep rows from the previous post. A
     * null or empty grade list leaves the container empty.
     */
    public final void bindSkillGrades(LinearLayout skillGradesContainer, int position) {
        skillGradesContainer.removeAllViews();
        WallPost post = visiblePosts.get(position);
        if (post.otherSkillGrades != null
                && !post.otherSkillGrades.isEmpty()) {
            // The post-increment inside the concatenation uses the old value, so the first row
            // reads 1 and the counter then becomes 2.
            int i = 1;
            for (OtherSkillGrade skillGrade : post.otherSkillGrades) {
                LayoutInflater inflater = LayoutInflater.from(skillGradesContainer.getContext());
                // Inflated with attachToRoot false so the row gets the container's layout params
                // without being added here; the explicit addView below adds it.
                View skillItem = inflater.inflate(R.layout.list_item_skill_score, skillGradesContainer, false);
                ProductsansTextView skillGradeText = (ProductsansTextView) skillItem.findViewById(R.id.skill_name_textview);
                skillGradeText.setText(i++ + ". " + skillGrade.getSkillName() + ": " + skillGrade.getGrade());
                // These rows are created fresh on every bind, so the query has to be applied here;
                // the highlight pass at the end of onBindViewHolder does not reach them.
                skillGradeText.setHighlightQuery(query);
                // The inflated row is the TextView itself, so it has no parent yet and is added
                // to the container as it is.
                skillGradesContainer.addView(skillGradeText);
            }
        }
    }

    /**
     * A TextView with MARQUEE ellipsis scrolls only while it is selected. The selection is posted
     * to the view's message queue, so it runs after the current bind has finished; resetCardViews
     * sets selected back to false on the next bind of the holder.
     */
    public final void startMarquee(final TextView titleTV) {
        titleTV.post(new Runnable() {
            @Override
            public void run() {
                titleTV.setSelected(true);
            }
        });
    }

    /**
     * Forces a full rebind because the highlight is applied only inside onBindViewHolder and its
     * bind helpers.
     */
    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * Shows the full text at once, then 50 ms later cuts it to three lines if it runs longer,
     * unless the card has lifted its line limit meanwhile (advertisements, fee receipts and
     * refunds). The delay gives the TextView time to lay out first; before that, getLineCount and
     * getLayout have no lines to report.
     */
    public final void setTruncatedText(final String text, final TextView detailText) {
        detailText.setText(text);
        detailText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // getMaxLines returns Integer.MAX_VALUE only after a branch has called
                    // setMaxLines(Integer.MAX_VALUE); resetCardViews sets 3, so ordinary cards
                    // pass this check whenever the text spans more than three lines.
                    if (detailText.getLineCount() > 3 && detailText.getMaxLines() != Integer.MAX_VALUE) {
                        // Cut the text at the end of the third line and end it with an ellipsis
                        int lineEndIndex = detailText.getLayout().getLineEnd(2);
                        // Example: if the third line ends at offset 150 of a 400-character text,
                        // the first 147 characters are kept and "..." takes the place of the last
                        // three. An offset of 0, or one at or beyond the end of the text, means
                        // nothing is cut.
                        if (lineEndIndex > 0 && lineEndIndex < text.length()) {
                            CharSequence substring = detailText.getText().subSequence(0, lineEndIndex - 3);
                            // Newlines become br tags before Html.fromHtml, which otherwise treats
                            // them as plain whitespace, so the cut text keeps its line breaks.
                            CharSequence newText = Html.fromHtml((substring + "...").replace("\n", "<br/>"));
                            detailText.setText(newText);
                        }
                    }
                    // Selection is enabled whether or not the text was cut.
                    detailText.setTextIsSelectable(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, 50);
    }

    /**
     * Replaces the visible rows with the entries of the given list and rebinds; allPosts is left
     * untouched.
     */
    public void setPosts(ArrayList<WallPost> posts) {
        visiblePosts.clear();
        visiblePosts.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Footer holders fail the instanceof test and are left as inflated. For card holders the order
     * is: reset the recycled card, cancel image loads still pending for its previous post, fill
     * the fields common to all types, run the branch for the post's CardType, then apply selection
     * and highlighting. A CardType that matches no branch keeps the common fields and the reset
     * state.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof WallAdapter.WallViewHolder) {
            // 8 dp and 1 dp converted to pixels for the current display: drawable icons get 8 dp
            // of padding, a school logo only the 1 dp border, and the 1 dp value also scales the
            // Gallery image size.
            final int padding = (int) UiUtils.dpToPx(8, context.getResources());
            final int borderWidth = (int) UiUtils.dpToPx(1, context.getResources());
            WallViewHolder holder1 = (WallViewHolder) holder;
            WallPost wallPost = visiblePosts.get(position);
            resetCardViews(holder1, position);
            ImageLoader imageLoader = ImageRequestManager.getInstance(context).getImageLoader();
            // Unread posts show the dot; advertisement cards hide it again below.
            if (!wallPost.Message_IsRead)
                holder1.readDot.setVisibility(View.VISIBLE);
            else
                holder1.readDot.setVisibility(View.GONE);
            // A missing name, whether null or the literal text "null", is written back into the
            // post as an empty string, so later binds of the same post see the empty value.
            if (wallPost.E_EmpName == null || wallPost.E_EmpName.equalsIgnoreCase(
                    "null"))
                wallPost.E_EmpName = "";
            holder1.iconImage.setPadding(padding, padding, padding, padding);
            // Volley's ImageContainer for a request started by an earlier bind is kept in a tag;
            // cancelling it keeps a late response for the previous post out of this recycled view.
            // The advertisement image keys its container under an id because its plain tag holds
            // the click position set by resetCardViews, and the gallery image keys its container
            // the same way.
            if (holder1.iconImage.getTag() instanceof ImageLoader.ImageContainer) {
                ((ImageLoader.ImageContainer) holder1.iconImage.getTag()).cancelRequest();
            }
            if (holder1.advtImage.getTag(R.id.wall_advt_imageview) instanceof ImageLoader.ImageContainer) {
                ((ImageLoader.ImageContainer) holder1.advtImage.getTag(R.id.wall_advt_imageview)).cancelRequest();
            }
            if (holder1.galleryImage.getTag(R.id.wall_gallery_imageview) instanceof ImageLoader.ImageContainer) {
                ((ImageLoader.ImageContainer) holder1.galleryImage.getTag(R.id.wall_gallery_imageview)).cancelRequest();
            }
            // Clears the previous post's icon before a branch sets a new drawable or starts a logo
            // load.
            holder1.iconImage.setImageResource(0);
            holder1.titleText.setText(wallPost.Message_Title);
            // Default attachment label; some branches overwrite it, and resetCardViews has already
            // emptied it.
            holder1.attachmentCountText.setText(wallPost.messageCount + " Attachments");
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(200);
            // Both null and the literal text "null" count as no body. The four replaceAll calls
            // turn the br tag spellings into real newlines, because this text goes into the view
            // as plain text rather than parsed HTML.
            if (wallPost.Message_Body != null && !wallPost.Message_Body.equalsIgnoreCase("null")) {
                String detailText = wallPost.Message_Body.replaceAll("<br />", "\n").replaceAll(
                        "<br>", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");

                holder1.detailText.setText(detailText);
                // Sets the same text again and schedules the three-line cut. Branches that later
                // call setText on detailText replace this text, but the scheduled cut still runs,
                // 50 ms later, on whatever text is shown by then.
                setTruncatedText(detailText, holder1.detailText);

            } else {
                holder1.detailText.setText("");
            }

            holder1.replyText.setText(R.string.reply);
            holder1.postedByText.setText(wallPost.E_EmpName);

            // CardType is compared case-insensitively and must be non-null, as equalsIgnoreCase is
            // called on it. Advertisement cards show the school name and logo, a banner image and
            // a "Know More" action.
            if (wallPost.CardType.equalsIgnoreCase("Advertisement")) {
                holder1.advtImage.setImageResource(0);
                holder1.readDot.setVisibility(View.GONE);
                holder1.viewMoreText.setVisibility(View.GONE);

                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.advtImage.setVisibility(View.VISIBLE);
                // With no attachments the action goes in the reply slot inside container 2;
                // otherwise containers 3 and 1 show and the action takes the update slot. The
                // Message, Special Request, Exam and StudentExamResult branches split on
                // messageCount the same way.
                if (wallPost.messageCount == 0) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view);
                    holder1.replyText.setText("Know More");
                } else {
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(R.drawable.ic_view);
                    holder1.updateText.setText("Know More");
                }

                holder1.postedByText.setText(wallPost.SchoolName);
                // Message_Body must be non-null for advertisement posts, since here it is read
                // without the null check made above.
                String detailText = wallPost.Message_Body.replaceAll("<br>", "\n").replaceAll(
                        "<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");
                holder1.detailText.setText(detailText);
                String cancel = "";
                if (wallPost.SchoolLogo != null && wallPost.SchoolLogo.length() > 0) {
                    cancel = wallPost.SchoolLogo;
                    if (cancel.toLowerCase().contains("sdcard") || cancel.contains("Download")) {
                        cancel = "file://" + cancel;
                    }
                    // The logo fills the icon with only the 1 dp inset, in place of the 8 dp
                    // padding used for drawable icons.
                    holder1.iconImage.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    // The returned ImageContainer is stored as the tag so the next bind of this
                    // holder can cancel it. Both placeholder ids are 0, so Volley sets no default
                    // or error image.
                    holder1.iconImage.setTag(imageLoader.get(cancel, ImageLoader.getImageListener(
                            holder1.iconImage,
                            0,
                            0)));
                }
                if (wallPost.MessageColor != null && wallPost.MessageColor.length()>0) {
                    // For advertisement posts MessageColor carries the banner image address, with
                    // the same local-path handling as the logo.
                    String advtMessageImage = wallPost.MessageColor;
                    if (advtMessageImage.toLowerCase().contains("sdcard") || advtMessageImage.contains("Download")) {
                        advtMessageImage = "file://" + advtMessageImage;
                    }
                    holder1.advtImage.setTag(R.id.wall_advt_imageview, imageLoader.get(advtMessageImage, ImageLoader.getImageListener(
                            holder1.advtImage,
                            0,
                            0)));
                }
                // Advertisements show no post date.
                holder1.postDateText.setText("");

                // The callback fires once per post object: isDeletedEvent is set to "1" in the
                // model before the call, so later binds of the same object skip it. The first
                // argument passed is always 0 here.
                if (wallPost.isDeletedEvent == null || !wallPost.isDeletedEvent.equals("1")) {
                    wallPost.isDeletedEvent = "1";
                    clickListener.onPostClick(0, wallPost);
                }
                // The title scrolls instead of ending in an ellipsis; resetCardViews restores END
                // ellipsis and a single line on the next bind.
                holder1.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                startMarquee(holder1.titleText);
                // This undoes the three-line limit and the length limit that resetCardViews and
                // the general bind set up, so the full advertisement text is shown. The three-line
                // cut already scheduled by setTruncatedText then finds no line limit and leaves it.
                holder1.detailText.setMaxLines(Integer.MAX_VALUE);
                InputFilter[] fArray1 = new InputFilter[1];
                fArray1[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                holder1.detailText.setFilters(fArray1);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_advt));
            } else if (wallPost.CardType.equalsIgnoreCase("StudentMigration")) {
                // Date and time are joined with a space before formatting. A Message_Type of "TC"
                // in any case picks one icon, and any other value picks the migration icon.
                String date_string = wallPost.CreateDate + " " + wallPost.CreateTime;

                date_string = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date_string);
                if (wallPost.Message_Type.equalsIgnoreCase("TC")) {
                    holder1.iconImage.setImageResource(R.drawable.ic_tc_white);
                } else {
                    holder1.iconImage.setImageResource(R.drawable.ic_migration_white);
                }

                holder1.postedByText.setText(wallPost.E_EmpName);
                holder1.postDateText.setText(date_string);
                String detailText = wallPost.Message_Body.replaceAll("<br>", "\n").replaceAll(
                        "<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");
                holder1.detailText.setText(detailText);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_migration));
            } else if (wallPost.CardType.equalsIgnoreCase("Fee")) {

                // Fee cards fill the fee block: MessageColor is read as a dd.MM.yyyy due date,
                // CreateTime as the amount, MessageCreatedOn as the post date and isDeletedEvent
                // as the status text.
                holder1.feeReminderText.setVisibility(View.VISIBLE);
                holder1.feeContainer.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.eventCancelIcon.setVisibility(View.INVISIBLE);

                String date_string = DateUtils.convertDate("dd.MM.yyyy", "EEE, dd MMM yy", wallPost.MessageColor);

                String status = wallPost.isDeletedEvent;
                String statusColor = "#FF0000";
                String date = wallPost.MessageCreatedOn;
                date = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date);
                // Five closed statuses, compared in any case, also show the status message line.
                // Due and Paid get colours of their own, and any other status keeps the default
                // colour set above.
                if (wallPost.isDeletedEvent.equalsIgnoreCase("Cancelled") || wallPost.isDeletedEvent.equalsIgnoreCase("Expired") ||
                        wallPost.isDeletedEvent.equalsIgnoreCase("Deleted") || wallPost.isDeletedEvent.equalsIgnoreCase("Canceled") ||
                        wallPost.isDeletedEvent.equalsIgnoreCase("Deactivated")) {
                    holder1.feeStatusMsgText.setVisibility(View.VISIBLE);
                    statusColor = "#FF0000";
                } else if (wallPost.isDeletedEvent.equalsIgnoreCase("Due")) {
                    statusColor = "#0000FF";
                } else if (wallPost.isDeletedEvent.equalsIgnoreCase("Paid")) {
                    statusColor = "#00FF00";
                }
                // The raw status is wrapped in a font tag so Html.fromHtml colours it, and any
                // newline in it becomes a line break.
                String statusText = "<font color = \"" + statusColor + "\">" + status + "</font>";
                statusText = statusText.replaceAll("\\n", "<br/>");
                holder1.feeStatusText.setText(Html.fromHtml(statusText));
                // DecimalFormat uses only the group size after the last comma in the pattern,
                // which is 3, so 1234567.5 shows as 1,234,567.50. ".00" always yields two
                // decimals, and CreateTime must parse as a double or parseDouble throws.
                DecimalFormat df = new DecimalFormat("##,##,##,###.00");
                holder1.feeAmountText.setText(df.format(Double.parseDouble(wallPost.CreateTime)));
                holder1.feeDueDateText.setText(date_string);
                holder1.postDateText.setText(date);
                // Only a Due status, in any case, offers the pay action; every other status offers
                // View.
                if (wallPost.isDeletedEvent.equalsIgnoreCase("Due")) {
                    holder1.replyText.setText("Pay Now");
                    holder1.replyIcon.setImageResource(R.drawable.ic_pay_now);
                } else {
                    holder1.replyIcon.setImageResource(R.drawable.ic_view);
                    holder1.replyText.setText("View");
                }
                holder1.iconImage.setImageResource(R.drawable.ic_fees_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_fee));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);

            } else if (wallPost.CardType.equalsIgnoreCase("MessageQueue")) {
                // MessageQueue cards use the event block with a date badge.
                holder1.eventContainer.setVisibility(View.VISIBLE);
                String date_string = wallPost.CreateDate + " " + wallPost.CreateTime;
                date_string = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date_string);
                holder1.postDateText.setText(date_string);
                // MessageColor is split on single spaces: the first token fills the day field and
                // the second the month field, so the value must contain at least one space.
                String[] dateArray = wallPost.MessageColor.split(" ");
                holder1.eventDetailText.setText(wallPost.Message_Body);
                holder1.eventMonthText.setText(dateArray[1]);
                holder1.eventDateText.setText(dateArray[0]);
                holder1.iconImage.setImageResource(R.drawable.ic_attendance_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_mq));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
            } else if (wallPost.CardType.equalsIgnoreCase("Message")) {
                // Message cards choose their action, icon, date and sender in three stages: the
                // defaults here, then the admin override, then the title or type sub-branch.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_message));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                // The action defaults to Reply and becomes View when isDeletedEvent is "0" or
                // MessageColor is "1"; both fields must be non-null, since equals is called on
                // them.
                String text = "Reply";
                int iconRes = R.drawable.ic_reply;
                if (wallPost.isDeletedEvent.equals("0") || wallPost.MessageColor.equals(
                        "1")) {
                    text = "View";
                    iconRes = R.drawable.ic_view;
                }
                // actionText records which label the attachment count made visible, so the admin
                // and Leave Application paths below rewrite the label that is actually shown.
                TextView actionText;
                if (wallPost.messageCount == 0) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(iconRes);
                    holder1.replyText.setText(text);
                    actionText = holder1.replyText;
                } else {
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(iconRes);
                    holder1.updateText.setText(text);
                    actionText = holder1.updateText;
                }
                // Admin posts are drawn as broadcasts: the launcher icon on an unpadded,
                // transparent background, and a sender label picked by comparing the app_request
                // string resource with two values, with a fallback label otherwise.
                if (wallPost.IsAdmin) {
                    String eSchool = "MYLY";
                    if (context.getString(R.string.app_request).equalsIgnoreCase(
                            "eSchoolPlus")) {
                        eSchool = "ESCHOOL";
                    } else if (context.getString(
                            R.string.app_request).equalsIgnoreCase("EduLift")) {
                        eSchool = "EduLift";
                    }
                    // The two branches differ only in getDrawable: the overload that takes a Theme
                    // exists from API 21 (Lollipop), and older versions use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setCardColor(holder1, context.getResources().getColor(R.color.card_bg_myly_broadcast));
                        text = "View";
                        iconRes = R.drawable.ic_view;
                        holder1.replyIcon.setImageResource(iconRes);
                        actionText.setText(text);
                        String postedBy = eSchool;
                        holder1.postedByText.setText(postedBy);
                        holder1.iconImage.setPadding(0, 0, 0, 0);
                        holder1.iconImage.setBackgroundColor(0);
                        holder1.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher, context.getTheme()));
                    } else {
                        setCardColor(holder1, context.getResources().getColor(R.color.card_bg_myly_broadcast));
                        text = "View";
                        iconRes = R.drawable.ic_view;
                        holder1.replyIcon.setImageResource(iconRes);
                        actionText.setText(text);
                        String postedBy = eSchool;
                        holder1.postedByText.setText(postedBy);
                        holder1.iconImage.setPadding(0, 0, 0, 0);
                        holder1.iconImage.setBackgroundColor(0);
                        holder1.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
                    }

                } else {
                    holder1.iconImage.setImageResource(R.drawable.ic_message_white);
                }

                // The title check runs first, so a Leave Application post never reaches the
                // Message_Type checks below, whatever its type.
                if (wallPost.Message_Title.equalsIgnoreCase("Leave Application")) {
                    setCardColor(holder1, context.getResources().getColor(R.color.card_bg_mq));

                    String date_string = wallPost.CreateDate + " " + wallPost.CreateTime;

                    date_string = DateUtils.formatDate("dd MMM yyyy h:mm a", date_string);
                    text = "View";
                    holder1.postDateText.setText(date_string);
                    actionText.setText(text);
                    iconRes = R.drawable.ic_view;
                    holder1.replyIcon.setImageResource(iconRes);
                    String postedBy = wallPost.PostedBy;
                    holder1.postedByText.setText(postedBy);
                    holder1.updateIcon.setImageResource(R.drawable.ic_view);
                    holder1.iconImage.setImageResource(R.drawable.ic_leave_white);
                    if (wallPost.isDeletedEvent != null &&
                            wallPost.isDeletedEvent.equals("1")) {
                        holder1.iconImage.setImageResource(R.drawable.ic_leave_white);
                    }

                } else if (wallPost.Message_Type.equalsIgnoreCase("parent message")) {
                    String date_string;
                    // isDeletedEvent "1" selects a separate card colour and a date format without
                    // the weekday; both paths trim date and time before joining them.
                    if (wallPost.isDeletedEvent.equals("1")) {
                        setCardColor(holder1, context.getResources().getColor(R.color.card_bg_compose_message));
                        date_string = wallPost.CreateDate.trim() + " " + wallPost.CreateTime.trim();
                        date_string = DateUtils.formatDate("dd MMM yyyy h:mm a", date_string);
                    } else {
                        date_string = wallPost.CreateDate.trim() + " " + wallPost.CreateTime.trim();
                        date_string = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date_string);

                    }
                    // The action is reset to Reply regardless of the default chosen above, and
                    // only MessageColor "0" turns it into View.
                    text = "Reply";
                    iconRes = R.drawable.ic_reply;
                    Log.e("Wall", "parent message " + wallPost.MessageColor);
                    if (wallPost.MessageColor.equals("0")) {
                        text = "View";
                        iconRes = R.drawable.ic_view;
                    }
                    holder1.postDateText.setText(date_string);
                    actionText.setText(text);
                    holder1.replyIcon.setImageResource(iconRes);
                    String postedBy = wallPost.PostedBy;
                    holder1.postedByText.setText(postedBy);
                    holder1.iconImage.setImageResource(R.drawable.ic_message_white);
                } else if (wallPost.Message_Type.equalsIgnoreCase(
                        "Special Request")) {
                    setCardColor(holder1, context.getResources().getColor(R.color.card_bg_special_request));
                    String date_string = wallPost.CreateDate + " " + wallPost.CreateTime;
                    date_string = DateUtils.formatDate("dd MMM yyyy hh:mm a", date_string);
                    holder1.postDateText.setText(date_string);
                    // Example: messageCount 3 gives "3 Attachments", while 1 and 0 both give the
                    // singular form.
                    String attachCount = wallPost.messageCount + "";
                    if (wallPost.messageCount > 1)
                        attachCount += " Attachments";
                    else
                        attachCount += " Attachment";
                    holder1.attachmentCountText.setText(attachCount);
                    if (wallPost.messageCount == 0) {
                        holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                        holder1.replyIcon.setImageResource(R.drawable.ic_view);
                        holder1.replyText.setText("View");
                    } else {
                        holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                        holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                        holder1.updateIcon.setImageResource(R.drawable.ic_view);
                        holder1.updateText.setText("View");
                    }

                    String postedby = wallPost.PostedBy;
                    holder1.iconImage.setImageResource(R.drawable.ic_special_request_white);
                    holder1.postedByText.setText(postedby);
                } else {
                    // Other message types put the chosen action in the update slot and show the
                    // date with the weekday.
                    holder1.updateIcon.setImageResource(iconRes);
                    holder1.updateText.setText(text);
                    String date_string = wallPost.CreateDate + " " + wallPost.CreateTime;
                    date_string = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date_string);
                    holder1.postDateText.setText(date_string);
                }
                holder1.detailText.setVisibility(View.VISIBLE);

            } else if (wallPost.CardType.equalsIgnoreCase("Event")) {

                // MessageCreatedOn is split on spaces: the second token fills the day field and
                // the third the month field, so the value needs at least three tokens.
                String[] dateArray = wallPost.MessageCreatedOn.split(" ");
                String detailText = wallPost.Message_Body;
                String cancel = "";
                // A cancelled event, with isDeletedEvent "1", gets a coloured notice line before
                // the body and the cancel icon, which resetCardViews hides again as INVISIBLE.
                if (wallPost.isDeletedEvent != null &&
                        wallPost.isDeletedEvent.equals("1")) {
                    cancel = "<font color = \"#FF0000\">Event cancelled</font><br/>";
                    detailText = cancel + wallPost.Message_Body;
                    holder1.eventCancelIcon.setVisibility(View.VISIBLE);
                }
                holder1.eventContainer.setVisibility(View.VISIBLE);
                String date = wallPost.CreateDate;
                // When CreateDate equals today's date in the EEE, dd MMM form, the card shows
                // CreateTime instead; the comparison is an exact string match.
                String currentDate = DateUtils.getCurrentDate("EEE, dd MMM");
                if (date.equals(currentDate)) {
                    date = wallPost.CreateTime;
                }
                holder1.postDateText.setText(date);
                // Newlines become br tags before Html.fromHtml, which would otherwise fold them
                // into spaces; the same parse renders the cancel notice as coloured text.
                detailText = detailText.replaceAll("\\n", "<br/>");
                holder1.eventDetailText.setText(Html.fromHtml(detailText));
                holder1.eventMonthText.setText(dateArray[2]);
                holder1.eventDateText.setText(dateArray[1]);
                holder1.iconImage.setImageResource(R.drawable.ic_event_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_event));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
            } else if (wallPost.CardType.equalsIgnoreCase("Notice")) {
                // MessageCreatedOn is converted from a 24-hour to a 12-hour pattern, then handed
                // to DateUtils.formatDate with that 12-hour pattern; Assignment, NewsLetter,
                // Holiday, Career and Study cards do the same.
                String date_string = wallPost.MessageCreatedOn;
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd hh:mm a", date_string));
                holder1.postDateText.setText(date_string);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_notice));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.iconImage.setImageResource(R.drawable.ic_notice_white);
                holder1.detailText.setVisibility(View.VISIBLE);
            } else if (wallPost.CardType.equalsIgnoreCase("Gallery")) {
                // Gallery cards show one large image and, depending on likesEnabled and
                // commentsEnabled, like, comment and image-count actions.
                holder1.iconImage.setImageResource(R.drawable.ic_gallery_white);
                holder1.viewMoreText.setVisibility(View.GONE);
                String date = wallPost.CreateDate + " " + wallPost.CreateTime;
                date = DateUtils.formatDate("ddMMyyyy h:mm a", date);
                holder1.postDateText.setText(date);
                holder1.titleText.setText(wallPost.Message_Title);
                holder1.galleryImage.setVisibility(View.VISIBLE);
                // MessageCreatedOn carries the image count for gallery posts and is shown in the
                // reply label.
                holder1.replyText.setText(wallPost.MessageCreatedOn + " Images");
                // A non-blank SchoolLogo is loaded with Glide, which ties the request to the
                // ImageView; otherwise SchoolOldlogo goes through Volley with spaces encoded as
                // %20, and it must then be non-null.
                if (wallPost.SchoolLogo != null && wallPost.SchoolLogo.trim().length()!=0) {
                    // borderWidth is 1 dp in pixels, so the target size is 600 by 200 dp; on a
                    // display of density 2 that is 1200 by 400 pixels.
                    Glide
                            .with(context)
                            .load(wallPost.SchoolLogo)
                            .override(600*borderWidth, 200*borderWidth)
                            .fitCenter()
                            .into(holder1.galleryImage);
                }else {
                    String gallerySchoolLogo = wallPost.SchoolOldlogo.replace(" ", "%20");
                    holder1.galleryImage.setTag(R.id.wall_gallery_imageview, imageLoader.get(gallerySchoolLogo, ImageLoader.getImageListener(
                            holder1.galleryImage,
                            0,
                            0)));
                }

                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_gallery));
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                // With likes on, the attachment slot becomes a like counter: messageCount is the
                // total and Message_Type "1" selects the gray icon, anything else the blue one.
                if (likesEnabled) {
                    holder1.replyDivider.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    int iconRes;
                    if (wallPost.Message_Type.equals("1")) {
                        iconRes = R.drawable.ic_like_gray;
                    } else {
                        iconRes = R.drawable.ic_like_blue;
                    }
                    holder1.attachmentIcon.setImageResource(iconRes);
                    holder1.attachmentCountText.setText(wallPost.messageCount + " Likes");
                }
                // With comments on, all three action containers show and the update slot counts
                // comments from isDeletedEvent; MessageColor "0" selects the gray icon.
                if (commentsEnabled) {
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    int iconRes;
                    if (wallPost.MessageColor.equals("0")) {
                        iconRes = R.drawable.ic_comment_gray;
                    } else {
                        iconRes = R.drawable.ic_comment_blue;
                    }
                    holder1.updateIcon.setImageResource(iconRes);
                    holder1.updateText.setText(wallPost.isDeletedEvent + " Comments");
                }
                // Final layout per flag pair: both on keeps the containers shown above; likes only
                // hides the reply slot and turns the update slot into an image-count link; both
                // off hides all three. Comments only keeps the three containers the comment block
                // showed.
                if (likesEnabled && commentsEnabled) {
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                } else if (likesEnabled && !commentsEnabled) {
                    holder1.bottomIconContainer2.setVisibility(View.GONE);
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(R.drawable.ic_view);
                    holder1.updateText.setText(wallPost.MessageCreatedOn + " Images");
                } else if (!likesEnabled && !commentsEnabled) {
                    holder1.bottomIconContainer.setVisibility(View.GONE);
                    holder1.bottomIconContainer3.setVisibility(View.GONE);
                    holder1.bottomIconContainer2.setVisibility(View.GONE);
                }
            } else if (wallPost.CardType.equalsIgnoreCase("Assignment")) {
                // Assignment cards take their date from MessageCreatedOn and style themselves by
                // Message_Type.
                String date = wallPost.MessageCreatedOn;
                String date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd hh:mm a", date));
                holder1.postDateText.setText(date_string);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.detailText.setVisibility(View.VISIBLE);
                // The title joins Message_Type and Message_Title with a hyphen; Classwork in any
                // case gets its own colour and icon, and every other type gets the homework style.
                holder1.titleText.setText(wallPost.Message_Type + "-" + wallPost.Message_Title);

                if (wallPost.Message_Type.equalsIgnoreCase("Classwork")) {
                    setCardColor(holder1, context.getResources().getColor(R.color.card_bg_assignment_classwork));
                    holder1.iconImage.setImageResource(R.drawable.ic_classwork_white);
                } else {
                    setCardColor(holder1, context.getResources().getColor(R.color.card_bg_assignment_homework));
                    holder1.iconImage.setImageResource(R.drawable.ic_homework_white);
                }
            } else if (wallPost.CardType.equalsIgnoreCase("NewsLetter")) {
                String date = wallPost.MessageCreatedOn;

                String date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd hh:mm a", date));
                holder1.postDateText.setText(date_string);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_circular));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.iconImage.setImageResource(R.drawable.ic_newsletter_white);
                holder1.detailText.setVisibility(View.VISIBLE);
            } else if (wallPost.CardType.equalsIgnoreCase("Holiday")) {
                // CreateDate is the post date, while MessageColor and Message_Body hold the first
                // and last holiday dates in yyyy-MM-dd'T'HH:mm:ss form, shown as weekday, day,
                // full month and year.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_event));
                String date_string = wallPost.CreateDate;
                String fromDate = wallPost.MessageColor;
                String toDate = wallPost.Message_Body;
                date_string = DateUtils.formatDate(
                        "yyyy-MM-dd hh:mm a",
                        DateUtils.convertDate(
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string));
                fromDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss",
                        "E, dd MMMM yyyy", fromDate);
                toDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss",
                        "E, dd MMMM yyyy", toDate);
                // Holiday cards show no action row.
                holder1.replyDivider.setVisibility(View.GONE);
                holder1.bottomIconContainer2.setVisibility(View.GONE);
                holder1.holidayContainer.setVisibility(View.VISIBLE);
                holder1.postDateText.setText(date_string);
                holder1.holidayFromText.setText(fromDate);
                holder1.holidayToText.setText(toDate);
                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.iconImage.setImageResource(R.drawable.ic_holiday_white);
                // isDeletedEvent "0" shows the cancel icon and every other value hides it; it must
                // be non-null here.
                if (wallPost.isDeletedEvent.
                        equals("0")) {
                    holder1.holidayCancelIcon.setVisibility(View.VISIBLE);
                } else {
                    holder1.holidayCancelIcon.setVisibility(View.GONE);

                }


                holder1.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                startMarquee(holder1.titleText);
            } else if (wallPost.CardType.equalsIgnoreCase("Time Table")) {
                // CreateDate arrives as one run of digits in yyyyMMddHHmmss form and is converted
                // to the 12-hour pattern before formatting.
                String date_string = wallPost.CreateDate;
                date_string = DateUtils.
                        convertDate(

                                "yyyyMMddHHmmss",
                                "yyyy-MM-dd hh:mm a",
                                date_string);
                date_string = DateUtils.formatDate(
                        "yyyy-MM-dd hh:mm a",
                        date_string);

                holder1.postDateText.setText(date_string);
                holder1.replyText.setText("View");
                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.iconImage.setImageResource(R.drawable.ic_time_table_white);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_timetable));
            } else if (wallPost.CardType.equalsIgnoreCase("Exam")) {
                // Fractional seconds are cut at the first ".", so the value matches the
                // yyyy-MM-dd'T'HH:mm:ss pattern used below.
                String date_string = wallPost.MessageCreatedOn;
                if (date_string.contains(".")) {
                    date_string = date_string.substring(0, date_string.indexOf("."));

                }

                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);
                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.attachmentCountText.setText(wallPost.messageCount + " Attachments");

                holder1.attachmentCountText.setVisibility(View.VISIBLE);
                holder1.attachmentIcon.setVisibility(View.VISIBLE);
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);

                holder1.iconImage.setImageResource(R.drawable.ic_exam_white);

                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_exam));
                // isDeletedEvent "0" lists the subjects via bindExamInfo under a divider. Any
                // other value shows MessageColor as detail text, with markup stripped by
                // Html.fromHtml followed by toString, and renders the title as HTML.
                if (wallPost.isDeletedEvent.equals("0")) {

                    bindExamInfo(holder1.examSubjectContainer, position);
                    holder1.examSubjectContainer.setVisibility(View.VISIBLE);
                    holder1.examDivider.setVisibility(View.VISIBLE);
                } else {
                    holder1.detailText.setText(
                            Html.fromHtml(wallPost.MessageColor).toString());
                    holder1.titleText.setText(Html.fromHtml(wallPost.Message_Title));
                }
                if (wallPost.messageCount == 0) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view);
                    holder1.replyText.setText("View");
                } else {
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(R.drawable.ic_view);
                    holder1.updateText.setText("View");
                }
            } else if (wallPost.CardType.equalsIgnoreCase("Exam Result")) {
                // Exam Result cards pick one of three layouts by Message_Type: skill grades for
                // the two Other variants, a score block for Exam Result New, and a score block
                // with maximum marks for anything else.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_result));

                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.examResultContainer.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                if (wallPost.Message_Type.equals("Other Exam Result") ||
                        wallPost.Message_Type.equals("Other Exam Result New")) {
                    holder1.examOtherContainer.setVisibility(View.VISIBLE);
                    holder1.examSubjectText.setText(wallPost.Message_Category);
                    holder1.detailText.setText(wallPost.Message_Body);
                    bindSkillGrades(holder1.examOtherContainer, position);
                } else if (wallPost.Message_Type.equals("Exam Result New")) {
                    holder1.examResultMainContainer.setVisibility(View.VISIBLE);
                    ExamSubjectResult subjectResult = wallPost.examSubjectResult;
                    if (subjectResult != null) {
                        holder1.examSubjectText.setText(subjectResult.getSubjectName());
                        holder1.examScoreText.setText(subjectResult.getExamStudentResultScore() + "");
                        // With isDeletedEvent "1" the average and maximum scores show; otherwise
                        // the average label is reused for the grade and the maximum pair is
                        // hidden. resetCardViews restores that label text and visibility before
                        // the next bind.
                        if (wallPost.isDeletedEvent.equals("1")) {
                            holder1.examAvgScoreText.setText(subjectResult.getExamSubjectResultAverageScore() + "");
                            holder1.examMaxScoreText.setText(subjectResult.getExamSubjectResultMaxScore() + "");
                        } else {
                            holder1.examAvgLabel.setText("Most Students Scored: ");
                            holder1.examAvgScoreText.setText(subjectResult.getGrade() + "");
                            holder1.examMaxLabel.setVisibility(View.GONE);
                            holder1.examMaxScoreText.setVisibility(View.GONE);
                        }
                    }
                    // Admin posts add a line to the body; non-admin posts hide all four average
                    // and maximum views, overriding the choice just made above.
                    if (wallPost.IsAdmin) {
                        holder1.detailText.setText(wallPost.Message_Body + "\nAs per exam pattern");

                    } else {
                        holder1.detailText.setText(wallPost.Message_Body);
                        holder1.examMaxLabel.setVisibility(View.GONE);
                        holder1.examAvgLabel.setVisibility(View.GONE);
                        holder1.examAvgScoreText.setVisibility(View.GONE);
                        holder1.examMaxScoreText.setVisibility(View.GONE);
                    }

                } else {
                    holder1.examResultMainContainer.setVisibility(View.VISIBLE);
                    ExamSubjectResult examSubjectResult = wallPost.examSubjectResult;
                    if (examSubjectResult != null) {
                        // Maximum marks are appended to the body in brackets; with a null result
                        // object the body keeps the text set earlier.
                        holder1.detailText.setText(wallPost.Message_Body + "   (MM: " + examSubjectResult.getExamSubjectResultMaxMarks() + ")");
                        holder1.examSubjectText.setText(examSubjectResult.getSubjectName());
                        holder1.examScoreText.setText(examSubjectResult.getExamStudentResultScore() + "");
                        holder1.examAvgScoreText.setText(examSubjectResult.getExamSubjectResultAverageScore() + "");
                        holder1.examMaxScoreText.setText(examSubjectResult.getExamSubjectResultMaxScore() + "");
                    }

                }

                holder1.iconImage.setImageResource(R.drawable.ic_result_white);

                holder1.replyText.setText("View");

                String date_string = wallPost.CreateDate;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a", date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);


            } else if (wallPost.CardType.equalsIgnoreCase("Club House") || wallPost.CardType.equalsIgnoreCase("Student Group")) {
                // Club House and Student Group cards share one layout and differ only in the icon.
                setCardColor(holder1, context.getResources().getColor(R.color.colorRed));
                String date_string = wallPost.CreateDate;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a", date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);
                holder1.replyText.setText("View");
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                if (wallPost.CardType.equalsIgnoreCase("Club House"))
                    holder1.iconImage.setImageResource(R.drawable.ic_club_white);
                else
                    holder1.iconImage.setImageResource(R.drawable.ic_group_white);
            } else if (wallPost.CardType.equalsIgnoreCase("StudentExamResult")) {
                // StudentExamResult cards reuse the fee reminder line to show MessageColor, with
                // the divider beneath it.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_result));
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.feeReminderText.setVisibility(View.VISIBLE);
                holder1.postFeeDivider.setVisibility(View.VISIBLE);
                holder1.feeReminderText.setText(wallPost.MessageColor);
                String attachCount = wallPost.messageCount + "";
                if (wallPost.messageCount > 1)
                    attachCount += " Attachments";
                else
                    attachCount += " Attachment";
                holder1.attachmentCountText.setText(attachCount);
                // A null or blank body shows a fixed prompt to open the attached PDF instead.
                if (wallPost.Message_Body != null && wallPost.Message_Body.trim().length() >= 1) {
                    String detailText = wallPost.Message_Body.replaceAll("<br>", "\n").replaceAll(
                            "<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");
                    holder1.detailText.setText(detailText);
                } else {
                    holder1.detailText.setText("Please download attached Pdf to view result");
                }
                if (wallPost.messageCount == 0) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view);
                    holder1.replyText.setText("View");
                } else {
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(R.drawable.ic_view);
                    holder1.updateText.setText("View");
                }
                holder1.iconImage.setImageResource(R.drawable.ic_result_white);
                String date_string = wallPost.CreateDate;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a", date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);
            } else if (wallPost.CardType.equalsIgnoreCase("Fees Receipt")) {
                // Receipts show the sender from E_EmpName and an Attachment action in the reply
                // slot.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_fee_receipt));
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.postedByText.setText(wallPost.E_EmpName);
                holder1.iconImage.setImageResource(0);
                String date = wallPost.MessageCreatedOn;
                date = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyyMMddHHmmss", "yyyy-MM-dd hh:mm a", date));
                holder1.postDateText.setText(date);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_attachment);
                holder1.iconImage.setImageResource(R.drawable.ic_fee_receipt);
                holder1.replyText.setText("Attachment");
                // Same lifting of the line and length limits as for advertisements, so the
                // scheduled three-line cut leaves the receipt text whole.
                holder1.detailText.setMaxLines(Integer.MAX_VALUE);
                InputFilter[] fArray1 = new InputFilter[1];
                fArray1[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                holder1.detailText.setFilters(fArray1);
                // IsAdmin shows "Receipt Canceled"; otherwise a messageCount of 1 shows
                // "Transaction declined". resetCardViews puts the text and its black colour back
                // on the next bind.
                if (wallPost.IsAdmin) {
                    holder1.feeReminderText.setVisibility(View.VISIBLE);
                    holder1.feeReminderText.setText("Receipt Canceled");
                    holder1.feeReminderText.setTextColor(Color.RED);
                } else if (wallPost.messageCount == 1) {
                    holder1.feeReminderText.setVisibility(View.VISIBLE);
                    holder1.feeReminderText.setText("Transaction declined");
                    holder1.feeReminderText.setTextColor(Color.RED);
                }
            } else if (wallPost.CardType.equalsIgnoreCase("Fees Reminder")) {
                // Reminders reuse the fee block without the due date and status, which
                // resetCardViews makes visible again for the next card. MessageColor is shown as
                // the amount exactly as stored, whereas Fee cards format a number.
                holder1.feeDueDateLabel.setVisibility(View.GONE);
                holder1.feeDueDateText.setVisibility(View.GONE);
                holder1.feeStatusText.setVisibility(View.GONE);
                holder1.feeStatusContainer.setVisibility(View.GONE);
                holder1.feeReminderText.setVisibility(View.VISIBLE);
                holder1.feeContainer.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.eventCancelIcon.setVisibility(View.INVISIBLE);
                String date_string = wallPost.CreateDate;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a", date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.feeAmountText.setText(wallPost.MessageColor);
                holder1.postDateText.setText(date_string);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.iconImage.setImageResource(R.drawable.ic_fees_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_fee));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
            } else if (wallPost.CardType.equalsIgnoreCase("Fees Refund")) {
                // Refund cards mirror receipts, with no status line.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_fee_receipt));
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.postedByText.setText(wallPost.E_EmpName);
                holder1.iconImage.setImageResource(0);
                String date = wallPost.MessageCreatedOn;
                date = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate("yyyyMMddHHmmss", "yyyy-MM-dd hh:mm a", date));
                holder1.postDateText.setText(date);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_attachment);
                holder1.iconImage.setImageResource(R.drawable.ic_fee_receipt);
                holder1.replyText.setText("Attachment");
                holder1.detailText.setMaxLines(Integer.MAX_VALUE);
                InputFilter[] fArray1 = new InputFilter[1];
                fArray1[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                holder1.detailText.setFilters(fArray1);
                // Unlike receipts, refunds never show the reminder line.
                holder1.feeReminderText.setVisibility(View.GONE);
            } else if (wallPost.CardType.equalsIgnoreCase("Career")) {
                // Career and Study cards follow the Notice layout, each with its own colour and
                // icon.
                String date_string = wallPost.MessageCreatedOn;
                date_string = DateUtils.formatDate(
                        "yyyy-MM-dd hh:mm a",
                        DateUtils.convertDate(
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string));
                holder1.postDateText.setText(date_string);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_career));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.iconImage.setImageResource(R.drawable.ic_career_white);
                holder1.detailText.setVisibility(View.VISIBLE);

            } else if (wallPost.CardType.equalsIgnoreCase("Study")) {
                String date_string = wallPost.MessageCreatedOn;
                date_string = DateUtils.formatDate(
                        "yyyy-MM-dd hh:mm a",
                        DateUtils.convertDate(
                                "yyyy-MM-dd HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string));
                holder1.postDateText.setText(date_string);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_study));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                holder1.iconImage.setImageResource(R.drawable.ic_study_material_white);
                holder1.detailText.setVisibility(View.VISIBLE);

            } else if (wallPost.CardType.equalsIgnoreCase("Quiz")) {
                // Quiz cards take the sender from E_EmpName and the date from MessageCreatedOn.
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_quiz));
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.postedByText.setText(wallPost.E_EmpName);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.iconImage.setImageResource(R.drawable.ic_quiz_white);
                String date_string = wallPost.MessageCreatedOn;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);
                // Non-admin posts get a single Start action; admin posts get two, Result in the
                // update slot and View in the attachment slot.
                if (!wallPost.IsAdmin) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view_quiz);
                    holder1.replyText.setText("Start");
                } else {
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.updateIcon.setImageResource(R.drawable.ic_star);
                    holder1.attachmentIcon.setImageResource(R.drawable.ic_view_quiz);
                    holder1.updateText.setText("Result");
                    holder1.attachmentCountText.setText("View");
                }

            } else if (wallPost.CardType.equalsIgnoreCase("ParentSurvey")) {
                // Survey cards follow the Quiz layout and add a last-date line and a
                // date-dependent action label.
                setCardColor(holder1,
                        context.
                                getResources().getColor(R.color.card_bg_parent_survey));
                holder1.postedByText.setVisibility(View.VISIBLE);
                holder1.postedByText.setText(wallPost.E_EmpName);
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.iconImage.setImageResource(R.drawable.ic_parent_survey_white);
                String date_string = wallPost.MessageCreatedOn;
                date_string = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "yyyy-MM-dd hh:mm a",
                                date_string);
                date_string = DateUtils.formatDate("yyyy-MM-dd hh:mm a", date_string);
                holder1.postDateText.setText(date_string);
                // CreateDate is the survey's last date, shown as dd-MMM-yy on the first line of
                // the detail text.
                String lastDate = wallPost.CreateDate;
                lastDate = DateUtils.
                        convertDate("yyyy-MM-dd'T'HH:mm:ss",
                                "dd-MMM-yy",
                                lastDate);
                // Today's date with the time fixed at midnight, in the same pattern as CreateDate,
                // so the two can be compared.
                String latestDate = DateUtils.getCurrentDate("yyyy-MM-dd'T'00:00:00");
                String detailText = wallPost.Message_Body;
                // A null body stays null, and the concatenation below then writes it as the word
                // null.
                if (detailText != null)
                    detailText = detailText.replaceAll("<br>", "\n").replaceAll("<br />", "\n").replaceAll("<br/ >", "\n").replaceAll("<br/>", "\n");
                detailText = "Last Date: " + lastDate + "\n" + detailText;
                holder1.detailText.setText(detailText);
                if (!wallPost.IsAdmin) {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view_quiz);
                    holder1.replyText.setText("Start");
                    // When DateUtils.compare returns a negative value for CreateDate against
                    // today's midnight, the Start label becomes View; the icon stays the quiz
                    // icon.
                    if (DateUtils.compare(wallPost.CreateDate, latestDate, "yyyy-MM-dd'T'HH:mm:ss") < 0) {
                        holder1.replyText.setText("View");
                    }
                } else {
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view_quiz);
                    holder1.updateIcon.setImageResource(R.drawable.ic_star);
                    holder1.attachmentIcon.setImageResource(R.drawable.ic_view_quiz);
                    holder1.updateText.setText("Result");
                    holder1.attachmentCountText.setText("View");
                }
            } else if (wallPost.CardType.equalsIgnoreCase("Test Reminder")) {
                // Test Reminder cards use the event block; a cancelled test gets a notice line
                // before the body.
                String detailText = wallPost.Message_Body;
                String t = wallPost.MessageCreatedOn;
                // The date is rewritten as year-day-month, so splitting on "-" gives the year at
                // index 0, the day at 1 and the month at 2; t1 must be non-null here.
                String t1 = DateUtils.convertDate("yyy-MM-dd'T'HH:mm:ss", "yyyy-dd-MMM", t);
                String[] timeArr = t1.split("-");

                String cancel = "";
                if (wallPost.isDeletedEvent != null &&
                        wallPost.isDeletedEvent.equals("1")) {
                    cancel = "<font color = \"#FF0000\">Test cancelled</font><br/>";
                    detailText = cancel + wallPost.Message_Body;
                    holder1.eventCancelIcon.setVisibility(View.VISIBLE);
                }
                holder1.eventContainer.setVisibility(View.VISIBLE);
                String date = wallPost.CreateDate;
                // CreateDate goes to formatDate directly with the yyyy-MM-dd HH:mm:ss pattern.
                date = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", date);
                holder1.postDateText.setText(date);
                detailText = detailText.replaceAll("\\n", "<br/>");
                holder1.eventDetailText.setText(Html.fromHtml(detailText));
                holder1.eventMonthText.setText(timeArr[2]);
                holder1.eventDateText.setText(timeArr[1]);
                holder1.iconImage.setImageResource(R.drawable.ic_test_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_test_reminder));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
            } else if (wallPost.CardType.equalsIgnoreCase("Payment Reminder")) {
                // Payment Reminder cards use the event block like Test Reminder, with the same
                // date conversion.
                String msgCreatedOnTemp = wallPost.MessageCreatedOn;
                msgCreatedOnTemp = DateUtils.
                        convertDate("yyy-MM-dd'T'HH:mm:ss",
                                "yyyy-dd-MMM", msgCreatedOnTemp);
                // The day and month fields are filled only when the conversion returns a value,
                // using the same index layout as Test Reminder.
                if (msgCreatedOnTemp != null) {
                    String[] timeArr = msgCreatedOnTemp.split("-");
                    holder1.eventMonthText.setText(timeArr[2]);
                    holder1.eventDateText.setText(timeArr[1]);
                }
                String detailText = wallPost.Message_Body;

                String cancel = "";
                if (wallPost.isDeletedEvent != null &&
                        wallPost.isDeletedEvent.equals("1")) {
                    cancel = "<font color = \"#FF0000\">Payment cancelled</font><br/>";
                    detailText = cancel + wallPost.Message_Body;
                    holder1.eventCancelIcon.setVisibility(View.VISIBLE);
                }
                holder1.eventContainer.setVisibility(View.VISIBLE);
                String date = wallPost.CreateDate;
                date = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", date);
                holder1.postDateText.setText(date);
                detailText = detailText.replaceAll("\\n", "<br/>");
                holder1.eventDetailText.setText(Html.fromHtml(detailText));
                holder1.iconImage.setImageResource(R.drawable.ic_payment_white);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_payment_reminder));
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
            } else if (wallPost.CardType.equalsIgnoreCase("Transport Attendance")) {
                // The location text is clickable and gets its position tag only in this branch, so
                // a click on it reports this row.
                holder1.taLocationText.setTag(position);
                holder1.taContainer.setVisibility(View.VISIBLE);
                holder1.detailText.setVisibility(View.VISIBLE);
                // The bus number label and value show only for a non-blank MessageColor, which
                // holds the bus number.
                if (wallPost.MessageColor != null && wallPost.MessageColor.trim().length() != 0) {
                    holder1.taBusNoLabel.setVisibility(View.VISIBLE);
                    holder1.taBusNoText.setVisibility(View.VISIBLE);
                } else {
                    holder1.taBusNoText.setVisibility(View.GONE);
                    holder1.taBusNoLabel.setVisibility(View.GONE);
                }

                // Message_Body must be non-null; its newlines become br tags before Html.fromHtml.
                String detailText = wallPost.Message_Body;
                detailText = detailText.replaceAll("\\n", "<br/>");

                String taTime = wallPost.CreateDate;
                // CreateDate supplies both the time of day shown in the attendance block and the
                // post date.
                taTime = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a", taTime);

                String date = wallPost.CreateDate;
                date = DateUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", date);
                holder1.postDateText.setText(date);
                holder1.detailText.setText(Html.fromHtml(detailText));
                holder1.iconImage.setImageResource(R.drawable.ic_gps_white);
                holder1.taTimeText.setText(taTime);
                holder1.taBusNoText.setText(wallPost.MessageColor);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_gps));
            } else if (wallPost.CardType.equalsIgnoreCase("Assessment")) {
                // Assessment cards render the body as HTML and pick their action row from
                // isDeletedEvent.
                holder1.detailText.setVisibility(View.VISIBLE);
                String detailText = wallPost.Message_Body;
                String cancel = "";
                // A messageCount of 1 marks a cancelled assessment with a coloured notice line
                // before the body.
                if (wallPost.messageCount == 1) {
                    cancel = "<font color = \"#FF0000\">Cancelled</font><br/>";
                    detailText = cancel + wallPost.Message_Body;
                }
                holder1.postDateText.setText(
                        DateUtils.formatDate(
                                "yyyy-MM-dd'T'HH:mm:ss",
                                wallPost.CreateDate));
                holder1.detailText.setText(
                        Html.fromHtml(detailText));
                holder1.iconImage
                        .setImageResource(
                                R.drawable
                                        .ic_assessment_white);

                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_assessment));

                holder1.replyDivider.setVisibility(View.VISIBLE);

                // isDeletedEvent "1" offers View and Result side by side; any other value offers
                // View only.
                if (wallPost.isDeletedEvent.equals("1")) {
                    holder1.bottomIconContainer.setVisibility(View.VISIBLE);
                    holder1.bottomIconContainer3.setVisibility(View.VISIBLE);
                    holder1.attachmentIcon.setImageResource(R.drawable.ic_view);
                    holder1.attachmentCountText.setText("View");
                    holder1.updateIcon.setImageResource(R.drawable.ic_star_black);
                    holder1.updateText.setText("Result");
                } else {
                    holder1.bottomIconContainer2.setVisibility(View.VISIBLE);
                    holder1.replyIcon.setImageResource(R.drawable.ic_view);
                    holder1.replyText.setText("View");
                }
            } else if (wallPost.CardType.equalsIgnoreCase("LibraryItem")) {
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);

                // Today's date and the due date in MessageCreatedOn share the dd MMM yy pattern,
                // so DateUtils.compare can order them.
                String currentDate = DateUtils.getCurrentDate("dd MMM yy");
                String issueDate = wallPost.CreateDate;
                String returnDate = wallPost.Message_Body;
                // An item counts as overdue when its status is Issued in any case and comparing
                // today with the due date gives a positive value. The Overdue label replaces the
                // status only while CreateTime, shown below as the return date, is empty.
                boolean isOverdue = (wallPost.MessageColor.equalsIgnoreCase("Issued") &&
                        DateUtils.compare(currentDate, wallPost.MessageCreatedOn, "dd MMM yy")
                                > 0);
                StringBuilder detailBuilder = new StringBuilder();
                detailBuilder.append("Status: ").append(isOverdue && TextUtils.isEmpty(
                        wallPost.CreateTime) ? "Overdue" : wallPost.MessageColor).append("\n");
                // The issue period joins CreateDate, converted to dd MMM yy, with the due date
                // exactly as stored.
                detailBuilder.append("Issue Period: ").append(
                        DateUtils.convertDate(
                                "yyyy-MM-dd HH:mm:ss",
                                "dd MMM yy",
                                issueDate)).append(" - ").append(wallPost.MessageCreatedOn).append(
                        "\n");
                // A return date takes precedence; without one, Message_Body is shown as a penalty
                // unless it is blank or exactly "0.00". Example: "25.00" adds "Penalty: 25.00",
                // while "0.00" adds nothing.
                if (wallPost.CreateTime != null && wallPost.CreateTime.trim().length() > 0) {
                    returnDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM yy",
                            wallPost.CreateTime);
                    detailBuilder.append("Returned On: ").append(returnDate);
                } else if (returnDate != null && returnDate.trim().length() > 0 &&
                        !returnDate.equals(
                                "0.00")) {
                    detailBuilder.append("Penalty: ").append(returnDate);
                }

                holder1.postedByText.setText(wallPost.PostedBy);
                holder1.postDateText.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", issueDate));
                holder1.detailText.setText(detailBuilder.toString());
                holder1.replyIcon.setImageResource(R.drawable.ic_view);
                holder1.replyText.setText("View");
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_library_item));
                holder1.iconImage.setImageResource(R.drawable.ic_lib_item_white);
            } else if (wallPost.CardType.equalsIgnoreCase("LibraryReceipt")) {
                // Library receipts follow the fee receipt style with an Attachment action.
                holder1.detailText.setVisibility(View.VISIBLE);
                holder1.replyDivider.setVisibility(View.VISIBLE);
                holder1.bottomIconContainer2.setVisibility(View.VISIBLE);

                String issueDate = wallPost.CreateDate;

                holder1.postDateText.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",
                        issueDate));
                holder1.replyText.setText("Attachment");
                holder1.postedByText.setText(wallPost.E_EmpName);
                setCardColor(holder1, context.getResources().getColor(R.color.card_bg_fee_receipt));
                holder1.iconImage.setImageResource(R.drawable.ic_fee_receipt);
                holder1.replyIcon.setImageResource(R.drawable.ic_attachment);
            }

            // These steps run after every branch. The detail view is made selectable and focusable
            // for every card type, and each highlighting view gets the current query, so
            // highlights are refreshed on every bind of a recycled holder.
            holder1.detailText.setTextIsSelectable(true);
            holder1.detailText.setFocusable(true);
            holder1.detailText.setFocusableInTouchMode(true);
            holder1.titleText.setHighlightQuery(query);
            holder1.detailText.setHighlightQuery(query);
            holder1.eventDetailText.setHighlightQuery(query);
            holder1.examSubjectText.setHighlightQuery(query);
            holder1.examAvgScoreText.setHighlightQuery(query);
            holder1.examMaxScoreText.setHighlightQuery(query);
            holder1.examScoreText.setHighlightQuery(query);
            holder1.feeReminderText.setHighlightQuery(query);
        }
    }

    /**
     * Returns a recycled card to the state the branches in onBindViewHolder assume: optional
     * blocks hidden, views that some branches hide shown again, and labels, colours and line
     * limits back to their defaults. Each clickable view's plain tag gets the adapter position,
     * which WallViewHolder.onClick reads. Anything a branch changes that this method does not
     * reset carries over to the next post bound to the holder.
     */
    public final void resetCardViews(WallViewHolder holder1, int position) {
        holder1.feeReminderText.setVisibility(View.GONE);
        holder1.feeContainer.setVisibility(View.GONE);
        holder1.galleryContainer1.setVisibility(View.GONE);
        holder1.galleryContainer2.setVisibility(View.GONE);
        holder1.detailText.setVisibility(View.GONE);
        holder1.replyDivider.setVisibility(View.GONE);
        holder1.bottomIconContainer2.setVisibility(View.GONE);
        holder1.bottomIconContainer3.setVisibility(View.GONE);
        holder1.examSubjectContainer.setVisibility(View.GONE);
        holder1.bottomIconContainer.setVisibility(View.GONE);
        holder1.eventContainer.setVisibility(View.GONE);
        holder1.advtImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the cancel icon keeps its space in the layout.
        holder1.eventCancelIcon.setVisibility(View.INVISIBLE);
        holder1.viewMoreText.setVisibility(View.GONE);
        holder1.holidayContainer.setVisibility(View.GONE);
        holder1.examResultContainer.setVisibility(View.GONE);
        holder1.examDivider.setVisibility(View.GONE);
        holder1.examOtherContainer.setVisibility(View.GONE);
        holder1.examResultMainContainer.setVisibility(View.GONE);
        holder1.galleryImage.setVisibility(View.GONE);
        holder1.feeStatusMsgText.setVisibility(View.GONE);
        holder1.postFeeDivider.setVisibility(View.GONE);
        holder1.taContainer.setVisibility(View.GONE);

        // These views are hidden by some Exam Result and Fees Reminder binds and are shown again
        // here.
        holder1.examAvgLabel.setVisibility(View.VISIBLE);
        holder1.examAvgScoreText.setVisibility(View.VISIBLE);
        holder1.examMaxScoreText.setVisibility(View.VISIBLE);
        holder1.examMaxLabel.setVisibility(View.VISIBLE);
        holder1.feeDueDateLabel.setVisibility(View.VISIBLE);
        holder1.feeDueDateText.setVisibility(View.VISIBLE);
        holder1.feeStatusText.setVisibility(View.VISIBLE);
        holder1.feeStatusContainer.setVisibility(View.VISIBLE);

        // Position tags for click reporting; they have to be set on every bind because the holder
        // moves between positions.
        holder1.cardView.setTag(position);
        holder1.galleryContainer1.setTag(position);
        holder1.galleryContainer2.setTag(position);
        holder1.attachmentIcon.setTag(position);
        holder1.bottomIconContainer2.setTag(position);
        holder1.bottomIconContainer3.setTag(position);
        holder1.bottomIconContainer.setTag(position);
        holder1.advtImage.setTag(position);
        holder1.updateIcon.setTag(position);
        holder1.attachmentCountText.setTag(position);
        holder1.updateText.setTag(position);
        holder1.detailText.setTag(position);
        // The title goes back to one line ending in an ellipsis and is deselected, which stops a
        // marquee started for an advertisement or holiday; the detail text goes back to three
        // lines.
        holder1.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder1.detailText.setMaxLines(3);
        holder1.titleText.setMaxLines(1);
        holder1.titleText.setSingleLine(true);
        holder1.titleText.setSelected(false);
        // The advertisement image and the attachment icon go back to the attachment drawable, and
        // the gallery image is cleared.
        holder1.advtImage.setImageResource(R.drawable.ic_attachment);
        holder1.attachmentIcon.setImageResource(R.drawable.ic_attachment);
        holder1.attachmentCountText.setText("");
        holder1.galleryImage.setImageResource(0);
        // Restores texts and colours that Fees Receipt, StudentExamResult and Exam Result cards
        // change.
        holder1.feeReminderText.setText(context.getString(R.string.fees_reminder));
        holder1.feeReminderText.setTextColor(context.getResources().getColor(R.color.colorBlack));
        holder1.examAvgLabel.setText(context.getString(R.string.average_score));
        holder1.feeDueDateLabel.setText(R.string.fee_due_date);
    }

    /**
     * Full rebind because the item count and the type of the last row both depend on this flag.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    /**
     * Stores both flags, which only Gallery cards read, and rebinds every row.
     */
    public void setLikesCommentsEnabled(boolean likesEnabled, boolean commentsEnabled) {
        this.likesEnabled = likesEnabled;
        this.commentsEnabled = commentsEnabled;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changing it without a notify call leaves the RecyclerView
     * out of step with its contents.
     */
    public ArrayList<WallPost> getVisiblePosts() {
        return visiblePosts;
    }

    /**
     * Rebuilds the subject list of an Exam card with one inflated row per ExamInfo, showing its
     * date and subject name. For Message_Type ExamNew in any case with a non-null attribute, the
     * name reads "Subject-Attribute"; otherwise the subject alone. A null or empty list leaves the
     * container empty after the removal.
     */
    public final void bindExamInfo(LinearLayout examSubjectContainer, int position) {
        examSubjectContainer.removeAllViews();
        WallPost wallPost = visiblePosts.get(position);
        ArrayList<ExamInfo> examInfoArrayList = wallPost.examInfoArrayList;
        if (examInfoArrayList != null) {
            LayoutInflater inflater;
            for (ExamInfo e : examInfoArrayList) {
                inflater = LayoutInflater.from(examSubjectContainer.getContext());
                View examSubjectItem = inflater.inflate(R.layout.list_item_exam_subject,
                        examSubjectContainer, false);
                ProductsansTextView examSubjectTV = (ProductsansTextView) examSubjectItem.findViewById(
                        R.id.exam_subject_name_textview);
                ProductsansTextView examDateTV = (ProductsansTextView) examSubjectItem.findViewById(
                        R.id.exam_date_textview);
                examDateTV.setText(e.getExamDate());
                String s = "";
                if (wallPost.Message_Type.equalsIgnoreCase("ExamNew") && e.getExamAttribute() != null)
                    s = e.getSubjectName() + "-" + e.getExamAttribute();
                else
                    s = e.getSubjectName();

                examSubjectTV.setText(s);
                examSubjectTV.setHighlightQuery(query);
                examSubjectContainer.addView(examSubjectItem);
            }
        }
    }

    /**
     * Copies the given entries into visiblePosts in place, keeping the same list object that
     * getVisiblePosts handed out earlier, then rebinds.
     */
    public void replacePosts(ArrayList<WallPost> filteredList) {
        visiblePosts.clear();
        visiblePosts.addAll(filteredList);
        notifyDataSetChanged();
    }

    /**
     * Paints the card's accent colour: a flat background on the dividers and icon, and a 1 dp
     * stroke on the rounded backgrounds of the container and the three action icons. mutate()
     * gives each view its own drawable state, so the stroke does not spread to other views sharing
     * the same drawable resource.
     */
    public final void setCardColor(WallViewHolder holder, int card_bg_mq) {

        holder.titleDivider.setBackgroundColor(card_bg_mq);
        holder.feeDividerLine.setBackgroundColor(card_bg_mq);
        holder.postFeeDivider.setBackgroundColor(card_bg_mq);
        holder.examDivider.setBackgroundColor(card_bg_mq);
        holder.iconImage.setBackgroundColor(card_bg_mq);
        holder.replyDivider.setBackgroundColor(card_bg_mq);
        // The casts expect GradientDrawable backgrounds; if one fails or a background is null, the
        // exception is swallowed and the later strokes in this block are skipped, while the flat
        // colours above are already applied.
        try {
            GradientDrawable drawable = (GradientDrawable) holder.containerView.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1, context.getResources()), card_bg_mq);

            drawable = (GradientDrawable) holder.attachmentIcon.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1, context.getResources()), card_bg_mq);

            drawable = (GradientDrawable) holder.replyIcon.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1, context.getResources()), card_bg_mq);

            drawable = (GradientDrawable) holder.updateIcon.getBackground().mutate();
            drawable.setStroke((int) UiUtils.dpToPx(1, context.getResources()), card_bg_mq);
        } catch (Exception ex) {

        }
    }

    /**
     * Returns the list given to the constructor.
     */
    public ArrayList<WallPost> getAllPosts() {
        return allPosts;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Examples: no posts with a footer gives 1 row, no posts without one gives 0, and 5 posts with
     * a footer gives 6.
     */
    @Override
    public int getItemCount() {
        if (visiblePosts == null)
            return 0;
        if (visiblePosts.size() == 0)
        {
            if (hasFooter) {
                return 1;
            } else
                return 0;
        }
        return hasFooter ? visiblePosts.size() + 1 : visiblePosts.size();
    }

    /**
     * The footer, type 1, is the row at index visiblePosts.size(), which exists only when
     * hasFooter is set; every other row is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            if (position == visiblePosts.size())
                return 1;
            else
                return 2;
        }
        return 2;
    }

    /**
     * Type 1 gets the footer layout in a plain BaseViewHolder, which onBindViewHolder skips; any
     * other type gets a card wired to the adapter's listener.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_footer_item, parent, false);
            return new BaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wall, parent, false);
            return new WallViewHolder(view, clickListener);
        }

    }

    /**
     * Looks up every view of the card layout once and routes clicks on eleven of them to the
     * listener, along with the position kept in the clicked view's tag.
     */
    public static class WallViewHolder extends BaseViewHolder implements View.OnClickListener {
        public final ImageView eventCancelIcon, galleryImage,
                readDot, iconImage, attachmentIcon,
                advtImage, replyIcon, updateIcon, holidayCancelIcon;
        public final View replyDivider;
        public final ProductsansTextView titleText, detailText;
        public final View titleDivider, containerView, bottomIconContainer2,
                bottomIconContainer3, bottomIconContainer, feeStatusContainer;
        public final ProductsansTextView attachmentCountText, replyText, updateText,
                holidayFromText, holidayToText;
        public final RelativeLayout feeContainer, holidayContainer, examResultContainer,
                examResultMainContainer, taContainer;
        public final LinearLayout eventContainer, galleryContainer1, galleryContainer2,
                examSubjectContainer, examOtherContainer;
        public final View feeDividerLine;
        public final ProductsansTextView feeDueDateText,
                feeStatusText, feeStatusMsgText, feeAmountText;
        public final ProductsansTextView postedByText,
                postDateText, viewMoreText, eventDateText,
                eventMonthText, eventDetailText;

        public final TextView feeDueDateLabel;
        public final ProductsansTextView feeReminderText;
        public final View examDivider, postFeeDivider;
        public final ProductsansTextView examSubjectText, examScoreText, examAvgScoreText,
                examMaxScoreText,
                examAvgLabel, examMaxLabel, taTimeText, taBusNoText, taLocationText,
                taBusNoLabel;
        public final View cardView;
        /**
         * The adapter's listener; the holder reports every click through it.
         */
        public final PostClickListener listener;


        /**
         * Views are looked up once here and never again; onBindViewHolder, resetCardViews and
         * setCardColor rely on these references.
         */
        public WallViewHolder(View view, PostClickListener clickListener) {
            super(view);
            listener = clickListener;
            cardView = view.findViewById(R.id.wall_cardview);
            galleryImage = (ImageView) view.findViewById(R.id.wall_gallery_imageview);
            postFeeDivider = view.findViewById(R.id.wall_post_fee_divider);
            titleText = (ProductsansTextView) view.findViewById(R.id.wall_title_textview);
            readDot = (ImageView) view.findViewById(R.id.wall_read_dot_imageview);
            titleDivider = view.findViewById(R.id.wall_title_divider);
            attachmentIcon = (ImageView) view.findViewById(R.id.wall_advt_attachment_imageview);
            advtImage = (ImageView) view.findViewById(R.id.wall_advt_imageview);
            iconImage = (ImageView) view.findViewById(R.id.wall_icon_imageview);
            replyIcon = (ImageView) view.findViewById(R.id.wall_reply_imageview);
            updateIcon = (ImageView) view.findViewById(R.id.wall_update_imageview);
            ImageView galleryImageView1 = (ImageView) view.findViewById(R.id.wall_gallery_imageview1);
            NetworkImageView galleryImageView2 = (NetworkImageView) view.findViewById(R.id.wall_gallery_imageview2);
            NetworkImageView galleryImageView3 = (NetworkImageView) view.findViewById(R.id.wall_gallery_imageview3);
            NetworkImageView galleryImageView4 = (NetworkImageView) view.findViewById(R.id.wall_gallery_imageview4);
            NetworkImageView galleryImageView5 = (NetworkImageView) view.findViewById(R.id.wall_gallery_imageview5);
            postedByText = (ProductsansTextView) view.findViewById(
                    R.id.wall_posted_by_textView);
            postDateText = (ProductsansTextView) view.findViewById(R.id.wall_post_date_textView);
            detailText = (ProductsansTextView) view.findViewById(R.id.wall_post_deatil_textview);
            viewMoreText = (ProductsansTextView) view.findViewById(R.id.wall_view_more_textview);
            replyText = (ProductsansTextView) view.findViewById(R.id.wall_reply_text_view);
            ProductsansTextView galleryText = (ProductsansTextView) view.findViewById(R.id.wall_gallery_image_count_textview);
            eventDateText = (ProductsansTextView) view.findViewById(R.id.event_date_textview);
            eventMonthText = (ProductsansTextView) view.findViewById(R.id.event_month_textview);
            eventDetailText = (ProductsansTextView) view.findViewById(R.id.event_detail_textview);
            feeDividerLine = view.findViewById(R.id.wall_fee_divider);
            feeStatusText = (ProductsansTextView) view.findViewById(R.id.wall_fee_detail_status_textview);
            feeStatusMsgText = (ProductsansTextView) view.findViewById(R.id.wall_fee_detail_status_msg_textview);
            feeDueDateText = (ProductsansTextView) view.findViewById(R.id.wall_fee_detail_due_date_textview);
            feeDueDateLabel = (TextView) view.findViewById(R.id.wall_fee_detail_due_date);
            feeAmountText = (ProductsansTextView) view.findViewById(R.id.wall_fee_detail_fee_amount_textview);
            ProductsansTextView feeAmountLabel = (ProductsansTextView) view.findViewById(R.id.wall_fee_detail_amout);
            feeReminderText = (ProductsansTextView) view.findViewById(R.id.wall_post_fee_reminder_textview);
            eventCancelIcon = (ImageView) view.findViewById(R.id.event_detail_icon_cancel_imageview);
            attachmentCountText = (ProductsansTextView) view.findViewById(
                    R.id.wall_attachment_count_textview);
            updateText = (ProductsansTextView) view.findViewById(R.id.wall_update_textview);
            holidayFromText = (ProductsansTextView) view.findViewById(R.id.wall_holiday_from_date_textview);
            holidayToText = (ProductsansTextView) view.findViewById(R.id.wall_holiday_to_date_textview);
            examSubjectText = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_subject_textview);
            examScoreText = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score_textview);
            examAvgScoreText = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score_avg_textview);
            examMaxScoreText = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score_max_textview);
            examAvgLabel = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score_avg);
            examMaxLabel = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score_max);
            ProductsansTextView examScoreLabel = (ProductsansTextView) view.findViewById(R.id.wall_exam_result_score);
            taTimeText = (ProductsansTextView) view.findViewById(R.id.wall_ta_time_tv);
            taBusNoText = (ProductsansTextView) view.findViewById(R.id.wall_ta_bus_no_tv);
            taLocationText = (ProductsansTextView) view.findViewById(R.id.wall_ta_location_tv);
            taBusNoLabel = (ProductsansTextView) view.findViewById(R.id.wall_ta_bus_no);
            replyDivider = view.findViewById(R.id.wall_reply_divider_view);
            bottomIconContainer = view.findViewById(R.id.wall_bottom_icon_container);
            bottomIconContainer2 = view.findViewById(R.id.wall_bottom_icon_container2);
            bottomIconContainer3 = view.findViewById(R.id.wall_bottom_icon_container3);
            containerView = view.findViewById(R.id.wall_container);
            feeStatusContainer = view.findViewById(R.id.wall_fee_detail_status);
            examDivider = view.findViewById(
                    R.id.wall_exam_divider);
            feeContainer = (RelativeLayout) view.findViewById(R.id.wall_fee_container);
            eventContainer = (LinearLayout) view.findViewById(R.id.event_container);
            galleryContainer1 = (LinearLayout) view.findViewById(R.id.wall_gallery_container1);
            galleryContainer2 = (LinearLayout) view.findViewById(R.id.wall_gallery_container2);
            RelativeLayout imageContainer5 = (RelativeLayout) view.findViewById(
                    R.id.wall_gallery_image5_container);
            examSubjectContainer = (LinearLayout) view.findViewById(R.id.wall_exam_subject_container);
            RelativeLayout headingContainer = (RelativeLayout) view.findViewById(R.id.wall_heading_container);
            holidayCancelIcon = (ImageView) view.findViewById(R.id.wall_holiday_cancel_imageview);
            holidayContainer = (RelativeLayout) view.findViewById(R.id.wall_holiday_container);
            examResultMainContainer = (RelativeLayout) view.findViewById(R.id.wall_exam_result_main_container);
            examResultContainer = (RelativeLayout) view.findViewById(R.id.wall_exam_result_container);
            examOtherContainer = (LinearLayout) view.findViewById(R.id.wall_exam_other_container);
            taContainer = (RelativeLayout) view.findViewById(R.id.wall_ta_container);

            cardView.setOnClickListener(this);
            viewMoreText.setOnClickListener(this);
            galleryContainer1.setOnClickListener(this);
            galleryContainer2.setOnClickListener(this);
            attachmentIcon.setOnClickListener(this);
            bottomIconContainer2.setOnClickListener(this);
            bottomIconContainer3.setOnClickListener(this);
            bottomIconContainer.setOnClickListener(this);
            advtImage.setOnClickListener(this);
            attachmentCountText.setOnClickListener(this);
            taLocationText.setOnClickListener(this);
            // Set here and again on every bind by onBindViewHolder.
            detailText.setTextIsSelectable(true);
        }

        /**
         * The tag is cast to int, so each clickable view must carry an Integer tag; resetCardViews
         * and the Transport Attendance branch set these to the row's position. The listener
         * receives that position and the clicked view, and can tell the action apart by the view.
         */
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            listener.onViewClick(tag, v);
        }


    }

    /**
     * Plain holder used for the footer row and as the base type of WallViewHolder, so the
     * adapter's single generic type covers both kinds of row.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
