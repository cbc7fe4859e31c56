/*
 * Plain holder for one grade row: a subject id, a grade string, a student count, a server student
 * id and a test date kept as text. Unlike the other sync classes it has no Gson annotations. Its
 * public fields have capitalized names, so the setters can assign them without using this.
 */
package com.valtaren.model.sync;

public class GradeGridData {
	public String SubjectId;
	public String StudentGrade;
	public int StudentCount;
	public int Server_StudentID;
	public String TestDateForSend;

	public GradeGridData() {
		super();
	}

	public String getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(String subjectId) {
		SubjectId = subjectId;
	}

	public String getStudentGrade() {
		return StudentGrade;
	}

	public void setStudentGrade(String studentGrade) {
		StudentGrade = studentGrade;
	}

	public int getStudentCount() {
		return StudentCount;
	}

	public void setStudentCount(int studentCount) {
		StudentCount = studentCount;
	}

	public int getServer_StudentID() {
		return Server_StudentID;
	}

	public void setServer_StudentID(int server_StudentID) {
		Server_StudentID = server_StudentID;
	}

	public String getTestDateForSend() {
		return TestDateForSend;
	}

	public void setTestDateForSend(String testDateForSend) {
		TestDateForSend = testDateForSend;
	}

}
