package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valtaren.model.OtherSubType;
import com.valtaren.model.wall.OtherSkillGrade;

import java.util.ArrayList;

/**
 * Loads the skill grades of an other-exam result, grouped by sub-type, for ExamResultDetail.
 * Arguments: student id, result id, MessageColor, Message_Type, database id. "Other Exam Result New"
 * reads the co-scholastic activities (the overall row, activity 0, is not a skill); the older
 * "Other Exam Result" reads the skill results with their sub-types, as the wall loaders do.
 */
public class ExamResultLoader extends AsyncTask<String, Void, ArrayList<OtherSubType>> {

    public final Context context;
    public final DataCallback listener;

    public ExamResultLoader(Context context, DataCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ArrayList<OtherSubType> doInBackground(String... params) {
        ArrayList<OtherSubType> subTypes = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        boolean isNew = params[3] != null && params[3].equalsIgnoreCase("Other Exam Result New");
        Cursor cursor = isNew
                ? databaseHelper.queryCoScholasticDetails(params[0], params[1], params[2], params[4])
                : databaseHelper.queryExamSkillResults(params[0], params[1], params[2], params[4]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    OtherSkillGrade grade = new OtherSkillGrade();
                    if (isNew) {
                        grade.setSkillId(cursor.getInt(cursor.getColumnIndex("ExamPatternTermCoScholasticActivityID")));
                        if (grade.getSkillId() == 0) {
                            continue;
                        }
                        grade.setSkillName(cursor.getString(cursor.getColumnIndex("Name")));
                        grade.setGrade(cursor.getString(cursor.getColumnIndex("Grade")));
                        grade.setSubTypeName("");
                    } else {
                        grade.setSkillId(cursor.getInt(cursor.getColumnIndex("ExamOtherSkillsID")));
                        grade.setSkillName(cursor.getString(cursor.getColumnIndex("ExamOtherSkillName")));
                        grade.setGrade(cursor.getString(cursor.getColumnIndex("ExamOtherResultSkillDetailScore")));
                        grade.setSubTypeId(cursor.getInt(cursor.getColumnIndex("ExamOtherSubTypeID")));
                        grade.setSubTypeName(cursor.getString(cursor.getColumnIndex("ExamOtherSubTypeName")));
                    }
                    subTypeOf(subTypes, grade).getOtherSkillGrades().add(grade);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return subTypes;
    }

    private static OtherSubType subTypeOf(ArrayList<OtherSubType> subTypes, OtherSkillGrade grade) {
        for (OtherSubType subType : subTypes) {
            if (subType.getExamOtherSubTypeID() == grade.getSubTypeId()) {
                return subType;
            }
        }
        OtherSubType subType = new OtherSubType();
        subType.setExamOtherSubTypeID(grade.getSubTypeId());
        subType.setExamOtherSubTypeName(grade.getSubTypeName());
        subType.setOtherSkillGrades(new ArrayList<OtherSkillGrade>());
        subTypes.add(subType);
        return subType;
    }

    @Override
    public void onPostExecute(ArrayList<OtherSubType> subTypes) {
        if (listener != null) {
            listener.onResult(subTypes);
        }
    }
}
