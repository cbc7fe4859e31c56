package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.model.sync.Subject;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

/**
 * The student's subjects, one row each; a tap reports the row's position to the listener.
 */
public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder> {

    public final ArrayList<Subject> subjects;
    public final PostClickListener listener;

    public SubjectsAdapter(Context context, ArrayList<Subject> subjects, PostClickListener listener) {
        this.subjects = subjects;
        this.listener = listener;
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.subject_name_textview);
        }
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subject, parent, false);
        final SubjectViewHolder holder = new SubjectViewHolder(view);
        view.setOnClickListener(v -> listener.onViewClick(holder.getAdapterPosition(), v));
        return holder;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        holder.nameView.setText(subjects.get(position).getSubjectName());
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }
}
