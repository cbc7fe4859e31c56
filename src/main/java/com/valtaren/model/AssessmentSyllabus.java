/*
 * Pairs a subject with a topic; toString renders them as "subject: topic", printing "null" for
 * either part left unset.
 */
package com.valtaren.model;

public class AssessmentSyllabus {
    public String topic;
    public String subject;

    @Override
    public String toString() {
        return subject + ": " + topic;
    }
}
