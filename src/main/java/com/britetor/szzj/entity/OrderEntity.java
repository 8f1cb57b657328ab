/*
 * Holds a three-level nested record made only of public fields. The outer class keeps two ints and
 * a Data, Data keeps counters plus a list of Records, and each Records is a flat set of Strings.
 * Nothing here sets or checks a value; whoever builds the object writes the fields directly. Each
 * level has the same reflective toString, so printing the outer object also prints Data and every
 * Records in the list.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OrderEntity implements Serializable {
    public int code;
    public int is_alert;
    /**
     * Stays null until assigned; toString then prints data=null instead of Data's own text.
     */
    public Data data;

    @Override
    public String toString() {
        // Each public field adds name=value, then a newline and a comma. String concatenation
        // calls String.valueOf on the value, so nested objects show their own toString and null
        // prints as null.
        String str = "";
        Field[] fields = getClass().getFields();
        for (Field field : getClass().getFields()) {
            try {
                str += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Only the last trailing comma is removed, so the text ends with a newline before the
        // bracket, e.g. OrderEntity[code=0\n,is_alert=1\n,data=null\n]. The length check stops
        // substring(0, -1) on a class with no public fields.
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }

    /**
     * This is an inner (non-static) class, so each Data is bound to an OrderEntity and is created
     * through one, e.g. order.new Data().
     */
    public class Data implements Serializable {
        public int total;
        public int size;
        public int pages;
        public List<Records> records;
        public int current;
        public Boolean searchCount;
        public int limit;
        public int offset;
        public String orderByField;
        public Boolean openSort;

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

        /**
         * This is an inner class of Data, so each Records needs an enclosing Data instance, e.g.
         * data.new Records().
         */
        public class Records implements Serializable {
            public String id;
            public String userId;
            public String orderId;
            public String orderStatus;
            public String orderType;
            public String phone;
            public String price;
            public String creatorTime;
            public String goodsName;
            public String goodsItem;
            public String orderStatusStr;
            public String validity;
            public String creatorIp;
            public String goodsItemId;
            public String creatorId;
            public String creator;
            public String totalScore;
            public String remark;
            public String ext1;
            public String ext2;
            public String ext3;
            public String ext4;
            public String page;
            public String limit;

            @Override
            public String toString() {
                String str = "";
                // getFields returns only public fields, including inherited ones, so the hidden
                // reference to the enclosing Data is never printed.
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
    }
}
