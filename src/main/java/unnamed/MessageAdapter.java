/*
 * Shows EventDetail messages in a RecyclerView, with an optional header row placed after the last
 * message when showHeader is set. Message rows show the body with line-break markup turned into
 * newlines, the poster and a formatted date. Rows other than the first also list attachments, and
 * a stroke colour marks the first row. Tapping an attachment asks the CreateMessageFragment to
 * download it with a school/branch key. Tapping the header reports a click to the same fragment
 * through PostClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.valtaren.model.sync.Attachment;
import com.valtaren.model.wall.EventDetail;
import com.valtaren.ui.fragment.messages.CreateMessageFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BaseViewHolder> {

    public boolean showHeader;
    public final Context context;
    public final ArrayList<EventDetail> eventDetails;
    public final CreateMessageFragment fragment;

    public MessageAdapter(Context context, ArrayList<EventDetail> eventDetails, CreateMessageFragment fragment) {
        this.showHeader = false;
        this.eventDetails = eventDetails;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int i) {
        if (baseHolder instanceof MessageViewHolder) {
            MessageViewHolder holder = (MessageViewHolder) baseHolder;
            // Position i indexes eventDetails directly. This works because the header, when shown,
            // sits at eventDetails.size(), after every message.
            EventDetail message = eventDetails.get(i);
            String date = message.createDate;
            String messageContent = message.message_Body;
            // Only the two <br> forms become newlines; any other tags remain as literal text,
            // since the body goes to plain setText.
            messageContent = messageContent.replaceAll("<br />", "\n");
            messageContent = messageContent.replaceAll("<br/>", "\n");
            // As a regex "\\\\n" matches a literal backslash followed by n, so that escape
            // becomes a real line break.
            messageContent = messageContent.replaceAll("\\\\n", "\n");

            // Recycled rows still hold the previous message's attachment views, so the container
            // is emptied before any are added.
            holder.attachmentContainer.removeAllViews();
            holder.titleTextView.setText(messageContent);
            holder.postedByTextView.setText(message.postedBy);
            // Rows other than the first get a date with the weekday and list their attachments.
            // The first row gets a shorter date and no attachments. Both dates parse createDate
            // plus the trimmed createTime, joined by a space.
            if (!message.isFirstRow) {
                date = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", message.createDate + " " + message.createTime.trim());
                if (message.attachmentArrayList != null && !message.attachmentArrayList.isEmpty()) {
                    addAttachmentViews(message.attachmentArrayList, holder.attachmentContainer, message.schoolId, message.branchId);
                }
            } else {
                date = DateUtils.formatDate("dd MMM yyyy h:mm a", message.createDate + " " + message.createTime.trim());
            }
            holder.postDateTextView.setText(date);
            // mutate() makes the 1.5dp stroke colour change affect only this row's background, not
            // a drawable state shared by other views. Failures, such as a background that is not a
            // GradientDrawable, are logged to Crashlytics instead of breaking the bind.
            try {
                if (message.isFirstRow) {
                    ((GradientDrawable) holder.messageContainer.getBackground().mutate()).setStroke((int) UiUtils.dpToPx(1.5f, context.getResources()), context.getResources().getColor(R.color.card_bg_compose_message));
                } else {
                    ((GradientDrawable) holder.messageContainer.getBackground().mutate()).setStroke((int) UiUtils.dpToPx(1.5f, context.getResources()), context.getResources().getColor(R.color.card_bg_message));
                }
            } catch (Exception e) {
                Crashlytics.setString("ChatMsgAdapter", "onBindViewHolder()");
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * The flag changes the item count, so every row is redrawn.
     */
    public void setShowHeader(boolean show) {
        this.showHeader = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows even when the header flag is set.
        if (eventDetails == null)
            return 0;

        boolean withHeader = showHeader;
        int count = eventDetails.size();
        if (withHeader)
            return count + 1;
        else
            return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Type 1 is the header, at the position just past the last message; every other position
        // is type 2, a message.
        if (showHeader && position == eventDetails.size()) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        // Any type other than 1 yields a MessageViewHolder, which onBindViewHolder checks for
        // before binding.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_header, parent, false);
            holder = new BaseViewHolder(view, fragment);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    /**
     * Adds one inflated row per attachment, labelled with its name and given an icon chosen by
     * extension. The Attachment goes in the view's plain tag and the "schoolId/branchId" key goes
     * in a keyed tag. The click handler reads both back and passes them to the fragment's
     * downloadAttachment.
     */
    public final void addAttachmentViews(ArrayList<Attachment> attachmentList, LinearLayout attachmentLinearLayout, int schoolId, String branchId) {

        LayoutInflater inflaterAttachment = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Attachment attachment : attachmentList) {
            String attachmentURL = attachment.getSchoolAttachment_Name();
            View attachmentView = inflaterAttachment.inflate(
                    R.layout.list_item_attachment, attachmentLinearLayout, false);
            TextView attachmentTextView = (TextView) attachmentView
                    .findViewById(R.id.attachment_title_textview);
            ImageView attachmentImageView = (ImageView) attachmentView
                    .findViewById(R.id.attachment_type_imageview);
            attachmentTextView.setText(attachmentURL);
            attachmentView.setTag(attachment);
            attachmentView.setTag(R.id.attachment_title_textview, schoolId + "/" + branchId);
            attachmentImageView.setVisibility(View.VISIBLE);
            // Takes the text after the last dot. A name with no dot gives lastIndexOf -1, so the
            // whole name is used and usually falls to the text icon. Example: "report.final.PDF"
            // gives "PDF", which matches pdf case-insensitively.
            String extension = attachmentURL.substring(attachmentURL.lastIndexOf(".") + 1, attachmentURL.length());

            if (extension.equalsIgnoreCase("pdf")) {
                attachmentImageView.setImageResource(R.drawable.ic_pdf);
            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                attachmentImageView.setImageResource(R.drawable.ic_docx);
            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                attachmentImageView.setImageResource(R.drawable.ic_xls);
            } else if (extension.equalsIgnoreCase("png")) {
                attachmentImageView.setImageResource(R.drawable.ic_png);
            } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                attachmentImageView.setImageResource(R.drawable.ic_jpeg);
            } else if (extension.equalsIgnoreCase("zip")) {
                attachmentImageView.setImageResource(R.drawable.ic_zip);
            } else if (extension.equalsIgnoreCase("rar")) {
                attachmentImageView.setImageResource(R.drawable.ic_rar);
            } else if (extension.equalsIgnoreCase("gif")) {
                attachmentImageView.setImageResource(R.drawable.ic_gif);
            } else if (extension.equalsIgnoreCase("bmp")) {
                attachmentImageView.setImageResource(R.drawable.ic_bmp);
            } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("m4a")) {
                attachmentImageView.setImageResource(R.drawable.ic_audio);
            } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("wmv") ||
                    extension.equalsIgnoreCase("amv") || extension.equalsIgnoreCase("mpeg") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("video")) {
                attachmentImageView.setImageResource(R.drawable.ic_video_black);
            } else {
                attachmentImageView.setImageResource(R.drawable.ic_text);
            }
            attachmentView.setOnClickListener(view -> {
                Attachment attachment1 = (Attachment) view.getTag();
                String key = (String) view.getTag(R.id.attachment_title_textview);
                fragment.downloadAttachment(attachment1, key);
            });

            attachmentLinearLayout.addView(attachmentView);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public final PostClickListener listener;

        /**
         * The listener may be null; clicks are forwarded as onViewClick(0, view) only when one was
         * given.
         */
        public BaseViewHolder(View view, final PostClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(view1 -> {
                if (listener != null)
                    listener.onViewClick(0, view1);
            });
        }

    }

    public static class MessageViewHolder extends BaseViewHolder {

        public final LinearLayout attachmentContainer;
        public final View messageContainer;
        public final TextView postDateTextView;
        public final TextView postedByTextView;
        public final TextView titleTextView;

        public MessageViewHolder(View view) {
            // With a null listener, tapping a message row outside its attachments reports nothing.
            super(view, null);
            this.messageContainer = view.findViewById(R.id.message_container);
            this.titleTextView = (TextView) view.findViewById(R.id.message_title_textview);
            this.attachmentContainer = (LinearLayout) view.findViewById(R.id.message_attachment_container);
            this.postedByTextView = (TextView) view.findViewById(R.id.message_posted_by_textview);
            this.postDateTextView = (TextView) view.findViewById(R.id.message_post_date_textview);

            this.titleTextView.setTextIsSelectable(true);
        }
    }
}
