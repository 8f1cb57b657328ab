/*
 * Holds a response made of public fields: status flags and counters, plus a list of Data entries.
 * Each entry has String fields and its own list of Answers. The classes have no logic apart from a
 * reflective toString. It prints every public field as name=value, so printing the outer object
 * prints each entry and, inside it, each answer. Data and Answers are inner classes, so an
 * instance of each can only be created from an instance of its enclosing class.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class QuestionEntity implements Serializable {
    public String customs;
    public String extra;
    /**
     * failed, success and error are boxed Booleans, so they can be null, and toString then prints
     * null.
     */
    public Boolean failed;
    public Boolean success;
    /**
     * Printing this list calls the list's own toString, which calls Data.toString once for each
     * element.
     */
    public List<Data> data;
    public int code;
    public String msg;
    public Boolean error;
    public int is_alert;

    public class Data implements Serializable {
        public String ext1;
        public String creatorIp;
        public String creator;
        public String id;
        public String question;
        public String title;
        public String creatorId;
        public String page;
        public String limit;
        public String validity;
        public String ext4;
        public String ext2;
        public String ext3;
        public String remark;
        public String creatorTime;

        /**
         * Declaring the class between fields does not change Data's fields; getFields still
         * returns answers together with the String fields.
         */
        public class Answers implements Serializable {
            public String ext1;
            public String questionId;
            public String creatorIp;
            public String creator;
            public String id;
            public String answerContent;
            public String creatorId;
            public String validity;
            public String ext4;
            public String ext2;
            public String ext3;
            public String remark;
            public String creatorTime;

            @Override
            public String toString() {
                String str = "";
                Field[] fields = getClass().getFields();
                for (Field field : getClass().getFields()) {
                    // A field whose value cannot be read is caught here and silently left out of
                    // the output.
                    try {
                        str += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            }
        }

        /**
         * Left null until assigned, in which case toString prints answers=null.
         */
        public List<Answers> answers;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = getClass().getFields();
            for (Field field : getClass().getFields()) {
                try {
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            // The last comma is cut off and the trailing newline is kept, e.g.
            // Data[question=q\n,answers=null\n].
            return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
        }
    }

    @Override
    public String toString() {
        String str = "";
        Field[] fields = getClass().getFields();
        for (Field field : getClass().getFields()) {
            try {
                str += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }
}
