package com.valtaren.model;

/**
 * One quiz or survey question as the question and result screens hold it: the question and its
 * four options, the correct option (1-4, 0 for none), the option the student picked (0 for none)
 * and the ids of the stored answer row, locally and on the server.
 */
public class Quiz {

    private int id;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private int correctAnswer;
    private int selectedAnswer;
    private int quizResultDetailServerId;
    private int quizResultDetailId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(int selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public int getQuizResultDetailServerId() {
        return quizResultDetailServerId;
    }

    public void setQuizResultDetailServerId(int quizResultDetailServerId) {
        this.quizResultDetailServerId = quizResultDetailServerId;
    }

    public void setQuizResultDetailId(int quizResultDetailId) {
        this.quizResultDetailId = quizResultDetailId;
    }
}
