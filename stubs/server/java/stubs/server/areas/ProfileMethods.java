package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.StubServer;

/**
 * The profile's posts: the student's picture and personal info.
 * Tables: students (login rows; ProfilePicture, Student_IsProfileImageUpload), studentInfoDetail
 * (StudentInfo_* rows, "_Student"), configData (S3StudentBucket, S3BucketURL).
 * Pictures live in the student bucket's folder, the same folder the S3 stand-in uploads into
 * (system property s3.bucket.dir, else "s3" under java.io.tmpdir).
 */
public class ProfileMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("PostStudentProfileImageUpload", this::profileImage);
        server.method("PostUpdatePersonalInfo", this::personalInfo);
    }

    /**
     * File_Base64String is written into the student bucket as File_Name; an empty one means the
     * app has already uploaded File_Name there. Answers {ResponseCode 1, ProfilePicture: its URL},
     * or {ResponseCode 0, Events: why not}.
     */
    private String profileImage(Call call) {
        JsonObject response = new JsonObject();
        JsonObject student = call.store.find("students", "Student_ID", call.studentId());
        String name = call.str("File_Name");
        File file = StubServer.bucketFile(call.store, "S3StudentBucket", "student", name == null ? "" : name);
        String base64 = call.str("File_Base64String");
        try {
            if (student == null || name == null || name.trim().isEmpty()) {
                throw new IllegalArgumentException("Unknown student or file.");
            }
            if (base64 != null && !base64.trim().isEmpty()) {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
            } else if (!file.isFile()) {
                throw new IllegalArgumentException("The picture was not found in the bucket.");
            }
        } catch (Exception e) {
            response.addProperty("ResponseCode", 0);
            response.addProperty("Events", e.getMessage());
            return response.toString();
        }
        String url = StubServer.address(call.store, file);
        synchronized (call.store) {
            student.addProperty("ProfilePicture", url);
            student.addProperty("Student_IsProfileImageUpload", true);
            call.store.touch(student);
        }
        response.addProperty("ResponseCode", 1);
        response.addProperty("ProfilePicture", url);
        return response.toString();
    }

    /**
     * Stores the posted fields in the student's info row and answers it back as
     * {ResponseCode 1, PersonalInfo: {Table: [row]}}; an unknown student gets ResponseCode -1 with
     * the reason in PersonalInfo.
     */
    private String personalInfo(Call call) {
        JsonObject response = new JsonObject();
        int studentId = call.studentId();
        if (call.store.find("students", "Student_ID", studentId) == null) {
            response.addProperty("ResponseCode", -1);
            response.addProperty("PersonalInfo", "Student not found.");
            return response.toString();
        }
        JsonObject row;
        synchronized (call.store) {
            row = call.store.find("studentInfoDetail", "StudentInfo_StID", studentId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("_Student", studentId);
                row.addProperty("StudentInfo_StID", String.valueOf(studentId));
                call.store.add("studentInfoDetail", row);
            }
            String[][] fields = {{"MID", "StudentInfo_MID"}, {"PrimaryMobno", "StudentInfo_MobNo"},
                    {"PrimaryEmailID", "StudentInfo_EmailID"}, {"DoB", "StudentInfo_DOB"},
                    {"FatherName", "StudentInfo_FatherName"}, {"FatherMobno", "StudentInfo_FatherMobNo"},
                    {"FatherEmail", "StudentInfo_FatherEmail"}, {"MotherName", "StudentInfo_MotherName"},
                    {"MotherMobno", "StudentInfo_MotherMobNo"}, {"MotherEmail", "StudentInfo_MoherEmail"},
                    {"City", "StudentInfo_City"}, {"State", "StudentInfo_State"}, {"PinCode", "StudentInfo_PinCode"}};
            for (String[] field : fields) {
                if (call.body.has(field[0])) {
                    row.addProperty(field[1], call.str(field[0]));
                }
            }
            call.store.touch(row);
        }
        JsonObject copy = row.deepCopy();
        copy.remove("_Student");
        copy.remove("_Changed");
        JsonArray table = new JsonArray();
        table.add(copy);
        JsonObject info = new JsonObject();
        info.add("Table", table);
        response.addProperty("ResponseCode", 1);
        response.add("PersonalInfo", info);
        return response.toString();
    }
}
