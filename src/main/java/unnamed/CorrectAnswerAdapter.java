/*
 * Shows each quiz question with its correct answer in a RecyclerView, inflating one row per Quiz
 * from the list given at construction.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.model.Quiz;
import com.voicegateway.pozo.R;

import java.util.ArrayList;

public class CorrectAnswerAdapter extends RecyclerView.Adapter<CorrectAnswerAdapter.CorrectAnswerViewHolder>{

    /**
     * Read by reference on every bind and count, so changing its contents needs
     * notifyDataSetChanged or a similar call on the adapter before the list refreshes.
     */
    public ArrayList<Quiz> quizzes;
    public CorrectAnswerAdapter(ArrayList<Quiz> quizzes) {
        this.quizzes = quizzes;
    }

    @Override
    public CorrectAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_correct_answers, parent, false);
        return new CorrectAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorrectAnswerViewHolder holder, int position) {
        Quiz quiz = quizzes.get(position);
        // Numbers start from one: position 0 shows as "1." followed by the question text.
        holder.questionView.setText((position + 1) + ". " + quiz.getQuestion());
        // A value of 0 shows NA, and 1 to 4 map to letters a to d with the matching option text.
        // For example, 3 shows "c." and option 3, while any other value sets no answer text.
        if (quiz.getCorrectAnswer() == 0) {
            holder.answerView.setText("NA");
        }
        if (quiz.getCorrectAnswer() == 1) {
            holder.answerView.setText("a. " + quiz.getOption1());
        } else if (quiz.getCorrectAnswer() == 2) {
            holder.answerView.setText("b. " + quiz.getOption2());
        }else if (quiz.getCorrectAnswer() == 3) {
            holder.answerView.setText("c. " + quiz.getOption3());
        }else if (quiz.getCorrectAnswer() == 4) {
            holder.answerView.setText("d. " + quiz.getOption4());
        }
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    public static class CorrectAnswerViewHolder extends RecyclerView.ViewHolder{

        public TextView questionView;
        public TextView answerView;

        public CorrectAnswerViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and then reused across every bind of that
            // holder.
            questionView = (TextView) itemView.findViewById(R.id.item_question);
            answerView = (TextView) itemView.findViewById(R.id.item_answer);
        }
    }
}
