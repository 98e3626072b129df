/*
 * Serializable exam result for one baby with its list of subject scores. open and subjects have
 * setters, so a screen can change them in place. The nested Subject must also be Serializable, or
 * serializing the outer object would fail.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;
import java.util.List;

/**
 * 宝宝成绩
 */
public class BabyMarkBean implements Serializable {
    private String bid;
    private String baby_name;
    private String exam;
    private String open;
    private List<Subject> subjects;

    public String getBid() {
        return bid;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getExam() {
        return exam;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    /**
     * Each score is a string, so comparing or summing scores needs parsing first.
     */
    public static class Subject implements Serializable {
        private String id;
        private String subject_title;
        private String score;

        public String getId() {
            return id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public String getScore() {
            return score;
        }
    }
}
