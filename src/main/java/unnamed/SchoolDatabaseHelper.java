/*
 * Keeps the app's local SQLite database in one shared SQLiteOpenHelper. On first start it copies a
 * prebuilt database file from the app's assets, and on later opens it brings an older file up to
 * the current schema through ordered steps. getInstance builds the one helper, whose constructor
 * calls createDatabase; that method checks for the file with databaseExists and otherwise fills it
 * through copyDatabase. When getDatabase opens a file whose stored version is lower, onUpgrade
 * runs every step from that version through the last case by falling through the switch, and then
 * runs createStudentTables. These steps create tables and views, add columns, drop and recreate
 * some tables, delete rows and at the end add unique keys. Every SQL statement passes through
 * executeQuery, which logs it and swallows any failure, so a step that meets an existing table or
 * column fails quietly and the next statement still runs.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.voicegateway.pozo.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database Helper Class
 */

public class SchoolDatabaseHelper extends
        SQLiteOpenHelper {

    /**
     * Holds the one helper that getInstance creates. It stays null until the first call and
     * nothing here resets it.
     */
    public static SchoolDatabaseHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two helpers,
     * each checking and copying the database file. The helper keeps the application context rather
     * than the one passed in, so a passed Activity or Service is not held for the life of the
     * process. Later calls ignore their argument and return the first helper.
     */
    public static synchronized SchoolDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SchoolDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    // Static Variables
    // Database Version
    private static final int DATABASE_VERSION = 54;
    //Database Name
    private static final String DATABASE_NAME = "schoolA2Z.db";

    /**
     * Used for asset access, database paths, the app_request string resource and the UserSession
     * singleton during onUpgrade. When the helper is built through getInstance, this is the
     * application context.
     */
    public final Context context;
    //SQLiteDatabase
    public SQLiteDatabase database;

    /**
     * Constructor
     *
     * @param context
     */
    public SchoolDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file and calls
        // onUpgrade when the stored one is lower. The highest case in onUpgrade is 53, so the
        // version must be one above the last case. To add a schema step, add "case 54:" at the
        // bottom of the switch and raise this to 55.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Must be set before createDatabase runs, because databaseExists and copyDatabase read it
        // to find the database path and the asset.
        this.context = context;

        //createDatabase
        Log.e("DatabaseHelper", " DatabaseHelper " + DATABASE_VERSION);
        // The bundled copy has to be in place before anything calls getWritableDatabase. Otherwise
        // the helper would open an empty file and run onCreate, which does nothing. A failed copy
        // is rethrown, so no helper is built over a database that lacks its tables.
        try {
            createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Left empty: tables come from the copied asset and from onUpgrade. On the first start, the
     * getReadableDatabase call in createDatabase makes SQLiteOpenHelper create an empty file and
     * call this, just before copyDatabase overwrites that file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * onUpgrade the database Tables when Database version upgrades
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs both versions. A device whose stored version is 50 logs oldVersion:50
        // newVersion:54.
        Log.e("Dbhelper ", "onUpgrade  oldVersion:" + oldVersion + "  newVersion:" + newVersion);
        // Writes the version pair into the crash reporter's user email field as text such as "50 @
        // 54", so reports sent afterwards carry the upgrade path.
        Crashlytics.setUserEmail(oldVersion + " @ " + newVersion);
        // No case ends with break, so control enters at the case that matches oldVersion and falls
        // through every case below it down to 53, applying each later step in order. For example,
        // oldVersion 50 runs createLibraryTables, createProductTables, addDueFeesPermissionColumn
        // and createSyncKeys, while oldVersion 53 runs only createSyncKeys. Every value from 0 to
        // 53 has a case, and SQLiteOpenHelper calls this only when the stored version is below 54,
        // so some case always matches. Steps often alter tables made by earlier cases, so order
        // matters.
        switch (oldVersion) {
            // Stored versions 0 and 1 start at the same step.
            case 0:
            case 1:
                // Creates tblPaymentDetails and adds five columns to tbl_FeeManagement. No step in
                // this class creates tbl_FeeManagement, so those ALTERs work only if the opened
                // file already has it.
                createPaymentDetailsTable(db);
            case 2:
                // Adds Payment_Theme to the tblPaymentDetails table that the case above creates.
                addPaymentThemeColumn(db);
            case 3:
                // Existing employee rows receive the text defaults '0' for Emp_IsActive and '1'
                // for Emp_IsSoftDelete.
                addEmployeeActiveColumns(db);
            case 4:
                // Creates the newsletter and assignment tables, which later cases extend: case 9
                // adds Assignment_WorkType and case 16 adds the attachment URL columns.
                createParentMessageTables(db);
            case 5:
                // createStudentTables runs the same ALTER after the switch. There it fails on the
                // column that now exists, and executeQuery only logs it.
                executeQuery(db, " alter table [tbl_Students] ADD COLUMN [Branch_IsPremium] BOOL NOT NULL DEFAULT 0");
            case 6:
                // SQLite accepts NOT NULL on an added column only when a non-null default is
                // given, so every existing payment row gets 0.
                executeQuery(db, " alter table [tblPaymentDetails] ADD COLUMN [PaymentActive] BOOL NOT NULL DEFAULT 0");
            case 7:
                // Creates HolidayMaster without IF NOT EXISTS. If the table is already there, the
                // CREATE is logged and its rows are kept.
                createHolidayMasterTable(db);
            case 8:
                // Drops and recreates tbl_TimeTable, so stored time table rows are lost. Cases 10,
                // 15 and 37 then add columns to the new table.
                createTimeTableTables(db);
            case 9:
                // Also adds Assignment_WorkType to the Assignement table from case 4, so this step
                // has to stay after it.
                createExamResultTables(db);
            case 10:
                // Adds columns to tbl_EmployeeInfo, tbl_Subject and the tbl_TimeTable created in
                // case 8.
                addEmailAndVisibilityColumns(db);
            case 11:
                // Adds three columns to tbl_StudentSettings and creates tbl_StudentInfo.
                createStudentInfoTable(db);
            case 12:
                // Empties tbl_MessageQueue before giving it new columns, and creates the club and
                // group tables that cases 37 and 39 extend.
                createMessageQueueAndClubTables(db);
            case 13:
                // Runs only in builds whose app_request string resource equals this literal. Other
                // builds fall straight through to case 14.
                if (context.getString(R.string.app_request).equals("newtown")) {
                    clearNewsLetter(db);
                }
            case 14:
                // Deletes every assignment before creating the student exam result tables.
                createStudentExamResultTables(db);
            case 15:
                // Also adds time columns to tbl_TimeTable and Period_IsVisible to tbl_Period, both
                // created in case 8.
                createParentMessageAttachmentTable(db);
            case 16:
                // Adds URL columns to the attachment tables. It also tries to create tbl_Menu,
                // which is only logged as a failure when tbl_Menu already exists.
                addAttachmentUrlColumns(db);
            case 17:
                // Adds DatabaseID as INT to tbl_Students. The typeless DatabaseID ALTER in
                // createStudentTables then fails on this path and is only logged.
                addDatabaseIdAndEtaTable(db);
            // Stored versions 18 and 19 both start at the clearing step.
            case 18:
            case 19:
                // Deletes rows from the content tables and leaves their structure.
                // createNoticeTables at case 30 calls it again, so a device starting at 19 or
                // below has these tables emptied twice.
                clearAllTables(db);
            case 20:
                // Adds ExamCancelDate to the tbl_Exam created in case 9.
                addExamCancelDateColumn(db);
            case 21:
                // Drops only QuizDetail before creating the quiz tables and tbl_LastSyncDateTime.
                createQuizTables(db);
            case 22:
            // Stored versions 22 and 23 both start with the gallery step.
            case 23:
                createGalleryTables(db);
            case 24:
                // Removes every attendance row. The table itself is not created by any step in
                // this class.
                clearAttendance(db);
            case 25:
                // Adds Fee_ClubHouseID to tbl_FeeManagement and creates tbl_feeReceipt.
                createFeeReceiptTable(db);
            case 26:
                // Empties the tbl_feeReceipt created by the case above. For a device at 25 the
                // table is fresh anyway; for one at 26 the stored receipts are removed.
                clearFeeReceipt(db);
            case 27:
                // Creates tbl_ExamNew and the scholastic tables that case 37 gives read flags to,
                // plus the vwCoScholasticInitial view.
                createExamAndAttributeTables(db);
            case 28:
                // Creates tbl_S3bucket, which cases 30, 45, 51 and 52 later alter. It also deletes
                // all assignments and blanks one stored sync time.
                createSyncAndS3Tables(db);
            case 29:
                // Adds an isRead flag to tbl_ParentReply. Existing replies get 1, and case 37
                // rebuilds the table with this column built in.
                addParentReplyReadColumn(db);
            case 30:
                // Besides the notice tables, this creates tbl_GpsClubData and ends by calling
                // clearAllTables.
                createNoticeTables(db);
            case 31:
                // Adds club and group ID columns to the tbl_Notice created by the case above.
                addNoticeClubGroupColumns(db);
            case 32:
                // Adds IsReplyBlocked to tbl_Messages and IsBlockedCommunication to
                // tbl_EmployeeInfo, both defaulting to 0.
                addReplyBlockedColumns(db);
            case 33:
                // In builds whose app_request equals this literal, the stored session is cleared
                // through UserSession and the content tables are emptied. clearAllTables leaves
                // tbl_Parent, tbl_Students and tbl_StudentSettings alone, so the deletes below are
                // what remove those rows. tbl_StudentInfo is emptied by both.
                if (context.getString(R.string.app_request).equals("pozo")) {
                    UserSession.getInstance(context).clearData();
                    clearAllTables(db);
                    executeQuery(db, "delete from [tbl_Parent]");
                    executeQuery(db, "delete from [tbl_Students]");
                    executeQuery(db, "delete from [tbl_StudentInfo]");
                    executeQuery(db, "delete from [tbl_StudentSettings]");
                }
            case 34:
                // createStudentTables repeats these three ALTERs after the switch. Where the
                // columns already exist, each one is only logged.
                addPaymentGatewayColumns(db);
            case 35:
                // Creates the fees reminder tables. The case below adds Title to the detail table,
                // so this step must run first.
                createFeesReminderTables(db);
            case 36:
                // Creates tbl_FeesRefundDetail, which case 37 gives an isRead column.
                createFeesRefundTable(db);
            case 37:
                // Drops and recreates tbl_Messages and tbl_ParentReply with the columns that
                // earlier cases added by ALTER, which discards their rows. It then adds read flags
                // and database ID columns to tables from earlier cases.
                createMessageTables(db);
            case 38:
                // Creates the career, study and parent survey tables.
                createCareerAndStudyTables(db);
            case 39:
                // Creates the payment reminder tables and also alters tbl_GpsClubData from case 30
                // and tbl_Club from case 12.
                createPaymentReminderTables(db);
            case 40:
                // Creates tbl_TestReminder, whose three key columns createSyncKeys later makes
                // unique.
                createTestReminderTable(db);
            case 41:
                // Adds pick-up and drop point columns, then the delete below removes all rows of
                // tbl_GpsClubData whether or not the ALTERs succeeded.
                addGpsClubPointColumns(db);
                executeQuery(db, "delete from [tbl_GpsClubData]");
            case 42:
                // Adds Emp_Name to the tbl_paymentReminder that case 39 creates.
                executeQuery(db, " alter table [tbl_paymentReminder] ADD COLUMN [Emp_Name] VARCHAR2");
                // In builds whose app_request equals this literal, all four quiz tables from case
                // 21 are emptied.
                if (context.getString(R.string.app_request).equals("YS Group")) {
                    executeQuery(db, "delete from [QuizDetail]");
                    executeQuery(db, "delete from [QuizMaster]");
                    executeQuery(db, "delete from [QuizResult]");
                    executeQuery(db, "delete from [QuizResultDetail]");
                }
            case 43:
                // Case 43 creates tbl_SessionData and case 44 drops and recreates it with the same
                // definition. A device at 43 therefore creates it twice, and one at 44 loses its
                // stored session rows.
                createSessionDataTable(db);
            case 44:
                recreateSessionDataTable(db);
            case 45:
                // Creates tbl_TransportAttendance and also adds a column to tbl_S3bucket (case 28)
                // and RFID to tbl_Students.
                createTransportAttendanceTable(db);
            case 46:
                // Creates tbl_GpsSetting, which clearAllTables and createSyncKeys both list.
                createGpsSettingTable(db);
            case 47:
            // Stored versions 47 and 48 both start with the assessment tables.
            case 48:
                createAssessmentTables(db);
            case 49:
                // Adds WrongQuestion to the tbl_AssessmentMaster that the case above creates.
                addWrongQuestionColumn(db);
            case 50:
                // Creates the library item and receipt tables.
                createLibraryTables(db);
            case 51:
                // Creates the product, order and address tables, and adds columns to tbl_S3bucket
                // and tbl_StudentSettings.
                createProductTables(db);
            case 52:
                // Adds DueFeesPermission to tbl_S3bucket with default 1.
                addDueFeesPermissionColumn(db);
            case 53:
                // Kept as the last case because it de-duplicates and indexes tables and columns
                // made by the cases above. An index over a table or column that does not exist yet
                // fails and is only logged, leaving that table without its key.
                createSyncKeys(db);

        }

        //Create Student Required Tables after case
        createStudentTables(db);
    }

    public final void createTestReminderTable(SQLiteDatabase db) {
        // The student and database IDs are VARCHAR2 here, while Test_ID is INTEGER. These three
        // columns together form the unique key that createSyncKeys builds.
        String sql = "CREATE TABLE [tbl_TestReminder] ([Test_ID] INTEGER, [Test_StudentId] VARCHAR2, " +
                "[Test_DatabaseId] VARCHAR2, \n" +
                "  [Test_GroupID] VARCHAR2, [Test_ClassID] VARCHAR2, [Test_Name] VARCHAR2, [Test_Notes] VARCHAR2, " +
                "[Test_Date] VARCHAR2, \n" +
                "  [Test_SentTo] VARCHAR2, [Test_CreatedOn] VARCHAR2, [Test_UpdateOn] VARCHAR2, " +
                "[Test_CreatedBy] VARCHAR2, [Emp_Name] VARCHAR2, \n" +
                "  [Test_IsActive] BOOL, [Test_IsSoftDelete] BOOL, [Test_isRead] BOOL);";
        executeQuery(db, sql);
    }

    public final void createTransportAttendanceTable(SQLiteDatabase db) {
        // The composite primary key on ID, StudentId and DatabaseId allows the same server ID once
        // per student and database. A plain insert of a second row with the same three values
        // fails.
        String sql = "CREATE TABLE [tbl_TransportAttendance] ([ID] INTEGER, [IMEI] VARCHAR2, " +
                "[Latitude] VARCHAR2,[Location] VARCHAR2, \n[Longitude] VARCHAR2, [Notes] VARCHAR2, " +
                "[Time] VARCHAR2, [Title] VARCHAR2, [StudentId] VARCHAR2, \n[DatabaseId] VARCHAR2, " +
                "[SessionId] VARCHAR2, [BusNumber] VARCHAR2, [updateDateTime] VARCHAR2, [isRead] BOOL DEFAULT 0,\n" +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";

        executeQuery(db, sql);
        // tbl_S3bucket comes from case 28, which always runs earlier on this path. Rows already
        // there read the default 0 in the new column.
        sql = "Alter table tbl_S3bucket ADD COLUMN  [TransportAttendanceResetNumber] VARCHAR2 DEFAULT 0";
        executeQuery(db, sql);

        // Fails and is only logged if tbl_Students already has RFID.
        sql = "Alter table tbl_Students ADD COLUMN  [RFID] VARCHAR2";
        executeQuery(db, sql);
    }


    /**
     * Create Student Information Related Tables
     *
     * @param db
     */
    public final void createStudentTables(SQLiteDatabase db) {
        // Each CREATE in this method uses IF NOT EXISTS except tbl_BranchAssociation, so a table
        // already present keeps its rows and columns. Only missing tables are built, with their
        // full current column list.
        String sql = "";

        //tbl_Students
        sql = "CREATE TABLE if not exists [tbl_Students] ( [Student_ID] integer PRIMARY KEY, [StudentServer_ID] " +
                "integer, \n" +
                "  [Student_FirstName] text, [Student_MiddleName] text, [Student_LastName] text, " +
                "[Student_Gender] text, \n" +
                "  [Student_DOB] text, [Parent_ID] integer, [Class_Name] text, [isDefault] BOOL, " +
                "[LastSyncDate] text, \n" +
                "  [Student_BranchID] Integer, [Student_SchoolID] Integer, [SchoolLogo] text, [isImageExist] text, " +
                "\n" +
                "  [serverImagePath] text, [localImagePath] text, [isImageExistLocally] bit, [isActive] bit, \n" +
                "  [BranchName] text, [StudentSoftDelete] BOOL, [StudentIsActive] BOOL, [Branch_IsPremium] BOOL, " +
                "\n" +
                "  [DatabaseID] INT, [isNewApi] INT DEFAULT 1);";
        executeQuery(db, sql);

        // ID is a local AUTOINCREMENT key, so row IDs are never reused after deletes.
        // MessageServerID holds the server's number separately.
        sql = "CREATE TABLE if not exists tbl_StudentMigration(" +
                " [ID] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "[MessageServerID] INTEGER," +
                " [CreateTime] Text, " +
                " [CreateDate] Text, " +
                " [Message_Title] Text, " +
                " [Message_Type] Text, " +
                " [Message_Category] Text, " +
                " [Message_Body] Text, " +
                " [MessageCreatedBy] Text," +
                "[PostedBy] INTEGER ," +
                "  [Message_CreatedOn] Text," +
                " [Server_StudentID] INTEGER," +
                " [Message_IsRead] BOOL," +
                " SchoolName text," +
                " SchoolID INTEGER," +
                "UpdatedDateTime INTEGER," +
                "Branch_Id INTEGER);";


        executeQuery(db, sql);

        // The _isDownloaded bit columns sit next to the logo and image columns, one flag per file.
        sql = " CREATE TABLE if not exists [tbl_Advertisement] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "  [Advt_ID] INTEGER, [Advt_Title] Text, [Advt_SponsorContent] Text, \n" +
                "  [Advt_Description] Text, [Advt_Logo] Text, [Advt_Logo_isDownloaded] bit, \n" +
                "  [Advt_Image] Text, [Advt_Image_isDownloaded] bit, [Advt_IsActive] bit, \n" +
                "  [Advt_Position] INTEGER, [Advt_SponsorLink] text, [AdvtUser_ViewCount] INTEGER, \n" +
                "  [AdvtUser_ClickCount] INTEGER, [AdvtUser_Id] INTEGER, [Advt_UpdatedDateTime] INTEGER);";
        executeQuery(db, sql);

        sql = " CREATE TABLE if not exists AdvertisementAttachment([ID] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "[AdvtAttach_ID] INTEGER, \n" +
                " [AdvtAttach_AdvtID] INTEGER, [AdvtAttach_Attachment] text, [AdvtAttach_ActualName] text, \n" +
                " [AdvtAttachStatistics_Count] INTEGER, AdvtUser_Id INTEGER);\n";
        executeQuery(db, sql);

        // Matches the tbl_NewsLetter that case 4 creates, so on upgraded devices this CREATE does
        // nothing.
        sql = "CREATE TABLE if not exists [tbl_NewsLetter] ([NewsLetter_ID] INTEGER, [NewsLetter_Title] TEXT, " +
                "[Server_StudentID] INTEGER, " +
                "  [NewsLetter_Description] TEXT, [NewsLetter_CreatedBy] TEXT, [NewsLetter_CreatedOn] TEXT, " +
                "  [NewsLetter_IsActive] BOOL, [NewsLetter_Attachment] INT, [NewsLetter_For] TEXT, " +
                "[NewsLetter_UpdatedID] INTEGER, " +
                " [NewsLetter_IsRead] BOOL, [NewsLetter_UpdateOn] TEXT)";
        executeQuery(db, sql);

        sql = "CREATE TABLE if not exists [NewsLetterAttachment] ([NewsLetterAttachment_ID] INTEGER, " +
                "[NewsLetterAttachment_NewsLetterID] INTEGER, " +
                " [NewsLetterAttachment_ActualName] TEXT, [NewsLetterAttachment_FileSize] TEXT)";
        executeQuery(db, sql);

        //tbl_Menu
        executeQuery(db, "CREATE TABLE if not exists [tbl_Menu] ( [MenuID] INTEGER,\n" +
                "[MenuName] TEXT, [MenuIsActive] BOOL, [MenuStudentId] INT);");

        //Assignement
        sql = "CREATE TABLE if not exists [Assignement] ([Assignement_ID] INTEGER, [Assignement_Title] TEXT, " +
                "[Assignement_Description] TEXT, \n" +
                "  [Server_StudentID] INTEGER, [Assignement_CreatedBy] INT, [Assignement_CreatedOn] TEXT, " +
                "[Assignement_IsActive] BOOL, \n" +
                "  [Assignement_For] TEXT, [Assignement_DueDate] TEXT, [Assignement_IsApp] INT, " +
                "[Assignement_UpdatedID] INT, \n" +
                "  [Assignement_IsRead] BOOL, [Assignement_UpdateOn] TEXT, " +
                "[Assignment_WorkType] INT DEFAULT 2);";
        executeQuery(db, sql);

        //AssignementAttachment
        sql = "CREATE TABLE if not exists [AssignementAttachment] ([AssignementAttachment_ID] INTEGER, " +
                "[AssignementAttachment_AssignementID] INT, \n" +
                "  [AssignementAttachment_ActualName] TEXT, [AssignementAttachment_FileSize] TEXT, " +
                "[AssignementAttachment_URL] TEXT);";
        executeQuery(db, sql);

        //tbl_SchoolLogo
        sql = "CREATE TABLE if not exists [tbl_SchoolLogo] ( [ID] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "  [BranchLogo] Text, [Branch_Id] INTEGER, [Branch_CustomerId] INTEGER);";
        executeQuery(db, sql);

        //tbl_ExamOtherResultDetail
        sql = "CREATE TABLE if not exists [tbl_ExamOtherResultDetail] ([ExamOtherResultDetailID] INTEGER, \n" +
                "  [ExamOtherResultCreatedON] TEXT, [ExamOtherResultCreatedBy] INT, [ExamOtherResultUpdatedOn] TEXT, \n" +
                "  [ExamOtherResultUpdatedBy] INT,  [ExamOtherResultStudentId] INT, " +
                "[ExamOtherResultDetailDateTime] TEXT);";
        executeQuery(db, sql);

        //[tbl_BranchAssociation]
        sql = "CREATE TABLE [tbl_BranchAssociation] ( [BranchId] INT,\n" +
                " [IsActive] BOOL, [AssociationDate] TEXT, [ActionName] TEXT);";
        // This CREATE has no IF NOT EXISTS. Once tbl_BranchAssociation exists from case 12 or from
        // an earlier run, it fails here and is only logged.
        executeQuery(db, sql);

        // The ALTERs below give an older tbl_Students the columns listed in the CREATE above.
        // Where the table already has them, each fails on the duplicate column and is logged.
        sql = " ALTER TABLE [tbl_Students] ADD COLUMN [Branch_IsPremium] BOOL NOT NULL DEFAULT 0";
        executeQuery(db, sql);
        // Existing students get NULL in LastSyncDate, since no default is given.
        sql = " ALTER TABLE  [tbl_Students] ADD COLUMN  [LastSyncDate] Text";

        executeQuery(db, sql);
        // Declared without a type, which SQLite accepts. The default 0 is required because the
        // column is NOT NULL. Case 17 adds DatabaseID as INT first, so on that path this ALTER
        // fails.
        sql = "Alter table tbl_Students ADD COLUMN [DatabaseID]  NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        // No step in this class creates tbl_Gallary or tbl_FeeManagement, so these two ALTERs take
        // effect only if the opened file has those tables.
        sql = "Alter table tbl_Gallary ADD COLUMN [isRead] bit";
        executeQuery(db, sql);
        sql = "Alter table tbl_FeeManagement ADD COLUMN [Fee_SchoolId] INTEGER";
        executeQuery(db, sql);

        // Case 41 adds the same column. Whichever runs second fails and is logged.
        sql = "Alter table tbl_GpsClubData ADD COLUMN [DropPoint] VARCHAR2";
        executeQuery(db, sql);
        // Repeats the gateway and contact columns after every upgrade. On tables that have them,
        // each ALTER is logged; on tables that lack them, they are added.
        addPaymentGatewayColumns(db);

    }

    /**
     * create [HolidayMaster]
     *
     * @param db
     */
    public final void createHolidayMasterTable(SQLiteDatabase db) {
        // HolidayId and HolidayStudentId later form this table's unique key in createSyncKeys.
        // Rows with a null HolidayStudentId are exempt from it.
        String sql = "CREATE TABLE [HolidayMaster] ( [HolidayId] INTEGER ,  [Holiday_FromDate] TEXT, " +
                "[Holiday_FromSystemDate] TEXT, \n" +
                "  [Holiday_ToDate] TEXT, [Holiday_ToSystemDate] TEXT,   [Holiday_IsActive] BOOL, " +
                "[Holiday_HolidayName] TEXT, [HolidayStudentId] INT, " +
                "[Holliday_CreateDate] TEXT,  [Holliday_UpdateDate] TEXT, \n" +
                "  [Holliday_CreatedBy] INT,[Holliday_UpdatedBy] INT)";

        executeQuery(db, sql);
    }

    /**
     * create table tblPaymentDetails
     *
     * @param db
     */
    public final void createPaymentDetailsTable(SQLiteDatabase db) {
        String sql;
        // creating table
        sql = "CREATE TABLE tblPaymentDetails(" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "Branch_ID INTEGER," +
                "Payment_Mid text," +
                "Payment_MerchantKey text," +
                "Payment_CHANNELID text," +
                "Payment_INDUSTRYTYPE_ID text," +
                "Student_ServerID INTEGER," +
                "Payment_WEBSITE text" +
                ")";
        executeQuery(db, sql);
        // None of these five tbl_FeeManagement columns has a default, so existing fee rows read
        // NULL in each of them.
        sql = "ALTER TABLE tbl_FeeManagement ADD COLUMN ConvienceFee INTEGER";
        executeQuery(db, sql);
        sql = "ALTER TABLE tbl_FeeManagement ADD COLUMN TransactionID INTEGER";
        executeQuery(db, sql);
        sql = "ALTER TABLE tbl_FeeManagement ADD COLUMN ORDERID INTEGER";
        executeQuery(db, sql);
        sql = "ALTER TABLE tbl_FeeManagement ADD COLUMN PDFPath text";
        executeQuery(db, sql);
        sql = "ALTER TABLE tbl_FeeManagement ADD COLUMN PaymentActive text";
        executeQuery(db, sql);


    }


    /**
     * create TimeTable Tables
     *
     * @param db
     */
    public final void createTimeTableTables(SQLiteDatabase db) {
        String sql;
        //tbl_TimeTable
        sql = "DROP TABLE IF EXISTS tbl_TimeTable";
        executeQuery(db, sql);

        // ClsCalender_PeriodID, SubjectID and TeacherID refer to rows in tbl_Period, tbl_Subject
        // and the employee table. No foreign keys are declared, so nothing enforces them.
        sql = "CREATE TABLE [tbl_TimeTable] ([ID] INTEGER, [ClsDay] Text,   [ClsCalender_PeriodID] INTEGER, " +
                "[SubjectID] INTEGER,  [TeacherID] INTEGER, \n" +
                "  [ClassID] INTEGER, [UpdateDateTime] TEXT,  [Server_StudentID] INTEGER, \n" +
                "  [Calender_UniqueId] TEXT, [createdBy] INTEGER)";
        executeQuery(db, sql);

        //tbl_Subject
        sql = "CREATE TABLE [tbl_Subject] ( [Subject_ID] INTEGER,  [Subject_Name] TEXT, \n" +
                "  [Subject_IsSoftDelete] BOOL,  [Subject_StudentID] TEXT)";
        executeQuery(db, sql);

        //tbl_Period
        sql = "CREATE TABLE [tbl_Period] ( [Period_Id] INTEGER,  [Period_Name] TEXT, \n" +
                "  [Period_IsSoftDelete] BOOL, [Period_IsActive] BOOL,  [Period_studentId] TEXT)";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_timeTableDayOff] ([ID] INTEGER,[DayId] INTEGER," +
                "[timetableID] INTEGER,[student_serverID] INTEGER)";
        executeQuery(db, sql);

        //tbl_TimeTableMaster
        sql = "CREATE TABLE [tbl_TimeTableMaster] ([ID] INTEGER,[classID] INT,[IsActive] BOOL," +
                "[UniqueID] TEXT,\n" +
                "[BranchID] INT, [studentId] INT)";
        executeQuery(db, sql);
        // Adds the class ID to tbl_StudentSettings. It fails and is logged if the column already
        // exists.
        sql = "Alter table [tbl_StudentSettings] ADD COLUMN Student_ClassID Int";
        executeQuery(db, sql);
    }

    /**
     * Clear All Tables
     *
     * @param db
     */
    public final void clearAllTables(SQLiteDatabase db) {
        String sql;
        // This first statement adds a column rather than deleting rows. It gives tbl_Students
        // isNewApi with default 0, so students present at the first call read 0, while a
        // tbl_Students newly built by createStudentTables defaults to 1. On later calls the column
        // exists and the ALTER is only logged.
        sql = "Alter table tbl_Students ADD COLUMN [isNewApi] INT DEFAULT 0";
        executeQuery(db, sql);

        // Each delete empties one table and keeps its structure. A table that does not exist yet
        // when this runs makes its delete fail and be logged, and the remaining deletes still run.
        sql = "delete from [AdvertisementAttachment]";
        executeQuery(db, sql);

        sql = "delete from [Assignement]";
        executeQuery(db, sql);

        sql = "delete from [AssignementAttachment]";
        executeQuery(db, sql);

        sql = "delete from [ExamResult]";
        executeQuery(db, sql);

        sql = "delete from [ExamSubjectResult]";
        executeQuery(db, sql);

        sql = "delete from [HolidayMaster]";
        executeQuery(db, sql);

        sql = "delete from [NewsLetterAttachment]";
        executeQuery(db, sql);

        sql = "delete from [ParentMessageEmpID]";
        executeQuery(db, sql);

        sql = "delete from [QuizDetail]";
        executeQuery(db, sql);

        sql = "delete from [QuizMaster]";
        executeQuery(db, sql);

        sql = "delete from [QuizResult]";
        executeQuery(db, sql);

        sql = "delete from [QuizResultDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ActivityMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Advertisement]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Attachment]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Attendance]";
        executeQuery(db, sql);

        sql = "delete from [tbl_BranchAssociation]";
        executeQuery(db, sql);

        sql = "delete from [tbl_CBSEExamBatchFileDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_CBSEExamCoscholasticeDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Club]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ClubClass]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Contactus]";
        executeQuery(db, sql);

        sql = "delete from [tbl_CoScholasticMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_EmployeeInfo]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ETA]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Event]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Exam]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamAttachment]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamAttachmentNew]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamAttributeMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamNew]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamOtherResultDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamOtherResultSkillDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamOtherSkills]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamOtherSubType]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamSubject]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamSubjectNew]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamTerm]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamTermMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ExamType]";
        executeQuery(db, sql);

        sql = "delete from [tbl_FeeManagement]";
        executeQuery(db, sql);

        sql = "delete from [tbl_feeReceipt]";
        executeQuery(db, sql);

        // tbl_FeesReminderDetail is emptied here and again by the identical statement that
        // follows.
        sql = "delete from [tbl_FeesReminderDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_FeesReminderDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_FeesReminderMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Gallary]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GallaryImages]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryComments]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryDetailComments]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryDetailLikeComments]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryDetailLikes]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryLikeComments]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GalleryLikes]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GradeTestGridData]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GroupMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Menu]";
        executeQuery(db, sql);

        sql = "delete from [tbl_MenuCount]";
        executeQuery(db, sql);

        sql = "delete from [tbl_MessageQueue]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Messages]";
        executeQuery(db, sql);

        sql = "delete from [tbl_NewsLetter]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Notice]";
        executeQuery(db, sql);

        sql = "delete from [tbl_NoticeAttachment]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ParentMessageAttachment]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ParentReply]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Period]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ResultsAndGrades]";
        executeQuery(db, sql);

        // Removes the stored bucket settings rows from tbl_S3bucket, which case 28 creates.
        sql = "delete from [tbl_S3bucket]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ScholasticResultMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ScholasticResultDetail]";
        executeQuery(db, sql);

        sql = "delete from [tbl_SchoolLogo]";
        executeQuery(db, sql);

        sql = "delete from [tbl_searchHistory]";
        executeQuery(db, sql);

        sql = "delete from [tbl_SessionData]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudentExamResult]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudentGroup]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudentInfo]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudentMigration]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudentResultUpload]";
        executeQuery(db, sql);

        sql = "delete from [tbl_StudyPlanner]";
        executeQuery(db, sql);

        sql = "delete from [tbl_Subject]";
        executeQuery(db, sql);

        sql = "delete from [tbl_TransportAttendance]";
        executeQuery(db, sql);

        sql = "delete from [tbl_TimeTable]";
        executeQuery(db, sql);

        sql = "delete from [tbl_timeTableDayOff]";
        executeQuery(db, sql);

        sql = "delete from [tbl_TimeTableMaster]";
        executeQuery(db, sql);

        sql = "delete from [tbl_UpcomingTest]";
        executeQuery(db, sql);

        sql = "delete from [tblPaymentDetails]";
        executeQuery(db, sql);

        sql = "delete from [tbl_searchHistory]";
        executeQuery(db, sql);

        // The tables from here on come from cases 38 to 51. When clearAllTables runs at case 19 or
        // 30, none of them exists yet, so their deletes are logged failures on that pass.
        sql = "delete from [tbl_Career]";
        executeQuery(db, sql);
        sql = "delete from [tbl_CareerAttachment]";
        executeQuery(db, sql);
        sql = "delete from [tbl_Study]";
        executeQuery(db, sql);
        sql = "delete from [tbl_StudyAttachment]";
        executeQuery(db, sql);
        sql = "delete from [tbl_ParentSurveyMaster]";
        executeQuery(db, sql);
        sql = "delete from [tbl_ParentSurveyDetail]";
        executeQuery(db, sql);
        sql = "delete from [tbl_ParentSurveyResult]";
        executeQuery(db, sql);
        sql = "delete from [tbl_ParentSurveyResultDetail]";
        executeQuery(db, sql);

        // tbl_paymentReminder and tbl_PaymentReminderDate come from case 39, tbl_GpsSetting from
        // case 46, and the product and seller tables from case 51.
        sql = "delete from [tbl_paymentReminder]";
        executeQuery(db, sql);

        sql = "delete from [tbl_PaymentReminderDate]";
        executeQuery(db, sql);

        sql = "delete from [tbl_GpsSetting]";
        executeQuery(db, sql);

        sql = "delete from [tbl_ProductList]";
        executeQuery(db, sql);

        sql = "delete from [tbl_SellerData]";
        executeQuery(db, sql);
    }

    /**
     * Empties tbl_Attendance only. It is called from case 24.
     */
    public final void clearAttendance(SQLiteDatabase db) {
        String sql = "delete from [tbl_Attendance]";
        executeQuery(db, sql);
    }

    /**
     * Empties tbl_NewsLetter. It is called only from case 13 in one build.
     */
    public final void clearNewsLetter(SQLiteDatabase db) {
        String sql = "delete from [tbl_NewsLetter]";
        executeQuery(db, sql);
    }

    /**
     * Drop then create, so tbl_SessionData always ends with createSessionDataTable's definition
     * and no rows, whether or not it existed before.
     */
    public final void recreateSessionDataTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS tbl_SessionData";
        executeQuery(db, sql);
        createSessionDataTable(db);
    }

    /**
     * Empties tbl_feeReceipt. It is called from case 26, right after case 25 creates the table.
     */
    public final void clearFeeReceipt(SQLiteDatabase db) {
        String sql = "delete from [tbl_feeReceipt]";
        executeQuery(db, sql);
    }

    public final void addWrongQuestionColumn(SQLiteDatabase db) {
        // Existing assessments read 0 in the new column. tbl_AssessmentMaster comes from case 48,
        // which runs before case 49.
        String sql = "Alter table tbl_AssessmentMaster ADD COLUMN  [WrongQuestion] INTEGER DEFAULT 0";
        executeQuery(db, sql);
    }

    // Create Exam result tables
    public final void createExamResultTables(SQLiteDatabase db) {
        String sql;

        // Existing assignments get 2, the same default that the Assignement CREATE in
        // createStudentTables declares.
        sql = "Alter table [Assignement] ADD COLUMN Assignment_WorkType INT DEFAULT 2";
        executeQuery(db, sql);

        // tbl_Contactus is not created by any step in this class. The ALTER works only if the
        // opened file has that table.
        sql = "Alter table tbl_Contactus ADD COLUMN [Vision_WebSite] TEXT";
        executeQuery(db, sql);

        //tbl_Exam
        sql = "CREATE TABLE [tbl_Exam] ([ExameID] INTEGER, [ExamName] TEXT, [ExamActiveStatus] BOOL, " +
                "  [ExamCreatedOn] TEXT, [ExamBranchID] INT, [ExamCreatedBy] INT DEFAULT 0, " +
                "  [ExamUpdatedOn] TEXT, [ExamStudentServerId] INT, [ExamSystemDateTime] TEXT," +
                "[ExamTypeID] INT, \n  [ExamTypeName] TEXT)";
        // tbl_Exam is created without IF NOT EXISTS. Cases 20 and 37 later add ExamCancelDate,
        // ExamIsRead and ExamDatabaseId to it.
        executeQuery(db, sql);

        //tbl_ExamSubject
        sql = "CREATE TABLE tbl_ExamSubject ([ID] INTEGER, [ExamSubjectExamID] INTEGER, [ExamSubjectSubjectID] INT," +
                "  " +
                " [ExamSubjectExamDate] TEXT, [ExamSubjectExamFromTime] TEXT, [ExamSubjectExamToTime] TEXT, " +
                "  [ExamSubjectActiveStatus] BOOL, [ExamSubjectStudentServerId] INT);";
        executeQuery(db, sql);

        //ExamResult
        sql = "CREATE TABLE [ExamResult] ([ExamResultID] INTEGER, [ExamResult_ExamID] INT, [ExamResult_CreatedOn] TEXT, \n" +
                "  [ExamResult_UpdatedOn] TEXT, [ExamResult_SystemDateTime] TEXT, [ExamResult_StudentServerId] INT," +
                " [ExamResult_CreatedBy] INT, " +
                " [ExamTypeID] INT, [ExamTypeName] TEXT)";
        // ExamResult and ExamSubjectResult are linked through ExamSubjectResult_ResultID, with no
        // declared foreign key.
        executeQuery(db, sql);

        //ExamSubjectResult
        sql = "CREATE TABLE [ExamSubjectResult] ([ExamSubjectResultID] INTEGER, [ExamSubjectResult_ResultID] INT, \n" +
                "  [ExamSubjectResult_SubjectID] INT, [ExamSubjectResult_MaxMarks] TEXT, " +
                "[ExamSubjectResult_AverageScore] TEXT, \n" +
                "  [ExamSubjectResult_MaxScore] TEXT, [ExamSubjectResult_IsGrade] BOOL, " +
                "[ExamStudentResult_StudentID] INT, \n" +
                "  [ExamStudentResult_Score] TEXT, [ExamStudentResult_IsGrade] BOOL)";
        executeQuery(db, sql);

        //tbl_ExamOtherSkills
        sql = "CREATE TABLE [tbl_ExamOtherSkills] ([ExamOtherSkillsID] INTEGER, \n" +
                "  [ExamOtherSkillName] TEXT, [ExamOtherSkillsCreatedOn] TEXT, \n" +
                "  [ExamOtherSkillsUpdatedOn] TEXT, [ExamOtherSkillsStudentId] INT," +
                "  [ExamOtherSubTypeID] INT);";
        executeQuery(db, sql);

        //tbl_ExamOtherResultSkillDetail
        sql = "CREATE TABLE [tbl_ExamOtherResultSkillDetail] ( [ExamOtherResultSkillDetailID] INTEGER, \n" +
                "  [ExamOtherResultSkillDetailOtherResultDetailID] INT,  " +
                "[ExamOtherResultSkillDetailTermID] INT, \n" +
                "  [ExamOtherResultSkillDetailScore] TEXT, [ExamOtherResultSkillDetailDescription] TEXT, \n" +
                "  [ExamOtherResultSkillDetail_ExamOtherSkillsID] INT, " +
                "[ExamOtherResultSkillDetail_IsAbsent] TEXT, \n" +
                "  [ExamOtherResultSkillDetailStudentId] INT);\n";
        // The term ID column here is what the vwUniqueOtherTermResult view below takes the minimum
        // of.
        executeQuery(db, sql);

        //tbl_ExamOtherSubType
        sql = "CREATE TABLE [tbl_ExamOtherSubType] ( [ExamOtherSubTypeID] INTEGER, \n" +
                "  [ExamOtherSubTypeName] TEXT, [ExamOtherSubTypeCreatedOn] TEXT, \n" +
                "  [ExamOtherSubTypeUpdatedOn] TEXT, [ExamOtherSubTypeStudentId] INT)";
        executeQuery(db, sql);

        //tbl_ExamTerm
        executeQuery(db, "CREATE TABLE [tbl_ExamTerm] ( [ExamTermID] INTEGER,\n" +
                " [ExamTermName] TEXT, [ExamTermIsActive] BOOL, [ExamTermStudentId] INT);");


        //tbl_ExamType
        executeQuery(db, "CREATE TABLE [tbl_ExamType] ( [ExamTypeName] TEXT,  " +
                "[ExamTypeID] INT, \n" +
                "  [ExamTypeActiveStatus] BOOL, [ExamTypeStudentId] INT);");


        //tbl_ExamOtherResultDetail
        executeQuery(db, "CREATE TABLE [tbl_ExamOtherResultDetail] ([ExamOtherResultDetailID] INTEGER,\n" +
                " [ExamOtherResultCreatedON] TEXT, [ExamOtherResultCreatedBy] INT,\n" +
                " [ExamOtherResultUpdatedOn] TEXT,[ExamOtherResultUpdatedBy] INT,\n" +
                " [ExamOtherResultStudentId] INT, [ExamOtherResultDetailDateTime] TEXT);");

        // Keeps one row per result detail and student, with the lowest term ID. For example, rows
        // (detail 7, student 3, term 2) and (detail 7, student 3, term 1) give the single row (7,
        // 3, 1). As a view it has no rows of its own, so clearAllTables has nothing to delete for
        // it.
        sql = "CREATE VIEW [vwUniqueOtherTermResult] AS \n" +
                "SELECT [ExamOtherResultSkillDetailOtherResultDetailID], [ExamOtherResultSkillDetailStudentId], MIN" +
                "([ExamOtherResultSkillDetailTermID]) ExamOtherResultSkillDetailTermID FROM " +
                "[tbl_ExamOtherResultSkillDetail]\n" +
                "GROUP BY [ExamOtherResultSkillDetailOtherResultDetailID], [ExamOtherResultSkillDetailStudentId];";
        executeQuery(db, sql);


    }

    //Create tbl_MessageQueue Queue table and Club
    public final void createMessageQueueAndClubTables(SQLiteDatabase db) {

        String sql;

        // Emptied first, so the columns added below start with no old rows holding NULL in them.
        sql = "delete from [tbl_MessageQueue]";
        executeQuery(db, sql);

        sql = "Alter table tbl_MessageQueue ADD COLUMN [Att_Date] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_MessageQueue ADD COLUMN [AttDetails_Status] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_MessageQueue ADD COLUMN [AtDate] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_MessageQueue ADD COLUMN [Is_ShowPresent] TEXT";
        executeQuery(db, sql);


        //tbl_Club
        executeQuery(db, "CREATE TABLE [tbl_Club] ( [ClubID] INTEGER, [ClubName] TEXT, [ClubIsActive] BOOL, " +
                "[Club_StudentID] INT)");


        //tbl_Messages
        executeQuery(db, "Alter table tbl_Messages ADD COLUMN [Message_HouseClubID] INT NOT NULL DEFAULT 0");

        //tbl_Messages
        executeQuery(db, "Alter table tbl_Messages ADD COLUMN  [Message_ClassGroupID] INT NOT NULL DEFAULT 0");

        //tbl_Event
        executeQuery(db, "Alter table tbl_Event ADD COLUMN [Event_HouseClubID] INT NOT NULL DEFAULT 0");

        //tbl_Event
        executeQuery(db, "Alter table tbl_Event ADD COLUMN [Event_GroupID] INT NOT NULL DEFAULT 0");

        //tbl_Gallary
        sql = "Alter table tbl_Gallary ADD COLUMN [GallaryClass_ClubHouseID] INT NOT NULL DEFAULT 0";
        // NOT NULL with DEFAULT 0 gives every existing gallery row 0 for the club and group IDs.
        // SQLite rejects an added NOT NULL column without a non-null default.
        executeQuery(db, sql);

        //tbl_Gallary
        sql = "Alter table tbl_Gallary ADD COLUMN [GallaryClass_GroupID] INT NOT NULL DEFAULT 0";
        executeQuery(db, sql);


        // tbl_BranchAssociation is first created here on the upgrade path, so the same CREATE in
        // createStudentTables later fails and is logged.
        sql = "CREATE TABLE [tbl_BranchAssociation] ( [BranchId] INT,\n" +
                " [IsActive] BOOL, [AssociationDate] TEXT, [ActionName] TEXT);";
        executeQuery(db, sql);


        // These six reply columns are added by ALTER here. When case 37 drops and recreates
        // tbl_ParentReply, its definition carries the same columns.
        sql = "Alter table tbl_ParentReply ADD COLUMN [RootID] INT NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_ParentReply ADD COLUMN [ParentMessages_FromDate] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_ParentReply ADD COLUMN [ParentMessages_ToDate] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_ParentReply ADD COLUMN [ParentMessageReason] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_ParentReply ADD COLUMN [ParentMessages_IsLeaveStatus] INT NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_ParentReply ADD COLUMN [ParentMessages_LeaveActionDate] TEXT";
        executeQuery(db, sql);


        //tbl_ClubClass
        executeQuery(db, "CREATE TABLE [tbl_ClubClass] ([ClubClassID] INT NOT NULL,[ClubClassIsActive] BOOL, \n" +
                "  [ClubClassCreatedOn] VARCHAR(100),[ClubClassClubMasterID] INT,[ClubClassUpdatedOn] VARCHAR" +
                "(100), \n" +
                "  [ClubStudentID] INT,[ClubStudentClubClassID] INT,[ClubStudentIsActive] BOOL, \n" +
                "  [ClubStudentCreatedOn] VARCHAR(100),[ClubStudentUpdatedOn] VARCHAR(100), " +
                "[ClubSystemDateTime] VARCHAR, " +
                "[ClubStudentCreatedBy] INT);");

        //tbl_GroupMaster
        executeQuery(db, "CREATE TABLE [tbl_GroupMaster] ([GroupID] INT NOT NULL,[GroupName] VARCHAR(100), " +
                "\n" +
                "  [GroupIsActive] BOOL,[GroupCreatedBy] INT,[GroupCreatedOn] VARCHAR(100), \n" +
                "  [GroupUpdatedOn] VARCHAR(100));");
        //tbl_StudentGroup
        executeQuery(db, "CREATE TABLE [tbl_StudentGroup] ([GroupStudentID] INT NOT NULL,[GroupStudentGroupMasterID] INT, " +
                "\n" +
                "  [GroupStudentCreatedBy] INT,[GroupStudentCreatedOn] VARCHAR(100),[GroupStudentUpdatedOn] VARCHAR" +
                "(100), " +
                "\n" +
                "  [GroupStudentIsActive] BOOL,[GroupSystemDateTime] VARCHAR);");


    }

    /**
     * add emp_isactive and emp_isSoftdelete columns
     *
     * @param db
     */
    public final void addEmployeeActiveColumns(SQLiteDatabase db) {
        String sql;

        // The defaults are the text values '0' and '1' on BOOL columns, so existing employees read
        // Emp_IsActive '0' and Emp_IsSoftDelete '1'.
        sql = "ALTER TABLE tbl_EmployeeInfo ADD COLUMN Emp_IsActive BOOL  NOT NULL DEFAULT '0'";
        executeQuery(db, sql);
        sql = "ALTER TABLE tbl_EmployeeInfo ADD COLUMN Emp_IsSoftDelete BOOL  NOT NULL DEFAULT '1'";
        executeQuery(db, sql);
    }

    // Create Parent Message related tables
    public final void createParentMessageTables(SQLiteDatabase db) {
        String sql;

        // Every employee row present at this point reads the text default given here in EmpStatus.
        sql = "ALTER TABLE tbl_EmployeeInfo ADD COLUMN EmpStatus TEXT NOT NULL DEFAULT 'Non App User'";
        executeQuery(db, sql);

        // MessageUniqueId and IsIndividual go to both tbl_ParentReply and tbl_Messages. Case 37
        // rebuilds both tables with these columns already defined.
        sql = "ALTER TABLE tbl_ParentReply ADD COLUMN MessageUniqueId INTEGER";
        executeQuery(db, sql);

        sql = "ALTER TABLE tbl_ParentReply ADD COLUMN IsIndividual BOOL";
        executeQuery(db, sql);

        sql = "ALTER TABLE tbl_Messages ADD COLUMN MessageUniqueId INTEGER";
        executeQuery(db, sql);

        sql = "alter table tbl_Messages ADD COLUMN IsIndividual BOOL";
        executeQuery(db, sql);

        // ParentMessage_ParentMessageID and ParentMessage_EmpID later form this table's unique
        // key, so one employee appears once per parent message.
        sql = "CREATE TABLE [ParentMessageEmpID] ([ParentMessage_ID] INTEGER NOT NULL," +
                "[ParentMessage_ParentMessageID] INT, [ParentMessage_EmpID] TEXT) ";
        executeQuery(db, sql);

        //tbl_NewsLetter
        sql = "CREATE TABLE [tbl_NewsLetter] ([NewsLetter_ID] INTEGER, [NewsLetter_Title] TEXT, " +
                "[Server_StudentID] INTEGER, " +
                "  [NewsLetter_Description] TEXT, [NewsLetter_CreatedBy] TEXT, [NewsLetter_CreatedOn] TEXT, " +
                "  [NewsLetter_IsActive] BOOL, [NewsLetter_Attachment] INT, [NewsLetter_For] TEXT, " +
                "[NewsLetter_UpdatedID] INTEGER, " +
                " [NewsLetter_IsRead] BOOL, [NewsLetter_UpdateOn] TEXT)";
        executeQuery(db, sql);

        //NewsLetterAttachment
        sql = "CREATE TABLE [NewsLetterAttachment] ([NewsLetterAttachment_ID] INTEGER, " +
                "[NewsLetterAttachment_NewsLetterID] INTEGER, " +
                " [NewsLetterAttachment_ActualName] TEXT, [NewsLetterAttachment_FileSize] TEXT)";
        executeQuery(db, sql);

        //Assignement
        sql = "CREATE TABLE [Assignement] ([Assignement_ID] INTEGER, [Assignement_Title] TEXT, " +
                "[Assignement_Description] TEXT, [Server_StudentID] INTEGER, " +
                "  [Assignement_CreatedBy] INT, [Assignement_CreatedOn] TEXT, " +
                "[Assignement_IsActive] BOOL," +
                "[Assignement_For] TEXT,  [Assignement_DueDate] TEXT, [Assignement_IsApp] INT, " +
                "[Assignement_UpdatedID] INT," +
                "[Assignement_IsRead] BOOL,[Assignement_UpdateOn] TEXT)";
        // This Assignement lacks Assignment_WorkType and AssignementAttachment lacks the URL
        // column. Cases 9 and 16 add them, and the IF NOT EXISTS creates in createStudentTables
        // then leave these tables in place.
        executeQuery(db, sql);

        //AssignementAttachment
        sql = "CREATE TABLE [AssignementAttachment] ([AssignementAttachment_ID] INTEGER, " +
                "[AssignementAttachment_AssignementID] INT, " +
                " [AssignementAttachment_ActualName] TEXT, [AssignementAttachment_FileSize] TEXT)";
        executeQuery(db, sql);


    }

    //Create New Columns In the tables
    public final void addReplyBlockedColumns(SQLiteDatabase db) {
        String sql;
        // Existing messages and employees get 0 in both new columns.
        sql = "Alter table tbl_Messages ADD COLUMN [IsReplyBlocked] BOOL NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_EmployeeInfo ADD COLUMN [IsBlockedCommunication] BOOL NOT NULL DEFAULT 0";
        executeQuery(db, sql);

    }

    //Add Notice Club and Group column in Notice Table
    public final void addNoticeClubGroupColumns(SQLiteDatabase db) {

        String sql;
        // The columns are VARCHAR2 with default 0, so existing notices read the text '0' for both
        // IDs.
        sql = "Alter table tbl_Notice ADD COLUMN [Notice_ClubMasterID] VARCHAR2 NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_Notice ADD COLUMN [Notice_GroupMasterID] VARCHAR2 NOT NULL DEFAULT 0";
        executeQuery(db, sql);


    }

    /**
     * Called from case 34 and again from createStudentTables after every upgrade. The three ALTERs
     * are independent, so one that fails on an existing column does not stop the others.
     */
    public final void addPaymentGatewayColumns(SQLiteDatabase db) {
        String sql;
        // Existing payment rows get GatewayType 0. This column is part of the key that
        // createSyncKeys puts on tblPaymentDetails.
        sql = "Alter table tblPaymentDetails ADD COLUMN [GatewayType] INTEGER NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_Contactus ADD COLUMN [BranchLogo] VARCHAR2";
        executeQuery(db, sql);

        sql = "Alter table tbl_Contactus ADD COLUMN [Student_PrimaryEmailID] VARCHAR2";
        executeQuery(db, sql);

    }

    public final void addPaymentThemeColumn(SQLiteDatabase db) {
        String sql;
        // Existing payment rows read NULL for the theme.
        sql = "ALTER TABLE tblPaymentDetails ADD COLUMN Payment_Theme TEXT";
        executeQuery(db, sql);
    }

    public final void createAssessmentTables(SQLiteDatabase db) {
        // Each of the three tables has a composite primary key, such as ID, AssessmentScheduleID,
        // StudentId and DatabaseID for the master. The same assessment ID can therefore appear
        // once per schedule, student and database.
        String sql;
        //AssessmentMaster
        sql = "CREATE TABLE [tbl_AssessmentMaster] ( [ID] INTEGER, [StudentId] INTEGER, [DatabaseID] INTEGER, " +
                "[BranchID] VARCHAR2, [SessionID] VARCHAR2, [AssessmentScheduleID] INTEGER, [AssessmentName] " +
                "VARCHAR2, [AssessmentDate] VARCHAR2, [IsTimed] BOOL, [Duration] VARCHAR2, [CreatedBy] VARCHAR2, " +
                "[CreatedDate] VARCHAR2, [UpdatedBy] VARCHAR2, [UpdatedDate] VARCHAR2, [IsSoftDelete] BOOL, " +
                "[FromTime] VARCHAR2, [ToTime] VARCHAR2, [TotalQuestion] VARCHAR2, [TotalAttempted] VARCHAR2, [TotalCorrectAnswer] VARCHAR2, " +
                "[TotalMarks] VARCHAR2, [MaxMarks] VARCHAR2, [AvgMarks] VARCHAR2, [IsPublished] BOOL, [isRead] BOOL," +
                "[IsCancel] BOOL DEFAULT 0,  CONSTRAINT [] PRIMARY KEY ([ID] ASC, [AssessmentScheduleID] ASC, [StudentId] ASC, [DatabaseID] ASC));";
        executeQuery(db, sql);

        //AssessmentSyllabus
        sql = "CREATE TABLE [tbl_AssessmentSyllabus] ([ID] INTEGER, [AssessmentID] INTEGER, [StudentId] INTEGER, " +
                "[DatabaseID] INTEGER, [SessionMasterID] VARCHAR2, [SubjectID] VARCHAR2, [TopicID] VARCHAR2, " +
                "[CreatedBy] VARCHAR2, [CreatedDate] VARCHAR2, [UpdatedBy] VARCHAR2, [UpdatedDate] VARCHAR2," +
                " [IsSoftDelete] BOOL," +
                "[OrderNo] INTEGER  DEFAULT 0," +
                "  CONSTRAINT [] PRIMARY KEY ([ID] ASC, [AssessmentID] ASC, [StudentId] ASC, [DatabaseID] ASC));";
        // OrderNo defaults to 0 for rows inserted without it.
        executeQuery(db, sql);

        //TopicMaster
        sql = "CREATE TABLE [tbl_TopicMaster] ([ID] INTEGER, [StudentId] INTEGER, [DatabaseID] INTEGER, " +
                "[SessionMasterID] INTEGER, [AssessmentID] INTEGER, [Name] VARCHAR2, [CreatedBy] VARCHAR2, [CreatedDate] VARCHAR," +
                " [UpdatedBy] VARCHAR2, [UpdatedDate] VARCHAR2, [IsSoftDelete] BOOL, CONSTRAINT [] PRIMARY KEY ([ID] ASC, [AssessmentID] ASC, [StudentId] ASC, [DatabaseID] ASC));";
        executeQuery(db, sql);
    }


    /**
     * Runs one statement. Any exception is caught and only printed, so callers never learn whether
     * the statement worked, and the next call always runs. Every step in this class relies on
     * that: re-running a CREATE without IF NOT EXISTS, an ADD COLUMN for an existing column, or a
     * delete on a missing table fails here and is skipped. execSQL takes one statement, so each
     * step makes one call per statement.
     */
    public final void executeQuery(SQLiteDatabase db, String sql) {
        try {
            // Logs the full SQL text of every statement at error level before running it.
            Log.e("myly", "query: " + sql);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Check Database Exists
     *
     * @return
     */
    public final boolean databaseExists() {
        // Judges existence by whether the file opens read-only. A missing file makes openDatabase
        // throw SQLiteException and leaves checkDB null. The handle is closed at once, so this
        // only answers yes or no and does not look at the tables inside.
        SQLiteDatabase checkDB = null;

        try {
            String dbPath = context.getDatabasePath(DATABASE_NAME).getPath();
            checkDB = SQLiteDatabase
                    .openDatabase(dbPath, null,
                            SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("DatabaseHelper", " database does't exist yet ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        // True only when openDatabase returned a handle.
        return checkDB == null ? false : true;
    }

    /**
     * Copy Database From Assets Folder to Default Folder
     */
    public final void copyDatabase() {

        // On any exception the partly written file is deleted, so the next start copies again, and
        // the failure is rethrown. The streams are not closed in that case.
        try {
            Log.e("DatabaseHelper", " copyDatabase ");
            // Open your local db as the input stream
            InputStream myInput = context.getAssets().open(DATABASE_NAME);

            // Path to the just created empty db
            String outFileName = context.getDatabasePath(DATABASE_NAME) + "";

            // Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop. Each pass writes only
            // the bytes just read, so a 2500-byte file is copied as 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            // The output is flushed and closed before the file is opened as a database by the next
            // getWritableDatabase.
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            e.printStackTrace();
            context.deleteDatabase(DATABASE_NAME);
            // Wrapping in RuntimeException lets createDatabase and the constructor pass the
            // failure on without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds URL columns to three attachment tables from cases 4 and 15 and the opened file.
     * tbl_Menu is created without IF NOT EXISTS, so an existing tbl_Menu keeps its rows and the
     * CREATE is logged.
     */
    public final void addAttachmentUrlColumns(SQLiteDatabase db) {
        String sql;

        //AssignementAttachment
        sql = "Alter table AssignementAttachment ADD COLUMN [AssignementAttachment_URL] TEXT";
        executeQuery(db, sql);

        //tbl_Attachment
        sql = "Alter table tbl_Attachment ADD COLUMN [SchoolAttachment_URL] TEXT";
        executeQuery(db, sql);

        //NewsLetterAttachment
        sql = "Alter table NewsLetterAttachment ADD COLUMN [NewsLetterAttachment_URL] TEXT";
        executeQuery(db, sql);

        //tbl_Menu
        sql = "CREATE TABLE [tbl_Menu] ( [MenuID] INTEGER,\n" +
                "[MenuName] TEXT, [MenuIsActive] BOOL, [MenuStudentId] INT);";
        executeQuery(db, sql);

    }

    public final void createParentMessageAttachmentTable(SQLiteDatabase db) {
        // Creates tbl_ParentMessageAttachment. ParentMessageAttachment_ID and
        // ParentMessage_StudentID later form its unique key.
        String sql = "CREATE TABLE [tbl_ParentMessageAttachment] (\n" +
                "  [ParentMessageAttachment_ID] INTEGER,  [ParentMessageID] INT, \n" +
                "  [ChangedFileName] TEXT, [ParentMessageAttachment_ActualName] TEXT, \n" +
                "  [ParentMessageAttachment_FileSize] TEXT, [ParentMessage_BranchID] INT, \n" +
                "  [ParentMessage_StudentID] INT, [ParentMessage_MessageType] TEXT);  ";
        executeQuery(db, sql);

        // tbl_TimeTable is recreated in case 8, so on the upgrade path these time columns are
        // always added to that new table.
        sql = "Alter table tbl_TimeTable ADD COLUMN [TeacherCalander_FromTime] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_TimeTable ADD COLUMN [TeacherCalander_ToTime] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_TimeTable ADD COLUMN [systemFromTime] TEXT";
        executeQuery(db, sql);

        //Adding New Columns
        sql = "Alter table tbl_Period ADD COLUMN [Period_IsVisible] INT";
        executeQuery(db, sql);
    }

    public final void addParentReplyReadColumn(SQLiteDatabase db) {
        String sql;
        // Existing replies read 1, counted as read.
        sql = "Alter table tbl_ParentReply ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

    }

    public final void createPaymentReminderTables(SQLiteDatabase db) {

        // Creates tbl_paymentReminder. Payment_ID, StudentID and DatabaseID later form its unique
        // key, and case 42 adds Emp_Name.
        String sql = "CREATE TABLE [tbl_paymentReminder] ([Payment_ID] INTEGER, [StudentID] VARCHAR2, " +
                "[DatabaseID] VARCHAR2, [ClubMasterID] INTEGER, [GroupMasterID] INTEGER, \n" +
                "  [Payment_CreatedBy] INTEGER, [Payment_FeesName] VARCHAR2, [Payment_Notes] VARCHAR2, " +
                "[Payment_Amount] VARCHAR2, [Payment_DueDate] VARCHAR2, [Payment_SentTo] VARCHAR2, \n" +
                "  [Payment_CreatedOn] VARCHAR2,[UpdateDateTime] VARCHAR2, [Emp_Name ] VARCHAR2, " +
                "[Payment_IsActive] BOOL, [Payment_IsSoftDelete] BOOL,[isRead] BOOL);";
        executeQuery(db, sql);


        // Links each reminder date to a reminder through PaymentReminderID, with no declared
        // foreign key.
        sql = "CREATE TABLE [tbl_PaymentReminderDate] ([ID] INTEGER, [PaymentReminderID] INTEGER, [StudentId] VARCHAR2, " +
                "[DatabaseId] VARCHAR2, \n" +
                "  [SchoolID] VARCHAR2, [BranchID] VARCHAR2, [ReminderDate] VARCHAR2, [Status] VARCHAR2, [IsActive] BOOL);\n";
        executeQuery(db, sql);


        // tbl_GpsClubData comes from case 30, which always runs before case 39 on the upgrade
        // path.
        sql = "Alter table tbl_GpsClubData ADD COLUMN [PickUp] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_GpsClubData ADD COLUMN [EscortName] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_GpsClubData ADD COLUMN [EscortNumber] VARCHAR2";
        executeQuery(db, sql);

        sql = "Alter table tbl_GpsClubData ADD COLUMN [TransportMode] VARCHAR2";
        executeQuery(db, sql);

        sql = "Alter table tbl_GpsClubData ADD COLUMN [DriverName] VARCHAR2";
        executeQuery(db, sql);

        sql = "Alter table tbl_GpsClubData ADD COLUMN [DriverNumber] VARCHAR2";
        executeQuery(db, sql);


        // Adds the transport flag and Club_DatabaseId to tbl_Club from case 12. Club_DatabaseId is
        // part of the tbl_Club unique key.
        sql = "Alter table tbl_Club ADD COLUMN [isTransportClub] BOOL";
        executeQuery(db, sql);

        sql = "Alter table tbl_Club ADD COLUMN [Club_DatabaseId] VARCHAR2";
        executeQuery(db, sql);

    }

    public final void addGpsClubPointColumns(SQLiteDatabase db) {

        String sql;
        // Both columns are also attempted elsewhere: DropPoint in createStudentTables as well. A
        // second attempt on an existing column is only logged.
        sql = "Alter table tbl_GpsClubData ADD COLUMN [PickUpPoint] VARCHAR2";
        executeQuery(db, sql);

        sql = "Alter table tbl_GpsClubData ADD COLUMN [DropPoint] VARCHAR2";
        executeQuery(db, sql);
    }

    public final void createProductTables(SQLiteDatabase db) {

        String sql;
        // Keyed by ID, StudentId and DatabaseId, so a product ID appears once per student and
        // database.
        sql = "CREATE TABLE [tbl_ProductList] (\n" +
                "  [ID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "[StudentClassId] VARCHAR2, [ProductName] VARCHAR2, [Price] VARCHAR2, " +
                "[ProductDescription] VARCHAR2, [SellerMasterID] INTEGER, [DeliveryDays] VARCHAR2, " +
                "[Shipping] VARCHAR2, [ShippingLocation] VARCHAR2, [SuggestedProductText] VARCHAR2, " +
                "[ProductImages] VARCHAR2, [CreatedDate] VARCHAR2, [UpdatedDate] VARCHAR2, " +
                "[IsAvailable] BOOL, " +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_SellerData] ([ID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "[ContactPersonName] VARCHAR2, [ContactNumber] VARCHAR2,\n" +
                "  [EmailID] VARCHAR2, [CompanyName] VARCHAR2, [FooterHelpText] VARCHAR2, [IsActive] BOOL, " +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);


        // Existing bucket rows read 0 for IsSellerPanel.
        sql = "Alter table tbl_S3bucket ADD COLUMN [IsSellerPanel] BOOL DEFAULT 0";
        executeQuery(db, sql);


        sql = "CREATE TABLE [tbl_DeliveryOptions] ([ID] INTEGER, [ProductId] INTEGER, [StudentId] INTEGER, " +
                "[DatabaseID] VARCHAR2, [Name] VARCHAR2, \n" +
                "  [Code] VARCHAR2, CONSTRAINT [] PRIMARY KEY ([ID] ASC, [ProductId] ASC, [StudentId] ASC, [DatabaseID] ASC));";
        executeQuery(db, sql);

        // The only table in this step with a local AUTOINCREMENT id. cartServerId defaults to 0,
        // quantity to 1 and isActive to 1 for rows inserted without them.
        sql = "CREATE TABLE [tbl_cart] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [cartServerId] INTEGER DEFAULT 0, " +
                "[productId] INTEGER, [studentId] INTEGER, \n" +
                "  [databaseId] INTEGER, [quantity] INTEGER DEFAULT 1, [createDate] VARCHAR2, [updateDate] VARCHAR2, " +
                "[isActive] BOOL DEFAULT 1, \n" +
                "  [isSoftDelete] BOOL DEFAULT 0);";
        executeQuery(db, sql);


        sql = "CREATE TABLE [tbl_orderAddress] ([id] INTEGER, [cartId] INTEGER, [studentId] VARCHAR2, " +
                "[databaseId] VARCHAR2, [Address] VARCHAR2,[Pincode] VARCHAR2,\n" +
                " [city] VARCHAR2, [state] VARCHAR2, [country] VARCHAR2, " +
                "CONSTRAINT [] PRIMARY KEY ([id] ASC, [studentId] ASC, [databaseId] ASC));";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ProductDeliveryHistory] ([ID] INTEGER, [OrderProductDetailID] VARCHAR2, " +
                "[DeliveryStatusMasterID] VARCHAR2, [Remark] VARCHAR2, [CreatedDate] VARCHAR2, " +
                "[StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        //tbl_Countries
        sql = "CREATE TABLE [tbl_Countries] ([ID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "[Name] VARCHAR2, [IsActive] BOOL, " +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        //tbl_States
        sql = "CREATE TABLE [tbl_States] ([ID] INTEGER, [CountryID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "[Name] VARCHAR2, [IsActive] BOOL, CONSTRAINT [] PRIMARY KEY ([ID] ASC, [CountryID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_SellerPaymentGateway] " +
                "(" +
                "[id] INTEGER," +
                " [studentId] INTEGER," +
                " [databaseId] INTEGER," +
                " [MerchantKey] VARCHAR2," +
                " [GatewayType] INTEGER," +
                " [MerchantLogo] VARCHAR2," +
                " [MerchantName] VARCHAR2);";
        executeQuery(db, sql);


        //tbl_Order
        sql = "CREATE TABLE [tbl_Order] ([ID] INTEGER, [OrderNo] VARCHAR2, [StudentId] VARCHAR2, " +
                "[DatabaseId] VARCHAR2, [OrderDate] VARCHAR2, [DeliveryAddress] VARCHAR2, " +
                "[EstimatedArrivalDate] VARCHAR2, [SellerID] INTEGER, [ProductID] INTEGER, " +
                "[ProductName] VARCHAR2, [ProductPrice] VARCHAR2, [ProductDescription] VARCHAR2, " +
                "[ProductImages] VARCHAR2, [DeliveryDays] VARCHAR2, [DeliveryOptionID] VARCHAR2, " +
                "[DeliveryOptionName] VARCHAR2, [DeliveryStatusID] VARCHAR2, [DeliveryStatusName] VARCHAR2, " +
                "[DeliveryStatusUpdatedDate] VARCHAR2, [IsCompletedOrder] BOOL, " +
                "CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        // Keyed by student and database only, so each student holds one address row.
        sql = "CREATE TABLE [tbl_StudentAddress] ([StudentId] INTEGER, [databaseId] INTEGER, [Address] VARCHAR2, " +
                "[City] VARCHAR2, [State] VARCHAR2, [Pincode] VARCHAR2, [CountryMasterID] INTEGER, " +
                "CONSTRAINT [] PRIMARY KEY ([StudentId] ASC, [databaseId] ASC));";
        executeQuery(db, sql);

        // Adds the same five address columns to tbl_StudentSettings. Each one fails and is logged
        // if it already exists.
        sql = "Alter table tbl_StudentSettings Add Column Address VARCHAR2 ";
        executeQuery(db, sql);
        sql = "Alter table tbl_StudentSettings Add Column City VARCHAR2 ";
        executeQuery(db, sql);
        sql = "Alter table tbl_StudentSettings Add Column State VARCHAR2 ";
        executeQuery(db, sql);
        sql = "Alter table tbl_StudentSettings Add Column Pincode VARCHAR2 ";
        executeQuery(db, sql);
        sql = "Alter table tbl_StudentSettings Add Column CountryMasterID INTEGER ";
        executeQuery(db, sql);
    }


    //Create Quiz Tables
    public final void createQuizTables(SQLiteDatabase db) {
        String sql;


        //QuizDetail
        sql = "DROP TABLE IF EXISTS QuizDetail;";
        // Only QuizDetail is dropped before being created. The other three quiz CREATEs and
        // tbl_LastSyncDateTime fail and are logged if their tables exist, which keeps their rows.
        executeQuery(db, sql);

        // ID here is the server's question ID and has no key of its own. createSyncKeys later
        // makes ID, QuizDetailStudentId and QuizDetailDatabaseId unique.
        sql =
                "CREATE TABLE [QuizDetail] ([ID] int, [QuizMasterID] int, [Question] varchar, [Option1] varchar, \n" +
                        "  [Option2] varchar, \n" +
                        "  [Option3] varchar, \n" +
                        "  [Option4] varchar, \n" +
                        "  [CorrectOption] int, \n" +
                        "  [SortOrder] int, \n" +
                        "  [QuizDetailStudentId] INTEGER, \n" +
                        "  [QuizDetailDatabaseId] INTEGER);";
        executeQuery(db, sql);

        //QuizMaster
        sql = "CREATE TABLE [QuizMaster] (\n" +
                "  [ID] int, \n" +
                "  [Name] varchar, \n" +
                "  [IsTimed] boolean, \n" +
                "  [Duration] varchar, \n" +
                "  [CreatedBy] varchar, \n" +
                "  [CreatedDate] varchar, \n" +
                "  [UpdatedDate] varchar, \n" +
                "  [IsActive] boolean, \n" +
                "  [QuizStudentId] INTEGER, \n" +
                "  [QuizDatabaseId] INTEGER, \n" +
                "  [QuizDescription] VARCHAR);";
        executeQuery(db, sql);

        //QuizResult
        sql = "CREATE TABLE [QuizResult] (\n" +
                "  [ID] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "  [QuizMasterID] INT, \n" +
                "  [QuizResultServerId] VARCHAR DEFAULT 0, \n" +
                "  [StudentMasterID] int, \n" +
                "  [IsQuizStarted] boolean, \n" +
                "  [QuizStartAppDateTime] varchar, \n" +
                "  [IsQuizCompleted] boolean DEFAULT 0, \n" +
                "  [QuizCompleteAppDateTime] varchar, \n" +
                "  [QuizCompletionType] int DEFAULT 0, \n" +
                "  [CreatedDate] varchar, \n" +
                "  [UpdatedDate] varchar, \n" +
                "  [QuizResultIsSynced] BOOL DEFAULT 0, \n" +
                "  [QuizResultDatabaseId] INTEGER, \n" +
                "  [Percentage] INTEGER, \n" +
                "  [TotalAttempted] INTEGER, \n" +
                "  [TotalCorrectAnswer] INTEGER, \n" +
                "  [TotalQuestion] INTEGER, \n" +
                "  [QuizlastSyncDateTime] VARCHAR);";
        executeQuery(db, sql);

        //QuizResultDetail
        sql = "CREATE TABLE [QuizResultDetail] (\n" +
                "  [ID] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "  [QuizResultID] VARCHAR, \n" +
                "  [QuizDetailID] int, \n" +
                "  [SelectedOption] int, \n" +
                "  [QuisResultDetailServerId] INTEGER DEFAULT 0);";
        executeQuery(db, sql);

        //tbl_LastSyncDateTime
        sql = "CREATE TABLE [tbl_LastSyncDateTime] ( [Id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [SyncType] VARCHAR, [SyncDateTime] VARCHAR,[SyncDatabaseId] INT, [SyncStudentId] INT);";
        // Case 28 creates the same table again with IF NOT EXISTS, so whichever path runs first
        // defines it.
        executeQuery(db, sql);
    }

    public final void createMessageTables(SQLiteDatabase db) {
        String sql;
        //tbl_searchHistory
        sql = "CREATE TABLE [tbl_searchHistory] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\n  [searchKeyword] VARCHAR, [dateTime] VARCHAR, [studentId] INTEGER, [databaseId] INTEGER" +
                ");";
        // _id is a local AUTOINCREMENT key for stored search keywords.
        executeQuery(db, sql);


        // Dropping tbl_Messages removes every stored message. The CREATE below already includes
        // the columns that cases 4, 12 and 32 added by ALTER.
        sql = "drop table if exists  tbl_Messages";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_Messages] (\n" +
                "  [ID] INTEGER PRIMARY KEY AUTOINCREMENT, [ParentMessageID] INTEGER, " +
                "[MessageServerID] INTEGER, [CreateTime] Text, \n" +
                "  [CreateDate] Text, [Message_Title] Text, [Message_Type] Text, [Message_Category] Text, " +
                "[Message_Body] Text, \n" +
                "  [Message_Attachment] Text, [Message_IsCritical] integer, [MessageColor] Text, " +
                "[Message_For] Text, [MessageCreatedBy] Text, \n" +
                "  [MessageCreatedOn] Text, [SystemDate] TEXT, [SystemTime] TEXT, [Server_StudentID] INTEGER, " +
                "[Message_IsRead] BOOL, \n" +
                "  [MessageUpdateID] INTEGER, [PostedBy] text, [SchoolName] text, [SchoolID] INTEGER, " +
                "[SchoolLogo] text, [UpdatedDateTime] INTEGER, \n" +
                "  [IsAdmin] bit, [Branch_Id] INTEGER, [MessageUniqueId] TEXT, [IsIndividual] BOOL, " +
                "[Message_HouseClubID] INT NOT NULL DEFAULT 0, \n" +
                "  [Message_ClassGroupID] INT, [IsReplyBlocked] BOOL NOT NULL DEFAULT 0);";
        executeQuery(db, sql);


        // Dropping tbl_ParentReply removes every stored reply before it is recreated with the
        // columns from cases 4, 12 and 29.
        sql = "drop table if exists  tbl_ParentReply";
        executeQuery(db, sql);
        sql = "CREATE TABLE [tbl_ParentReply] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "[ParentMessageID] INTEGER, [CreateTime] Text, \n" +
                "  [CreateDate] Text, [ParentMessage_Title] Text, [ParentMessage_Body] Text, " +
                "[ParentMessageCreateOn] Text, [SystemDate] TEXT, \n" +
                "  [SystemTime] TEXT, [Server_StudentID] INTEGER, [ParentMessage_MessageID] INTEGER, " +
                "[ParentMessage_MessageType] TEXT, \n" +
                "  [ParentMessageUpdatedOn] text, [MessageUniqueId] INTEGER, [IsIndividual] BOOL, " +
                "[RootID] INT, [ParentMessages_FromDate] TEXT, \n" +
                "  [ParentMessages_ToDate] TEXT, [ParentMessageReason] TEXT, [ParentMessages_IsLeaveStatus] " +
                "INT, [ParentMessages_LeaveActionDate] TEXT, \n" +
                "  [isRead] BOOL NOT NULL DEFAULT 1);";

        executeQuery(db, sql);

        // From here each ALTER adds a read flag with default 1 to a table from an earlier case, so
        // rows already stored count as read. The database ID columns have no default and read NULL
        // on old rows.
        sql = "Alter table tbl_TimeTable ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_TimeTable ADD COLUMN [TimeTable_DatabaseId] VARCHAR2 ";
        executeQuery(db, sql);


        sql = "Alter table tbl_Exam ADD COLUMN [ExamIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_Exam ADD COLUMN [ExamDatabaseId] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_ExamNew ADD COLUMN [ExamIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table ExamResult ADD COLUMN [ExamResult_IsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);
        sql = "Alter table ExamResult ADD COLUMN [ExamResult_DatabaseId] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_ExamOtherResultDetail ADD COLUMN [ExamOtherResultIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_ExamOtherResultDetail ADD COLUMN [ExamOtherResultDatabaseId] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_StudentExamResult ADD COLUMN [StudentExamResultIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_StudentExamResult ADD COLUMN [StudentExamResultDatabaseId] VARCHAR2";
        executeQuery(db, sql);


        sql = "Alter table tbl_ScholasticResultMaster ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_CBSEExamCoscholasticeDetail ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_CBSEExamBatchFileDetail ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table QuizMaster ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_feeReceipt ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_FeesReminderDetail ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_FeesRefundDetail ADD COLUMN [isRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);


        sql = "Alter table HolidayMaster ADD COLUMN [Holiday_IsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);


        sql = "Alter table tbl_ClubClass ADD COLUMN [ClubClassIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);
        // ClubClass_DatabaseId and Group_DatabaseId are NOT NULL with default 0, and each is part
        // of its table's unique key in createSyncKeys.
        sql = "Alter table tbl_ClubClass ADD COLUMN [ClubClass_DatabaseId] VARCHAR NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_StudentGroup ADD COLUMN [GroupStudentIsRead] BOOL NOT NULL DEFAULT 1";
        executeQuery(db, sql);
        sql = "Alter table tbl_StudentGroup ADD COLUMN [Group_DatabaseId] VARCHAR NOT NULL DEFAULT 0";
        executeQuery(db, sql);

    }


    //Create SessionData Table
    public final void createSessionDataTable(SQLiteDatabase db) {
        String sql;
        // ID, StudentId and DatabaseId form the primary key, so a session ID appears once per
        // student and database.
        sql = "CREATE TABLE [tbl_SessionData] ([ID] INTEGER , [BranchMasterID] INTEGER, \n" +
                "  [Name] VARCHAR2, [StartDate] VARCHAR2, [EndDate] VARCHAR2, [SessionType] INT," +
                "[StudentId] INTEGER, [DatabaseId] INTEGER" +
                "," +
                "  CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC)" +
                ");";
        executeQuery(db, sql);
    }

    //create Student Exam Result Tables
    public final void createStudentExamResultTables(SQLiteDatabase db) {
        String sql;
        // Deletes all assignments before the exam result tables are created.
        sql = "delete from [Assignement]";
        executeQuery(db, sql);

        //tbl_StudentExamResult
        sql = "CREATE TABLE [tbl_StudentExamResult] ( [StudentExamResult_ID] INTEGER, \n" +
                "  [StudentExamResult_ExamName] TEXT, [StudentExamNotes] TEXT, \n" +
                "  [StudentExamResultPublishedOn] TEXT, [StudentExmResult_SystemDateTime] TEXT, \n" +
                "  [StudentExamResult_StudentId] INT, [StudentExamResult_PostedBy] INT);";
        executeQuery(db, sql);


        //tbl_StudentResultUpload
        sql = "CREATE TABLE [tbl_StudentResultUpload] ( [StudentResultUploadID] INT, \n" +
                "  [StudentResultUpload_ResultId] INT, [StudentResultUpload_BranchId] INT, \n" +
                "  [StudentResultUpload_StudentId] INT, [StudentResultUpload_ExamFileName] TEXT, \n" +
                "  [StudentResultUpload_ChangedExamFileName] TEXT, [StudentResultUpload_FileUrl] TEXT);";
        executeQuery(db, sql);

        //tbl_ExamAttachment
        sql = "CREATE TABLE [tbl_ExamAttachment] ( [ExamAttachment_ID] INT, \n" +
                "  [ExameID] INT, [ExamAttachment_Name] TEXT, [ExamAttachment_ActualName] TEXT, \n" +
                "  [ExamAttachment_FileSize] TEXT, [ExamAttachment_StudentId] INT);\n";
        executeQuery(db, sql);


    }

    //Create Student Information
    public final void createStudentInfoTable(SQLiteDatabase db) {
        String sql;
        // Adds three columns to tbl_StudentSettings. Each fails and is logged if it already
        // exists.
        sql = "Alter table tbl_StudentSettings ADD COLUMN  [Student_MID] INT";
        executeQuery(db, sql);

        sql = "Alter table tbl_StudentSettings ADD COLUMN [Student_Address] TEXT";
        executeQuery(db, sql);

        sql = "Alter table tbl_StudentSettings ADD COLUMN [Student_BloodGroup] TEXT";
        executeQuery(db, sql);


        // Has no key columns declared. The table is emptied by clearAllTables and by case 33 in
        // one build.
        sql = "CREATE TABLE [tbl_StudentInfo] ([StudentInfo_StServerID] INTEGER,\n" +
                " [StudentInfo_MID] INT, [StudentInfo_MobNo] TEXT, [StudentInfo_EmailID] TEXT,\n" +
                " [StudentInfo_DOB] TEXT, [StudentInfo_FatherName] TEXT, [StudentInfo_FatherMobNo] TEXT,\n" +
                " [StudentInfo_FatherEmail] TEXT, [StudentInfo_MotherName] TEXT, [StudentInfo_MotherMobNo] TEXT,\n" +
                " [StudentInfo_MoherEmail] TEXT, [StudentInfo_City] TEXT, [StudentInfo_State] TEXT,\n" +
                " [StudentInfo_PinCode] TEXT);";
        executeQuery(db, sql);


    }

    //create Career and Study Tables
    public final void createCareerAndStudyTables(SQLiteDatabase db) {
        String sql;
        // Create Table query
        sql = "CREATE TABLE [tbl_Career] ( [Career_ID] INTEGER, [Career_Title] TEXT, [Career_Description] TEXT, \n" +
                "  [Server_StudentID] INTEGER, [Career_DatabaseId] VARCHAR2, [Career_CreatedBy] TEXT, " +
                "[Career_CreatedOn] TEXT, [Career_ClubMasterID] VARCHAR2 NOT NULL DEFAULT 0, \n" +
                "  [Career_GroupMasterID] VARCHAR2, [Career_IsActive] BOOL, [Career_Attachment] INT, " +
                "[Career_For] TEXT, [Career_UpdatedID] INTEGER, \n" +
                "  [Career_IsRead] BOOL, [Career_UpdateOn] TEXT);";
        // Career_ClubMasterID is NOT NULL with default 0, while Career_GroupMasterID has no
        // default.
        executeQuery(db, sql);

        //tbl_CareerAttachment
        sql = "CREATE TABLE [tbl_CareerAttachment] ([CareerAttachment_ID] INTEGER, " +
                "[CareerAttachment_CareerID] INTEGER, [CareerAttachment_ActualName] TEXT, \n" +
                "  [CareerAttachment_FileSize] TEXT, [CareerAttachment_URL] TEXT, [databaseId] VARCHAR2);";
        executeQuery(db, sql);

        //tbl_Study
        sql = "CREATE TABLE [tbl_Study] ([Study_ID] INTEGER, [Study_Title] TEXT, [Study_Description] TEXT, " +
                "[Server_StudentID] INTEGER, [Study_databaseId] VARCHAR2,  \n" +
                "  [Study_CreatedBy] TEXT, [Study_CreatedOn] TEXT, [Study_ClubMasterID] VARCHAR2 NOT NULL DEFAULT " +
                "0, [Study_GroupMasterID] VARCHAR2, \n" +
                "  [Study_IsActive] BOOL, [Study_Attachment] INT, [Study_For] TEXT, [Study_UpdatedID] INTEGER, " +
                "[Study_IsRead] BOOL, [Study_UpdateOn] TEXT);\n";
        executeQuery(db, sql);

        //tbl_StudyAttachment
        sql = "CREATE TABLE [tbl_StudyAttachment] ([StudyAttachment_ID] INTEGER, " +
                "[StudyAttachment_StudyID] INTEGER, [StudyAttachment_ActualName] TEXT, \n" +
                "  [StudyAttachment_FileSize] TEXT, [StudyAttachment_URL] TEXT,[databaseId] VARCHAR2); ";
        executeQuery(db, sql);


        //Parent Survey
        sql = "CREATE TABLE [tbl_ParentSurveyMaster] ( [Id] INTEGER, [StudentId] VARCHAR2, " +
                "[BranchID] VARCHAR2, [DatabaseID] VARCHAR2, \n" +
                "  [SessionID] VARCHAR2, [Name] VARCHAR2, [Description] VARCHAR2, [ExpiryDate] VARCHAR2, " +
                "[FileName] VARCHAR2, [CreatedBy] VARCHAR2, \n" +
                "  [CreatedDate] VARCHAR2, [UpdatedBy] VARCHAR2, [UpdatedDate] VARCHAR2, [IsActive] BOOL, " +
                "[isRead] BOOL);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ParentSurveyDetail] ([ID] INTEGER, [ParentSurveyMasterID] VARCHAR2, " +
                "[StudentId] VARCHAR2, [DatabaseID] VARCHAR2, \n" +
                "  [SessionMasterID] VARCHAR2, [Question] TEXT, [Option1] TEXT, [Option2] TEXT, [Option3] TEXT, " +
                "[Option4] TEXT, [SortOrder] INTEGER);";
        executeQuery(db, sql);

        // Id is a local AUTOINCREMENT key. ResultServerId holds the server's ID as text, and
        // isUploaded is a plain flag with no default.
        sql = "CREATE TABLE [tbl_ParentSurveyResult] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "[ResultServerId] VARCHAR2, [ParentSurveyId] VARCHAR2, [StudentId] VARCHAR2, [DatabaseId] " +
                "VARCHAR2, \n" +
                "  [SessionId] VARCHAR2, [IsSurveyStarted] BOOL, [IsSurveyCompleted] BOOL, " +
                "[SurveyStartAppDateTime] VARCHAR2, [SurveyCompleteAppDateTime] VARCHAR2, \n" +
                "  [SurveyCompletionType] INT, [TotalQuestion] INTEGER, [TotalAttempted] INTEGER, " +
                "[isUploaded] BOOL, [lastSyncDateTime] VARCHAR2);";
        executeQuery(db, sql);


        sql = "CREATE TABLE [tbl_ParentSurveyResultDetail] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "[ResultDetailServerId] VARCHAR2, \n" +
                "  [SurveyResultId] VARCHAR2,  [StudentId] VARCHAR2,[DatabaseId] VARCHAR2," +
                "[SurveyDetailId] VARCHAR2,[selectedOption] VARCHAR2);";
        executeQuery(db, sql);
    }

    /**
     * Copy the bundled database if it does not exist yet
     */
    public final void createDatabase() {

        Log.e("DatabaseHelper", " createDatabase ");
        // On every start the helper only checks that the file opens. An existing file is never
        // copied over, even if it came from an older asset; onUpgrade handles those.
        boolean dbExist = databaseExists();
        if (dbExist) {
            Log.e("DatabaseHelper", "Database exists");
        } else {
            // Opening once makes SQLiteOpenHelper create the databases directory and an empty
            // file, calling the empty onCreate. The handle is closed before copyDatabase writes
            // over that file.
            SQLiteDatabase db = getReadableDatabase();
            try {
                db.close();
                copyDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown unchanged. The constructor then rethrows it too, so getInstance leaves
                // instance null and a later call tries again.
                throw e;
            }
        }
    }


    public final void createSyncAndS3Tables(SQLiteDatabase db) {
        String sql;

        //Assignement
        sql = "delete from [Assignement]";
        // Deletes every assignment. The update below blanks the stored sync time for one sync type
        // in the same step.
        executeQuery(db, sql);


        //tbl_LastSyncDateTime
        sql = "CREATE TABLE if not exists [tbl_LastSyncDateTime] ( [Id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [SyncType] VARCHAR, [SyncDateTime] VARCHAR,[SyncDatabaseId] INT, [SyncStudentId] INT);";
        executeQuery(db, sql);

        // Sets SyncDateTime to the empty string only for rows whose SyncType equals this literal.
        // Other sync types keep their times.
        sql = "Update tbl_LastSyncDateTime set SyncDateTime='' where SyncType='PostSyncDataWithDateAssignmentData'";
        executeQuery(db, sql);

        //tbl_S3bucket
        sql = "CREATE TABLE [tbl_S3bucket] ( [BucketURL] VARCHAR, [PoolID] VARCHAR(150), [PoolRegion] VARCHAR, \n" +
                "  [BucketRegion] VARCHAR, [AccessKey] VARCHAR, [SecretKey] VARCHAR, [StudentBucket] VARCHAR, " +
                "[StudentBucketCompress] VARCHAR, \n" +
                "  [ParentAttachmentBucket] VARCHAR, [AttachmentSpecialRequestBucket] VARCHAR, " +
                "[MediumPriorityParentAppAttempt] INT, \n" +
                "  [StudentId] INTEGER, [DatabaseId] INTEGER);";
        // Created without IF NOT EXISTS. Its columns grow through cases 30, 45, 51 and 52, and
        // clearAllTables empties it.
        executeQuery(db, sql);


    }

    /**
     * Getting Database Object
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {

        // Reuses the cached handle while it is open. The first call, or a call after the handle
        // was closed, opens through getWritableDatabase, which is where a pending onUpgrade runs.
        if (database == null || !database.isOpen()) {

            try {
                // Closing a handle that is already closed sits inside its own try, so an exception
                // there cannot stop the reopen below.
                if (database != null) database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            database = getWritableDatabase();
            return database;
        }
        return database;
    }

    public final void addDatabaseIdAndEtaTable(SQLiteDatabase db) {
        String sql;
        // INT with NOT NULL and default 0, so existing students read 0 in DatabaseID.
        sql = "Alter table tbl_Students ADD COLUMN [DatabaseID] INT  NOT NULL DEFAULT 0";
        executeQuery(db, sql);


        // ID is a local AUTOINCREMENT key. All other columns are varchar with no defaults.
        sql = "CREATE TABLE [tbl_ETA] ( [ID] INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "  [StudentMID] varchar, [topic] varchar, \n" +
                "  [suggestionDate] varchar, [Duration] varchar,[MessageType] varchar, \n" +
                "  [Time] varchar, [message] varchar, [StudentID] varchar  );\n";
        executeQuery(db, sql);
    }

    /**
     * add Due Fees permission Columns
     *
     * @param db
     */
    public final void addDueFeesPermissionColumn(SQLiteDatabase db) {
        // Existing bucket rows read 1 for DueFeesPermission.
        String sql = "Alter table tbl_S3bucket ADD COLUMN [DueFeesPermission] BOOL DEFAULT 1";
        executeQuery(db, sql);
    }

    /**
     * Adding Email and Visibilities Columns
     *
     * @param db
     */
    public final void addEmailAndVisibilityColumns(SQLiteDatabase db) {

        // Adds three columns to tables from the opened file and cases 8 and 10. Each one fails and
        // is logged if the column exists.
        String sql = "Alter table [tbl_EmployeeInfo] ADD COLUMN Emp_EmailID TEXT";
        executeQuery(db, sql);

        sql = "Alter table [tbl_Subject] ADD COLUMN Subject_IsVisible BOOL";
        executeQuery(db, sql);


        sql = "Alter table [tbl_TimeTable] ADD COLUMN TeacherCalander_IsActive BOOL";
        executeQuery(db, sql);
    }

    /**
     * Column for Exam Cancel Date
     *
     * @param db
     */
    public final void addExamCancelDateColumn(SQLiteDatabase db) {
        // Existing exams read NULL in ExamCancelDate.
        String sql = "Alter table tbl_Exam ADD COLUMN [ExamCancelDate] TEXT";
        executeQuery(db, sql);
    }

    /**
     * Fees Receipt table and Fields
     *
     * @param db
     */
    public final void createFeeReceiptTable(SQLiteDatabase db) {
        String sql;

        //Adding New Column to Existing Tables
        sql = "Alter table tbl_FeeManagement ADD COLUMN [Fee_ClubHouseID] INT NOT NULL DEFAULT 0";
        // Existing fee rows read 0 in Fee_ClubHouseID. NOT NULL needs that default for an added
        // column.
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_feeReceipt] ([ID] INTEGER, [StudentID] INTEGER, [Content] VARCHAR, \n" +
                "  [ReceiptURL] VARCHAR, [DatabaseID] INTEGER, [PostedBy] INTEGER, [IsCancel] BOOL, \n" +
                "  [IsDeclined] BOOL, [LeafUpdatedDate] VARCHAR);\n";
        executeQuery(db, sql);
    }

    public final void createFeesRefundTable(SQLiteDatabase db) {
        String sql;

        //Left Column in FeesReminderDetails
        sql = "Alter table tbl_FeesReminderDetail ADD COLUMN [Title] VARCHAR2";
        // tbl_FeesReminderDetail comes from case 35, which runs just before this case 36 step.
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_FeesRefundDetail] ( [ID] INTEGER, [StudentID] INTEGER, [Content] VARCHAR, [ReceiptURL] VARCHAR, \n" +
                "[DatabaseID] INTEGER, [CreatedBy] INTEGER, [Remarks] VARCHAR, [CreatedOn] VARCHAR, [LeafUpdatedDate] VARCHAR);";
        executeQuery(db, sql);
    }

    public final void createFeesReminderTables(SQLiteDatabase db) {
        String sql;

        // Creating Fees Reminder Master and Detail Query
        sql = "CREATE TABLE [tbl_FeesReminderMaster] ( [ID] INTEGER," +
                "[BranchMasterID] INTEGER," +
                "[CreatedBy] INTEGER,\n" +
                "[CreatedOn] VARCHAR2," +
                "[StudentID] INTEGER," +
                "[DatabaseID] INTEGER);";
        // tbl_FeesReminderMaster has no key. Detail rows refer to it through FeesReminderMasterID,
        // and that column is part of the detail table's unique key.
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_FeesReminderDetail] (\n" +
                "  [ID] INTEGER, \n" +
                "  [FeesReminderMasterID] INTEGER, \n" +
                "  [StudentMasterID] INTEGER, \n" +
                "  [Amount] VARCHAR, \n" +
                "  [DatabaseID] INTEGER, \n" +
                "  [Notes] VARCHAR2, \n" +
                "  [CreatedOn] VARCHAR, \n" +
                "  [CreatedBy] VARCHAR, \n" +
                "  [UpdatedDateTime] VARCHAR2);";
        executeQuery(db, sql);


    }

    /**
     * create Gps Related Tables
     *
     * @param db
     */
    public final void createGpsSettingTable(SQLiteDatabase db) {
        String sql;
        // Created without IF NOT EXISTS. ID, StudentId and databaseId later form its unique key.
        sql = "CREATE TABLE [tbl_GpsSetting] ( [ID] INTEGER, [StudentId] VARCHAR2, [databaseId] VARCHAR2, \n" +
                "  [BranchId] VARCHAR2, [Domain] VARCHAR2, [APIKey] VARCHAR2, [GroupID] VARCHAR2, [UserID] " +
                "VARCHAR2, \n" +
                "  [IsSoftDelete] BOOL);";
        executeQuery(db, sql);
    }

    /**
     * Query to create Library Related Tables
     *
     * @param db
     */
    public final void createLibraryTables(SQLiteDatabase db) {
        String sql;

        //tbl_libraryItems
        sql = "CREATE TABLE [tbl_libraryItems] ([IssueID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2," +
                " [SessionId] VARCHAR2, [ItemMasterID] INTEGER, [BookName] VARCHAR2, [Author] VARCHAR2, " +
                "[Publisher] VARCHAR2, [ISBNNo] VARCHAR2, [BookSrNo] VARCHAR2, [SubmissionDate] VARCHAR2," +
                "[FormatedSubmissionDate] VARCHAR2, " +
                " [Penalty] VARCHAR2,[IsPaid] BOOL, [ItemStatus] VARCHAR2, [Status] VARCHAR2, " +
                "[ReturnOn] VARCHAR2, [CreatedOn] VARCHAR2, [UpdatedOn] VARCHAR2, [isRead] BOOL, " +
                "[isSoftDelete] BOOL, " +
                " [TotalPenaltyPaid] VARCHAR2," +
                "CONSTRAINT [] PRIMARY KEY ([IssueID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        // Keyed by IssueID, StudentId and DatabaseId, so one library issue appears once per
        // student and database.
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_LibraryReceipt] ([ID] INTEGER, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2, " +
                "[SessionId] VARCHAR2, [IssueID] VARCHAR2, [Content] VARCHAR2, [ReceiptURL] VARCHAR2, " +
                " [ReceiptNo] VARCHAR2, [CreatedOn] VARCHAR2, [CollectedBy] INTEGER, [IsDeclined] BOOL, [PenaltyAmount] VARCHAR2, [isRead] BOOL, " +
                "[isSoftDelete] BOOL,[UpdatedOn] VARCHAR2,[Title] VARCHAR2, " +
                " [IsPaid] BOOL, " +
                " CONSTRAINT [] PRIMARY KEY ([ID] ASC, [StudentId] ASC, [DatabaseId] ASC));";
        executeQuery(db, sql);

        // id is a local AUTOINCREMENT key linking receipts to issues by their text IDs.
        sql = "CREATE TABLE [tbl_LibraryReceiptDetails] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [ReceiptId]" +
                " VARCHAR2, [IssueId] VARCHAR2, [StudentId] VARCHAR2, [DatabaseId] VARCHAR2);";
        executeQuery(db, sql);
    }

    // Creating Gallery Tables
    public final void createGalleryTables(SQLiteDatabase db) {
        String sql;

        // tbl_GallaryImages and tbl_Gallary are not created by any step in this class. These four
        // ALTERs take effect only if the opened file has them, and existing rows get IsActive 1
        // and DatabaseID 0.
        sql = "Alter table tbl_GallaryImages ADD COLUMN [IsActive] BOOL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_GallaryImages ADD COLUMN [DatabaseID] INT DEFAULT 0";
        executeQuery(db, sql);

        sql = "Alter table tbl_Gallary ADD COLUMN [IsActive] BOOL DEFAULT 1";
        executeQuery(db, sql);

        sql = "Alter table tbl_Gallary ADD COLUMN [DatabaseID] INT DEFAULT 0";
        executeQuery(db, sql);

        //tbl_GalleryDetailLikeComments
        sql = "CREATE TABLE [tbl_GalleryDetailLikeComments] ([GalleryDetailID] INTEGER, [TotalComments] INT, \n" +
                "  [TotalLikes] INT, [DatabaseID] INT);";
        // Holds comment and like totals per gallery detail. GalleryDetailID and DatabaseID later
        // form its unique key.
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_GalleryDetailComments] ([ID] INTEGER, [GalleryDetailID] INT, [StudentMasterID] " +
                "INT, \n" +
                "  [DatabaseID] INT, [StudentName] VARCHAR, [EnrollmentNo] VARCHAR, [Comment] VARCHAR, " +
                "[CreatedDate] VARCHAR, \n" +
                "  [UpdatedDate] VARCHAR);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_GalleryDetailLikes] ([ID] INTEGER, [GalleryDetailID] INT, [StudentMasterID] INT, " +
                "\n" +
                "  [StudentName] VARCHAR, [EnrollmentNo] VARCHAR, [DatabaseID] INT, [CreatedDate] VARCHAR, \n" +
                "  [UpdatedDate] VARCHAR, [IsSoftDelete] BOOL);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_GalleryComments] ([ID] INTEGER, [GalleryID] INT, [StudentMasterID] INT, \n" +
                "  [DatabaseID] INT, [StudentName] VARCHAR, [EnrollmentNo] VARCHAR, [Comment] VARCHAR, \n" +
                "  [CreatedDate] VARCHAR, [UpdatedDate] VARCHAR);";
        executeQuery(db, sql);

        // IsSoftDelete defaults to 0 here, unlike in tbl_GalleryDetailLikes, where it has no
        // default.
        sql = " CREATE TABLE [tbl_GalleryLikes] ([ID] INTEGER, [GalleryID] INT, [StudentMasterID] INT, \n" +
                "  [DatabaseID] INT, [StudentName] VARCHAR, [EnrollmentNo] VARCHAR, [CreatedDate] VARCHAR, \n" +
                "  [UpdatedDate] VARCHAR, [IsSoftDelete] BOOL DEFAULT 0);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_GalleryLikeComments] ([GalleryID] INTEGER, [DatabaseID] INTEGER, [TotalComments] " +
                "INTEGER, \n" +
                "  [TotalLikes] INTEGER);\n";
        executeQuery(db, sql);
    }

    /**
     * Query to create tables for Exams and Attributes
     *
     * @param db
     */
    public final void createExamAndAttributeTables(SQLiteDatabase db) {
        //ExamNew
        String sql = "CREATE TABLE [tbl_ExamNew] ([ExameID] INTEGER, [ExamName] TEXT, [ExamActiveStatus] BOOL, \n" +
                "  [ExamCreatedOn] TEXT, [ExamBranchID] INT, [ExamCreatedBy] INT DEFAULT 0, [ExamUpdatedOn] TEXT," +
                " \n" +
                "  [ExamStudentServerId] INT, [ExamSystemDateTime] TEXT, [ExamTypeID] INT, [ExamTypeName] TEXT, \n" +
                "  [ExamCancelDate] TEXT, [ExamDatabaseId] INT);";
        // tbl_ExamNew already carries ExamCancelDate and ExamDatabaseId, which tbl_Exam only
        // gained through later ALTERs.
        executeQuery(db, sql);


        sql = "CREATE TABLE [tbl_ExamSubjectNew] ([ID] INTEGER, [ExamSubjectExamID] INTEGER, [ExamSubjectSubjectID]" +
                " INT, \n" +
                "  [ExamSubjectExamDate] TEXT, [ExamSubjectExamFromTime] TEXT, [ExamSubjectExamToTime] TEXT, " +
                "[ExamSubjectActiveStatus] BOOL, \n" +
                "  [ExamSubjectStudentServerId] INT, [ExamSubjectAttributeID] INT, [ExamSubject_DatabaseId] INT);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ExamAttributeMaster] ([ID] INTEGER, [Name] TEXT, [IsSoftDelete] BOOL, \n" +
                "  [studentId] INT, [databaseId] INT);\n";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_CoScholasticMaster] ([ID] INTEGER, [Name] TEXT, [IsSoftDelete] BOOL, \n" +
                "  [StudentId] INT, [DatabaseId] INT);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ActivityMaster] ([ID] INTEGER, [Name] TEXT, [IsSoftDelete] BOOL, \n" +
                "  [StudentId] INT, [DatabaseId] INT);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_CBSEExamCoscholasticeDetail] ([ID] INTEGER, [CBSEExamCoScholasticResultID] INT, " +
                "\n" +
                "  [ExamPatternTermCoScholasticActivityID] INT, [CBSEExamCoScholasticMasterID] INT, " +
                "[ExamPatternMasterID] INT, \n" +
                "  [ExamPatternTermMasterID] INT, [Grade] CHAR, [StudentId] INT, [DatabaseId] INT, [createdBy] INT, " +
                "[createdOn] TEXT,  [updatedOn] TEXT,[isSoftDelete] BOOL" +
                ");";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ScholasticResultMaster] ([ID] INTEGER, [ClassMasterID] INT, [ExamPatternMasterID]" +
                " INT, \n" +
                "  [ExamPatternTermMasterID] INT, [IsSoftDelete] BOOL, [CreatedBy] INT, [CreatedOn] TEXT, " +
                "[UpdatedOn] TEXT, \n" +
                "  [ExamMasterID] INT, [BranchMasterID] INT, [ExamName] TEXT, [IsPatternExam] BOOL, [IsMarks] BOOL, " +
                "[StudentId] INT, [DatabaseId] INT);";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_ScholasticResultDetail] ([ID] INT, [CBSEExamScholasticResultID] INT, " +
                "[StudentMasterID] INT, \n" +
                "  [SubjectMasterID] INT, [AttributeMasterID] INT, [GroupMasterID] INT, [Marks] CHAR, " +
                "[IsSoftDelete] BOOL, [CreatedBy] INT, \n" +
                "  [CreatedOn] VARCHAR, [UpdatedOn] VARCHAR, [DatabaseId] INT, [MaxScore] VARCHAR, " +
                "[AvgScore] VARCHAR, [MaxScoreGrade] VARCHAR)";
        executeQuery(db, sql);


        sql = "CREATE TABLE [tbl_ExamTermMaster] ([ID] INT, [Name] TEXT, [IsSoftDelete] BOOL, [studentId] INT, " +
                "[databaseID] INT);";
        executeQuery(db, sql);

        //tbl_ExamAttachmentNew
        sql = "CREATE TABLE [tbl_ExamAttachmentNew] ([ExamAttachment_ID] INT, " +
                "[ExameID] INT, [ExamAttachment_Name] TEXT, \n" +
                "  [ExamAttachment_ActualName] TEXT, [ExamAttachment_FileSize] TEXT, [ExamAttachment_StudentId] INT, [DatabaseId] INT);";
        executeQuery(db, sql);

        // For each student and term, it takes the smallest CBSEExamCoScholasticMasterID and the
        // latest createdOn and updatedOn among rows with isSoftDelete 0. The dates are TEXT, so
        // MAX compares them as strings.
        sql = "CREATE VIEW [vwCoScholasticInitial] AS SELECT MIN([CBSEExamCoScholasticMasterID]) categoryId, " +
                "[StudentId],\n" +
                " [ExamPatternTermMasterID] TermID,MAX(createdOn) createdOn,MAX(updatedOn) updatedOn FROM " +
                "[tbl_CBSEExamCoscholasticeDetail]\n" +
                "where [isSoftDelete]=0 GROUP BY StudentId,ExamPatternTermMasterID;";
        executeQuery(db, sql);

        sql = "CREATE TABLE [tbl_CBSEExamBatchFileDetail] ([SERID] INTEGER, [ExamName] TEXT, " +
                "[StudentExamNotes] TEXT, [ExamResultPublishedOn] TEXT, \n" +
                "  [StudentExamCreatedBy] INTEGER, [StudentID] INTEGER, [AttachmentID] INTEGER, [ExamFileName] " +
                "TEXT, [ChangedExamFileName] TEXT, \n" +
                "  [databaseID] INTEGER, [updateDateTime] TEXT);";
        executeQuery(db, sql);

    }


    /**
     * Gives each table that the sync stores into, and that a step here creates, the key by which the
     * server identifies its row, so that bulkInsert's replacing insert takes the place of a row the
     * server sends again. The base database's tables carry theirs in schoolA2Z.sql.
     */
    public final void createSyncKeys(SQLiteDatabase db) {
        // Each entry is written as a table name, one space, then the key columns in parentheses
        // separated by a comma and one space. The loop below parses exactly that shape. The table
        // name becomes part of the index name, so a table can appear only once.
        String[] keys = {
                "Assignement (Assignement_ID, Server_StudentID)",
                "AssignementAttachment (AssignementAttachment_ID)",
                "ExamResult (ExamResultID, ExamResult_StudentServerId, ExamResult_DatabaseId)",
                "ExamSubjectResult (ExamSubjectResultID, ExamStudentResult_StudentID)",
                "HolidayMaster (HolidayId, HolidayStudentId)",
                "NewsLetterAttachment (NewsLetterAttachment_ID)",
                "ParentMessageEmpID (ParentMessage_ParentMessageID, ParentMessage_EmpID)",
                "QuizDetail (ID, QuizDetailStudentId, QuizDetailDatabaseId)",
                "QuizMaster (ID, QuizStudentId, QuizDatabaseId)",
                "tblPaymentDetails (Branch_ID, Student_ServerID, GatewayType)",
                "tbl_ActivityMaster (ID, StudentId, DatabaseId)",
                "tbl_BranchAssociation (BranchId, ActionName)",
                "tbl_CBSEExamBatchFileDetail (SERID, StudentID, databaseID)",
                "tbl_CBSEExamCoscholasticeDetail (ID, StudentId, DatabaseId)",
                "tbl_Career (Career_ID, Server_StudentID, Career_DatabaseId)",
                "tbl_CareerAttachment (CareerAttachment_ID, databaseId)",
                "tbl_Club (ClubID, Club_StudentID, Club_DatabaseId)",
                "tbl_ClubClass (ClubClassID, ClubStudentID, ClubClass_DatabaseId)",
                "tbl_CoScholasticMaster (ID, StudentId, DatabaseId)",
                "tbl_Exam (ExameID, ExamStudentServerId, ExamDatabaseId)",
                "tbl_ExamAttachmentNew (ExamAttachment_ID, ExamAttachment_StudentId, DatabaseId)",
                "tbl_ExamAttributeMaster (ID, studentId, databaseId)",
                "tbl_ExamNew (ExameID, ExamStudentServerId, ExamDatabaseId)",
                "tbl_ExamOtherResultDetail (ExamOtherResultDetailID, ExamOtherResultStudentId, ExamOtherResultDatabaseId)",
                "tbl_ExamOtherResultSkillDetail (ExamOtherResultSkillDetailID, ExamOtherResultSkillDetailStudentId)",
                "tbl_ExamOtherSkills (ExamOtherSkillsID, ExamOtherSkillsStudentId)",
                "tbl_ExamOtherSubType (ExamOtherSubTypeID, ExamOtherSubTypeStudentId)",
                "tbl_ExamSubject (ID, ExamSubjectStudentServerId)",
                "tbl_ExamSubjectNew (ID, ExamSubjectStudentServerId, ExamSubject_DatabaseId)",
                "tbl_ExamTerm (ExamTermID, ExamTermStudentId)",
                "tbl_ExamTermMaster (ID, studentId, databaseID)",
                "tbl_ExamType (ExamTypeID, ExamTypeStudentId)",
                "tbl_FeesRefundDetail (ID, StudentID, DatabaseID)",
                "tbl_FeesReminderDetail (FeesReminderMasterID, StudentMasterID, DatabaseID)",
                "tbl_GalleryComments (ID, DatabaseID)",
                "tbl_GalleryDetailComments (ID, DatabaseID)",
                "tbl_GalleryDetailLikeComments (GalleryDetailID, DatabaseID)",
                "tbl_GalleryDetailLikes (ID, DatabaseID)",
                "tbl_GalleryLikeComments (GalleryID, DatabaseID)",
                "tbl_GalleryLikes (ID, DatabaseID)",
                "tbl_GpsClubData (id, studentId, DatabaseID)",
                "tbl_GpsSetting (ID, StudentId, databaseId)",
                "tbl_GroupMaster (GroupID)",
                "tbl_Menu (MenuID, MenuStudentId)",
                "tbl_Messages (MessageServerID, Server_StudentID)",
                "tbl_NewsLetter (NewsLetter_ID, Server_StudentID)",
                "tbl_Notice (Notice_ID, Server_StudentID)",
                "tbl_NoticeAttachment (NoticeAttachment_ID)",
                "tbl_ParentMessageAttachment (ParentMessageAttachment_ID, ParentMessage_StudentID)",
                "tbl_ParentReply (ParentMessageID, Server_StudentID)",
                "tbl_ParentSurveyDetail (Id, StudentId, DatabaseID)",
                "tbl_ParentSurveyMaster (Id, StudentId, DatabaseID)",
                "tbl_PaymentReminderDate (ID, StudentId, DatabaseId)",
                "tbl_Period (Period_Id, Period_studentId)",
                "tbl_ScholasticResultDetail (ID, StudentMasterID, DatabaseId)",
                "tbl_ScholasticResultMaster (ID, StudentId, DatabaseId)",
                "tbl_StudentExamResult (StudentExamResult_ID, StudentExamResult_StudentId, StudentExamResultDatabaseId)",
                "tbl_StudentGroup (GroupStudentID, GroupStudentGroupMasterID, Group_DatabaseId)",
                "tbl_StudentResultUpload (StudentResultUploadID, StudentResultUpload_StudentId)",
                "tbl_Study (Study_ID, Server_StudentID, Study_databaseId)",
                "tbl_StudyAttachment (StudyAttachment_ID, databaseId)",
                "tbl_Subject (Subject_ID, Subject_StudentID)",
                "tbl_TestReminder (Test_ID, Test_StudentId, Test_DatabaseId)",
                "tbl_TimeTable (ID, Server_StudentID, TimeTable_DatabaseId)",
                "tbl_TimeTableMaster (ID, studentId)",
                "tbl_TopicMaster (ID, StudentId, DatabaseID)",
                "tbl_feeReceipt (ID, StudentID, DatabaseID)",
                "tbl_paymentReminder (Payment_ID, StudentID, DatabaseID)"};
        for (String key : keys) {
            // Rows stored more than once before the key existed are reduced to the latest one. Rows
            // with a null key column are kept, as the unique index allows them.
            String table = key.substring(0, key.indexOf(' '));
            // For "tbl_Menu (MenuID, MenuStudentId)" this gives table "tbl_Menu" and columns
            // "MenuID, MenuStudentId".
            String columns = key.substring(key.indexOf('(') + 1, key.indexOf(')'));
            // Replacing ", " turns the column list into a null guard. The example gives "DELETE
            // FROM tbl_Menu WHERE MenuID IS NOT NULL AND MenuStudentId IS NOT NULL AND rowid NOT
            // IN (SELECT MAX(rowid) FROM tbl_Menu GROUP BY MenuID, MenuStudentId)". With rowids 4
            // and 7 both holding (5, 9), rowid 4 is deleted. A list using a different separator
            // would leave a malformed condition, the delete would fail, and the index step would
            // then fail on the duplicates.
            executeQuery(db, "DELETE FROM " + table + " WHERE " + columns.replace(", ", " IS NOT NULL AND ")
                    + " IS NOT NULL AND rowid NOT IN (SELECT MAX(rowid) FROM " + table + " GROUP BY " + columns + ")");
            // Builds an index such as [key_tbl_Menu] ON tbl_Menu (MenuID, MenuStudentId). IF NOT
            // EXISTS keeps an index already present under that name, even one over other columns.
            executeQuery(db, "CREATE UNIQUE INDEX IF NOT EXISTS [key_" + key.substring(0, key.indexOf(' '))
                    + "] ON " + key);
        }
    }

    public final void createNoticeTables(SQLiteDatabase db) {
        String sql;

        //Notice
        sql = "CREATE TABLE [tbl_Notice] ([Notice_ID] INTEGER, [Notice_Title] TEXT, [Notice_Description] TEXT, \n" +
                "  [Server_StudentID] INTEGER, [Notice_CreatedBy] TEXT, [Notice_CreatedOn] TEXT, " +
                "[Notice_IsActive] BOOL, \n" +
                "  [Notice_Attachment] INT, [Notice_For] TEXT, [Notice_UpdatedID] INTEGER, [Notice_IsRead] BOOL, " +
                "[Notice_UpdateOn] TEXT);\n";
        // Created without IF NOT EXISTS. Case 31 adds the club and group ID columns to this table.
        executeQuery(db, sql);

        //NoticeAttachment
        sql = "CREATE TABLE [tbl_NoticeAttachment] ([NoticeAttachment_ID] INTEGER, " +
                "[NoticeAttachment_NoticeID] INTEGER, \n" +
                "  [NoticeAttachment_ActualName] TEXT, [NoticeAttachment_FileSize] TEXT, [NoticeAttachment_URL] " +
                "TEXT);\n";
        executeQuery(db, sql);

        // tbl_GpsClubData is first created in this step. Cases 39 and 41 and createStudentTables
        // then add its transport and point columns.
        sql = "CREATE TABLE [tbl_GpsClubData] ([id] INTEGER, [ClubMasterID] VARCHAR2, [Imei] VARCHAR2, [FromTime] VARCHAR2, \n" +
                "  [ToTime] VARCHAR2, [IsSoftDelete] BOOL, [BusNumber] VARCHAR2, [RouteName] VARCHAR2, [OtherInfo] VARCHAR2, \n" +
                "  [studentId] VARCHAR2, [DatabaseID] VARCHAR2);\n";
        executeQuery(db, sql);

        // tbl_S3bucket comes from case 28, which runs just before this case 30 step. Existing rows
        // read 0 in the refresh interval. The clearAllTables call that follows empties every
        // content table, including the ones created above.
        sql = "Alter table tbl_S3bucket ADD COLUMN [GPSAutoRefreshInterval] INTEGER NOT NULL DEFAULT 0";
        executeQuery(db, sql);

        //Clear all student data
        clearAllTables(db);
    }


}
