/*
 * Binds a list of timetable periods to rows of a BaseAdapter-backed list. Each row shows the
 * period name and a from-to time; depending on the period's isPeriodIsVisible flag the row either
 * stretches its name block across the row, or narrows it and fills a container with one inflated
 * entry per subject, separated by thin dividers. Row views are recycled through a ViewHolder kept
 * in the view tag, so every bind rewrites all changeable state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtaren.model.TimeTablePeriod;
import com.valtaren.model.TimeTableSubject;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TimeTableAdapter
    extends BaseAdapter
{
    public final ArrayList<TimeTablePeriod> periods;
    public final Context context;

    public TimeTableAdapter(ArrayList<TimeTablePeriod> periods, Context context)
    {
        this.periods = periods;
        // The string is the service name for LayoutInflater; the inflater is kept for all later
        // row and subject inflation.
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        this.context = context;
    }

    public int getCount()
    {
        return this.periods.size();
    }

    public Object getItem(int position)
    {
        return this.periods.get(position);
    }

    public long getItemId(int position)
    {
        // The id is just the position, so it changes whenever items before this one are added or
        // removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its child lookups are cached
        // in the holder and stored as the tag, which the else branch reads back.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.lit_item_time_table, parent, false);
            holder.periodNoView = ((TextView)convertView.findViewById(R.id.period_no_textview));
            holder.periodTimeView = ((TextView)convertView.findViewById(R.id.period_time_textview));
            holder.periodNoDivider = convertView.findViewById(R.id.period_no_divider);
            holder.subjectContainer = ((LinearLayout)convertView.findViewById(R.id.period_subject_container));
            holder.nameContainer = ((LinearLayout)convertView.findViewById(R.id.period_name_container));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        TimeTablePeriod period = (TimeTablePeriod)this.periods.get(position);
        holder.periodNoView.setText(period.getPeriodName());
        holder.periodTimeView.setText(period.getFromTime() + " - " + period.getToTime());
        // A recycled row may still hold the subject entries of the period it showed before, so the
        // container is emptied before either branch adds to it.
        holder.subjectContainer.removeAllViews();
        holder.subjectContainer.setVisibility(View.VISIBLE);
        holder.periodNoDivider.setVisibility(View.VISIBLE);
        if (period.isPeriodIsVisible())
        {
            RelativeLayout.LayoutParams nameContainerParams = (RelativeLayout.LayoutParams)holder.nameContainer.getLayoutParams();
            // -1 is MATCH_PARENT, so the name block spans the row; no subject entries are added in
            // this branch, leaving the container empty.
            nameContainerParams.width = -1;
            holder.nameContainer.setLayoutParams(nameContainerParams);
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.colorBackround));
        } else {
            RelativeLayout.LayoutParams nameContainerParams = (RelativeLayout.LayoutParams)holder.nameContainer.getLayoutParams();
            // A fixed 160 dp width converted to pixels; width and background are set in both
            // branches so a recycled row never keeps the other branch's values.
            nameContainerParams.width = ((int)UiUtils.dpToPx(160.0F, this.context.getResources()));
            holder.nameContainer.setLayoutParams(nameContainerParams);
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.colorWhite));
            ArrayList<TimeTableSubject> timeTable1 = period.getTimeTableSubjects();
            // A null subject list is skipped, leaving the row with no subject entries.
            if (timeTable1 != null) {
                int size = timeTable1.size();
                // i is 1-based, so i < size holds for every subject but the last: with 3 subjects
                // the container gets subject, divider, subject, divider, subject, 5 children.
                int i = 1;
                Iterator<TimeTableSubject> iterator = timeTable1.iterator();
                while (iterator.hasNext())
                {
                    TimeTableSubject subject = iterator.next();
                    View listView = this.inflater.inflate(R.layout.list_item_time_table_subject, holder.subjectContainer, false);
                    TextView titleView = (TextView)listView.findViewById(R.id.period_subject_textview);
                    TextView timeView = (TextView)listView.findViewById(R.id.period_teacher_textview);
                    titleView.setText(subject.getSubjectName());
                    timeView.setText(subject.getSubjectTeacher());
                    holder.subjectContainer.addView(listView);
                    // divider between subjects, not after the last one
                    if (i < size)
                    {
                        View valueView = new View(this.context);
                        int height = (int)UiUtils.dpToPx(1.5F, this.context.getResources());
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, height);
                        valueView.setLayoutParams(dividerParams);
                        valueView.setBackgroundColor(this.context.getResources().getColor(R.color.colorPrimary));
                        holder.subjectContainer.addView(valueView);
                    }
                    i += 1;
                }
            }
        }
        return convertView;
    }

    public final LayoutInflater inflater;

    public static class ViewHolder
    {
        public LinearLayout nameContainer;
        public LinearLayout subjectContainer;
        public TextView periodNoView;
        public View periodNoDivider;
        public TextView periodTimeView;
    }
}
