-- Base database that SchoolDatabaseHelper copies from assets on a fresh install (schoolA2Z.db).
-- Its stored version is 1: the helper's onUpgrade then runs every step from case 1 to 52 and
-- createStudentTables on it, which create and alter the other tables. This file holds the tables
-- that no upgrade step creates, with the columns the code writes, reads and filters on, and the
-- tables that steps alter or empty before a later step drops and recreates them or creates them
-- only if missing; columns that an upgrade step adds with ALTER TABLE are left to that step.
-- Rebuild the binary after editing: rm -f schoolA2Z.db && sqlite3 schoolA2Z.db < schoolA2Z.sql

CREATE TABLE [tbl_Parent] (
  [Parent_ID] INTEGER PRIMARY KEY AUTOINCREMENT,
  [Pareent_ErrMsg] TEXT,
  [Pareent_LoginID] INTEGER,
  [Pareent_Password] TEXT);
CREATE TABLE [tbl_ResultsAndGrades] (
  [AverageMarks] TEXT,
  [MarksType] TEXT,
  [OutOf] TEXT,
  [ScheduleTestDate] TEXT,
  [Score] TEXT,
  [Server_StudentID] INTEGER,
  [SubjectName] TEXT,
  [Subject_ID] INTEGER,
  [SystemDate] TEXT,
  [SystemTime] TEXT,
  [TestDate] TEXT,
  [TestDateForSend] TEXT);
CREATE TABLE [tbl_Contactus] (
  [BranchHeadName] TEXT,
  [Branch_ContactPersonNo] TEXT,
  [Branch_EmailID] INTEGER,
  [Branch_LandlineNo] TEXT,
  [Branch_Name] TEXT,
  [Emp_FirstName] TEXT,
  [PrincipalContact] TEXT,
  [PrincipalEmail] TEXT,
  [SchoolCompleteAddress] TEXT,
  [Server_StudentID] INTEGER,
  [Student_PrimaryMobileNo] TEXT,
  [SupportMail] TEXT,
  [Vision_AboutInstitution] TEXT,
  [Vision_Details] TEXT,
  [Vision_Url] TEXT,
  [schoolEmailID] INTEGER,
  [schoollandlineno] TEXT);
CREATE TABLE [tbl_Event] (
  [ID] INTEGER PRIMARY KEY AUTOINCREMENT,
  [Branch_Id] INTEGER,
  [CreatedDate] TEXT,
  [CreatedTime] TEXT,
  [EventTo] TEXT,
  [Event_AllDay] INTEGER,
  [Event_Attachment] TEXT,
  [Event_Description] TEXT,
  [Event_ServerID] INTEGER,
  [Event_Title] TEXT,
  [FromDate] TEXT,
  [FromDateDDMMYYYY] TEXT,
  [FromTime] TEXT,
  [PostedBy] TEXT,
  [SchoolID] INTEGER,
  [SchoolLogo] TEXT,
  [SchoolName] TEXT,
  [StudentID] INTEGER,
  [SystemDate] TEXT,
  [SystemTime] TEXT,
  [ToDate] TEXT,
  [ToDateDDMMYYYY] TEXT,
  [ToTime] TEXT,
  [UpdatedDateTime] TEXT,
  [isDeleted] INTEGER,
  [isRead] INTEGER);
CREATE TABLE [tbl_GradeTestGridData] (
  [Server_StudentID] INTEGER,
  [StudentCount] INTEGER,
  [StudentGrade] TEXT,
  [SubjectId] INTEGER,
  [TestDateForSend] TEXT);
CREATE TABLE [tbl_Attendance] (
  [AbsentPercent] TEXT,
  [AttendancePercent] TEXT,
  [SelectedMonth] TEXT,
  [Server_StudentID] INTEGER);
CREATE TABLE [tbl_StudentSettings] (
  [Class_Name] TEXT,
  [FatherName] TEXT,
  [MotherName] TEXT,
  [SchoolAddress] TEXT,
  [SchoolName] TEXT,
  [Server_StudentID] INTEGER,
  [StudentDOB] TEXT,
  [StudentName] TEXT,
  [StudentUID] INTEGER,
  [Student_FatherEmailID] INTEGER,
  [Student_FatherMobileNo] TEXT,
  [Student_MotherEmailID] INTEGER,
  [Student_MotherMobileNo] TEXT,
  [Student_PrimaryEmailID] INTEGER,
  [Student_PrimaryMobileNo] TEXT);
CREATE TABLE [tbl_StudyPlanner] (
  [AssignmentCreatedBy] TEXT,
  [AssignmentServerId] INTEGER,
  [Assignment_Attachment] TEXT,
  [Assignment_Description] TEXT,
  [Assignment_DueDate] TEXT,
  [Assignment_IsTemplate] TEXT,
  [Assignment_TemplateName] TEXT,
  [Assignment_Title] TEXT,
  [CreateOn] TEXT,
  [CreateOnShort] TEXT,
  [DueDate] TEXT,
  [DueDateShort] TEXT,
  [StudentId] INTEGER,
  [SystemDate] TEXT,
  [SystemTime] TEXT);
CREATE TABLE [tbl_UpcomingTest] (
  [ScheduleTestDate] TEXT,
  [Server_StudentID] INTEGER,
  [SubjectName] TEXT,
  [SystemDate] TEXT,
  [SystemTime] TEXT,
  [TestDate] TEXT);
CREATE TABLE [tbl_Gallary] (
  [Branch_Id] INTEGER,
  [CreatedDate] TEXT,
  [CreatedTime] TEXT,
  [GallaryCreatedOn] TEXT,
  [GallaryID] INTEGER,
  [GallaryImage] TEXT,
  [GallaryImageLocal] TEXT,
  [GallaryName] TEXT,
  [GalleryDescription] TEXT,
  [PostedBy] TEXT,
  [SchoolID] INTEGER,
  [SchoolLogo] TEXT,
  [SchoolName] TEXT,
  [Server_StudentID] INTEGER,
  [UpdatedDateTime] TEXT);
CREATE TABLE [tbl_GallaryImages] (
  [ID] INTEGER PRIMARY KEY AUTOINCREMENT,
  [GallaryBranchID] INTEGER,
  [GallaryDetailID] INTEGER,
  [GallaryID] INTEGER,
  [GallaryImageCompress] TEXT,
  [GallaryImageCompressLocal] TEXT,
  [GallaryImageOrig] TEXT,
  [GallaryImageThumb] TEXT,
  [GallaryImageThumbLocal] TEXT,
  [Server_StudentID] INTEGER,
  [isRead] INTEGER);
CREATE TABLE [tbl_Attachment] (
  [AttachmentName] TEXT,
  [AttachmentType] TEXT,
  [MessageServerID] INTEGER);
CREATE TABLE [tbl_MessageQueue] (
  [Branch_Id] INTEGER,
  [CreateDate] TEXT,
  [CreateTime] TEXT,
  [MessageQueue_Color] TEXT,
  [MessageQueue_DateCreatedOn] TEXT,
  [MessageQueue_Description] TEXT,
  [MessageQueue_IsRead] INTEGER,
  [MessageQueue_ServerID] INTEGER,
  [MessageQueue_StudentID] INTEGER,
  [MessageQueue_Title] TEXT,
  [MessageQueue_Type] TEXT,
  [PostedBy] TEXT,
  [SchoolID] INTEGER,
  [SchoolLogo] TEXT,
  [SchoolName] TEXT,
  [UpdatedDateTime] TEXT);
CREATE TABLE [tbl_EmployeeInfo] (
  [E_EmpID] INTEGER,
  [E_EmpName] TEXT,
  [E_StudentID] INTEGER,
  UNIQUE ([E_EmpID], [E_StudentID]));
CREATE TABLE [tbl_FeeManagement] (
  [Fee_Amount] TEXT,
  [Fee_CreatedOn] TEXT,
  [Fee_DateCreatedOn] TEXT,
  [Fee_Description] TEXT,
  [Fee_DueDate] TEXT,
  [Fee_IsRead] INTEGER,
  [Fee_PostedById] INTEGER,
  [Fee_SchoolLogo] TEXT,
  [Fee_SchoolName] TEXT,
  [Fee_ServerID] INTEGER,
  [Fee_Status] INTEGER,
  [Fee_StudentID] INTEGER,
  [Fee_Title] TEXT,
  [Fee_Type] TEXT,
  [Fee_UpdatedDateTime] TEXT);
CREATE TABLE [tbl_MenuCount] (
  [StudentId] INTEGER,
  [CountFor] TEXT,
  [CountValue] TEXT);

-- tbl_Students is here, as createStudentTables (run last) declares it without the columns that
-- upgrade steps add (Branch_IsPremium, DatabaseID, isNewApi, RFID, LastSyncDate), because those
-- steps alter it before that step: case 45 adds RFID, which SelectRouteFragment reads.
CREATE TABLE [tbl_Students] ( [Student_ID] integer PRIMARY KEY, [StudentServer_ID] integer,
  [Student_FirstName] text, [Student_MiddleName] text, [Student_LastName] text, [Student_Gender] text,
  [Student_DOB] text, [Parent_ID] integer, [Class_Name] text, [isDefault] BOOL,
  [Student_BranchID] Integer, [Student_SchoolID] Integer, [SchoolLogo] text, [isImageExist] text,
  [serverImagePath] text, [localImagePath] text, [isImageExistLocally] bit, [isActive] bit,
  [BranchName] text, [StudentSoftDelete] BOOL, [StudentIsActive] BOOL);

-- Messages and parent replies: cases 3 to 32 add columns to them before case 37 drops and
-- recreates both; here without the columns those steps add.
CREATE TABLE [tbl_Messages] ( [ID] INTEGER PRIMARY KEY AUTOINCREMENT, [ParentMessageID] INTEGER,
  [MessageServerID] INTEGER, [CreateTime] Text, [CreateDate] Text, [Message_Title] Text, [Message_Type] Text,
  [Message_Category] Text, [Message_Body] Text, [Message_Attachment] Text, [Message_IsCritical] integer,
  [MessageColor] Text, [Message_For] Text, [MessageCreatedBy] Text, [MessageCreatedOn] Text, [SystemDate] TEXT,
  [SystemTime] TEXT, [Server_StudentID] INTEGER, [Message_IsRead] BOOL, [MessageUpdateID] INTEGER,
  [PostedBy] text, [SchoolName] text, [SchoolID] INTEGER, [SchoolLogo] text, [UpdatedDateTime] INTEGER,
  [IsAdmin] bit, [Branch_Id] INTEGER);
CREATE TABLE [tbl_ParentReply] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT, [ParentMessageID] INTEGER,
  [CreateTime] Text, [CreateDate] Text, [ParentMessage_Title] Text, [ParentMessage_Body] Text,
  [ParentMessageCreateOn] Text, [SystemDate] TEXT, [SystemTime] TEXT, [Server_StudentID] INTEGER,
  [ParentMessage_MessageID] INTEGER, [ParentMessage_MessageType] TEXT, [ParentMessageUpdatedOn] text);

-- Emptied by case 19 before case 21 drops and recreates it.
CREATE TABLE [QuizDetail] ([ID] int, [QuizMasterID] int, [Question] varchar, [Option1] varchar,
  [Option2] varchar, [Option3] varchar, [Option4] varchar, [CorrectOption] int, [SortOrder] int,
  [QuizDetailStudentId] INTEGER, [QuizDetailDatabaseId] INTEGER);

-- Emptied by cases 19 and 30 (clearAllTables); createStudentTables creates them only if missing,
-- so they stand here as it declares them.
CREATE TABLE [tbl_Advertisement] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT, [Advt_ID] INTEGER,
  [Advt_Title] Text, [Advt_SponsorContent] Text, [Advt_Description] Text, [Advt_Logo] Text,
  [Advt_Logo_isDownloaded] bit, [Advt_Image] Text, [Advt_Image_isDownloaded] bit, [Advt_IsActive] bit,
  [Advt_Position] INTEGER, [Advt_SponsorLink] text, [AdvtUser_ViewCount] INTEGER, [AdvtUser_ClickCount] INTEGER,
  [AdvtUser_Id] INTEGER, [Advt_UpdatedDateTime] INTEGER);
CREATE TABLE AdvertisementAttachment([ID] INTEGER PRIMARY KEY AUTOINCREMENT,[AdvtAttach_ID] INTEGER,
  [AdvtAttach_AdvtID] INTEGER, [AdvtAttach_Attachment] text, [AdvtAttach_ActualName] text,
  [AdvtAttachStatistics_Count] INTEGER, AdvtUser_Id INTEGER);
CREATE TABLE [tbl_SchoolLogo] ( [ID] INTEGER PRIMARY KEY AUTOINCREMENT, [BranchLogo] Text, [Branch_Id] INTEGER,
  [Branch_CustomerId] INTEGER);
CREATE TABLE tbl_StudentMigration( [ID] INTEGER PRIMARY KEY AUTOINCREMENT,[MessageServerID] INTEGER,
  [CreateTime] Text, [CreateDate] Text, [Message_Title] Text, [Message_Type] Text, [Message_Category] Text,
  [Message_Body] Text, [MessageCreatedBy] Text,[PostedBy] INTEGER , [Message_CreatedOn] Text,
  [Server_StudentID] INTEGER, [Message_IsRead] BOOL, SchoolName text, SchoolID INTEGER,UpdatedDateTime INTEGER,
  Branch_Id INTEGER);

-- tbl_cart as createProductTables (case 51) declares it, plus the delivery option columns that the
-- cart code writes (updateDeliveryOption, insertProductOrder) and the cart screens read; no step
-- adds them, and case 51's CREATE leaves this table as it is.
CREATE TABLE [tbl_cart] ([id] INTEGER PRIMARY KEY AUTOINCREMENT, [cartServerId] INTEGER DEFAULT 0,
  [productId] INTEGER, [studentId] INTEGER, [databaseId] INTEGER, [quantity] INTEGER DEFAULT 1,
  [createDate] VARCHAR2, [updateDate] VARCHAR2, [isActive] BOOL DEFAULT 1, [isSoftDelete] BOOL DEFAULT 0,
  [deliveryOptionId] INTEGER, [deliveryOptionCode] VARCHAR2);

-- The key by which the server identifies a synced row, so that the sync's replacing insert
-- (SchoolContentProvider.bulkInsert) takes the place of a row the server sends again.
CREATE UNIQUE INDEX [key_tbl_Attachment] ON [tbl_Attachment] (MessageServerID, AttachmentName);
CREATE UNIQUE INDEX [key_tbl_Contactus] ON [tbl_Contactus] (Server_StudentID);
CREATE UNIQUE INDEX [key_tbl_Event] ON [tbl_Event] (Event_ServerID, StudentID);
CREATE UNIQUE INDEX [key_tbl_FeeManagement] ON [tbl_FeeManagement] (Fee_ServerID, Fee_StudentID);
CREATE UNIQUE INDEX [key_tbl_Gallary] ON [tbl_Gallary] (GallaryID, Server_StudentID);
CREATE UNIQUE INDEX [key_tbl_GallaryImages] ON [tbl_GallaryImages] (GallaryID, GallaryDetailID, Server_StudentID);
CREATE UNIQUE INDEX [key_tbl_MessageQueue] ON [tbl_MessageQueue] (MessageQueue_ServerID, MessageQueue_Type, MessageQueue_StudentID);
CREATE UNIQUE INDEX [key_tbl_SchoolLogo] ON [tbl_SchoolLogo] (Branch_Id, Branch_CustomerId);
CREATE UNIQUE INDEX [key_tbl_StudentMigration] ON [tbl_StudentMigration] (MessageServerID, Server_StudentID);

PRAGMA user_version = 1;
