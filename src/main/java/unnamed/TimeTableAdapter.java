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

/**
 * List adapter showing one row per timetable period. Rows are recycled, so every view property
 * that one branch changes must be reset or set again on every call.
 */
public class TimeTableAdapter
    extends BaseAdapter
{
    public final ArrayList<TimeTablePeriod> periods;
    public final Context context;

    /**
     * The list is held by reference, not copied; changes made to it outside the adapter need
     * notifyDataSetChanged before the list view reflects them.
     */
    public TimeTableAdapter(ArrayList<TimeTablePeriod> paramArrayList, Context paramContext)
    {
        this.periods = paramArrayList;
        this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
        this.context = paramContext;
    }

    public int getCount()
    {
        return this.periods.size();
    }

    public Object getItem(int paramInt)
    {
        return this.periods.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    /**
     * Builds or reuses a row. A recycled row keeps the subject views, width and background from
     * the period it last showed, which is why each of those is reset or set on both paths below.
     */
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ViewHolder localViewHolder;
        if (paramView == null)
        {
            localViewHolder = new ViewHolder();
            paramView = this.inflater.inflate(R.layout.lit_item_time_table, paramViewGroup, false);
            localViewHolder.periodNoView = ((TextView)paramView.findViewById(R.id.period_no_textview));
            localViewHolder.periodTimeView = ((TextView)paramView.findViewById(R.id.period_time_textview));
            localViewHolder.periodNoDivider = paramView.findViewById(R.id.period_no_divider);
            localViewHolder.subjectContainer = ((LinearLayout)paramView.findViewById(R.id.period_subject_container));
            localViewHolder.nameContainer = ((LinearLayout)paramView.findViewById(R.id.period_name_container));
            paramView.setTag(localViewHolder);
        }
        else
        {
            localViewHolder = (ViewHolder)paramView.getTag();
        }
        TimeTablePeriod localTimeTablePeriod = (TimeTablePeriod)this.periods.get(paramInt);
        localViewHolder.periodNoView.setText(localTimeTablePeriod.getPeriodName());
        localViewHolder.periodTimeView.setText(localTimeTablePeriod.getFromTime() + " - " + localTimeTablePeriod.getToTime());
        // Clears subject views added for the previous period on a recycled row; without this,
        // subjects would pile up across scrolls.
        localViewHolder.subjectContainer.removeAllViews();
        localViewHolder.subjectContainer.setVisibility(View.VISIBLE);
        localViewHolder.periodNoDivider.setVisibility(View.VISIBLE);
        // A visible period lets the name container fill the row width and shows no subject
        // entries; the other branch narrows it to 160dp and lists the subjects.
        if (localTimeTablePeriod.isPeriodIsVisible())
        {
            RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams)localViewHolder.nameContainer.getLayoutParams();
            // -1 is MATCH_PARENT.
            localLayoutParams3.width = -1;
            localViewHolder.nameContainer.setLayoutParams(localLayoutParams3);
            paramView.setBackgroundColor(this.context.getResources().getColor(R.color.colorBackround));
        } else {
            RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)localViewHolder.nameContainer.getLayoutParams();
            // Fixed 160dp width, turned into pixels for the current screen density.
            localLayoutParams1.width = ((int)UiUtils.dpToPx(160.0F, this.context.getResources()));
            localViewHolder.nameContainer.setLayoutParams(localLayoutParams1);
            paramView.setBackgroundColor(this.context.getResources().getColor(R.color.colorWhite));
            ArrayList<TimeTableSubject> timeTable1 = localTimeTablePeriod.getTimeTableSubjects();
            // A null subject list leaves the container empty, and the row shows only the name and
            // time.
            if (timeTable1 != null) {
                int size = timeTable1.size();
                // Counts from 1 so that the check i < size is false on the last subject; with 3
                // subjects, dividers come after the 1st and 2nd only.
                int i = 1;
                Iterator<TimeTableSubject> iterator = timeTable1.iterator();
                while (iterator.hasNext())
                {
                    TimeTableSubject subject = iterator.next();
                    View listView = this.inflater.inflate(R.layout.list_item_time_table_subject, localViewHolder.subjectContainer, false);
                    TextView titleView = (TextView)listView.findViewById(R.id.period_subject_textview);
                    TextView timeView = (TextView)listView.findViewById(R.id.period_teacher_textview);
                    titleView.setText(subject.getSubjectName());
                    timeView.setText(subject.getSubjectTeacher());
                    localViewHolder.subjectContainer.addView(listView);
                    // divider between subjects, not after the last one
                    if (i < size)
                    {
                        View valueView = new View(this.context);
                        // Divider height of 1.5dp, truncated to whole pixels when cast to int.
                        int height = (int)UiUtils.dpToPx(1.5F, this.context.getResources());
                        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, height);
                        valueView.setLayoutParams(localLayoutParams2);
                        valueView.setBackgroundColor(this.context.getResources().getColor(R.color.colorPrimary));
                        localViewHolder.subjectContainer.addView(valueView);
                    }
                    i += 1;
                }
            }
        }
        return paramView;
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
