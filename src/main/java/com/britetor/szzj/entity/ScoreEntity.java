/*
 * Holds a response made of public fields: flags, counters and a single Data. Data holds paging
 * values and a list of Records. The classes have no logic except a toString that reads every
 * public field by reflection. Printing the outer object therefore nests the text of Data and of
 * each Records. Data and Records are inner classes, so each instance is tied to an instance of its
 * enclosing class.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ScoreEntity implements Serializable {
    public String customs;
    public String extra;
    public Boolean failed;
    public Boolean success;
    public Data data;
    /**
     * As an int, code reads 0 when it is never assigned, so a missing value looks the same as an
     * explicit 0.
     */
    public int code;
    public String msg;
    public Boolean error;
    public int is_alert;

    public class Data implements Serializable {
        public int total;
        public List<Records> records;
        public int current;
        public int limit;
        public int pages;
        /**
         * This is a boxed Boolean; when unset it prints null, while the int fields next to it
         * print 0.
         */
        public Boolean searchCount;
        public int offset;
        public String orderByField;
        public Boolean openSort;
        public int size;

        /**
         * One entry of the records list. Only rechargeNum is numeric; every other field is a
         * String and is null when unset.
         */
        public class Records implements Serializable {
            public String ext1;
            public int rechargeNum;
            public String creatorIp;
            public String creator;
            public String id;
            public String page;
            public String creatorId;
            public String limit;
            public String userId;
            public String ext4;
            public String ext2;
            public String ext3;
            public String remark;
            public String creatorTime;
            public String phone;
            public String content;
            public String validity;

            @Override
            public String toString() {
                String str = "";
                Field[] fields = getClass().getFields();
                // The loop asks getFields for the array again, which matches the length taken just
                // above because both describe the same class.
                for (Field field : getClass().getFields()) {
                    try {
                        str += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
            }
        }

        /**
         * These fields come after the nested class but still belong to Data, and toString lists
         * them with the others.
         */
        public Boolean asc;
        public String condition;
        public int offsetCurrent;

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
            // The ternary stops substring from running with an end index of -1 when there are no
            // public fields, e.g. Data[total=0\n,records=null\n] keeps only its final newline.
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
