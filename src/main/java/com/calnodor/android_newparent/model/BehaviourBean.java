/*
 * Behaviour record that links a bid and a type_id to a grade, all as strings. The nested Type and
 * Student classes carry the id-to-name pairs needed to show type_id and bid as readable names.
 */
package com.calnodor.android_newparent.model;

/**
 * 行为表现记录
 */
public class BehaviourBean {
    private String bid;
    private String type_id;
    private String grade;

    public String getBid() {
        return bid;
    }

    public String getType_id() {
        return type_id;
    }

    public String getGrade() {
        return grade;
    }

    public static class Type {
        private String id;
        private String type_name;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }

    public static class Student {
        private String id;
        private String baby_name;

        public String getId() {
            return id;
        }

        public String getBaby_name() {
            return baby_name;
        }
    }
}
