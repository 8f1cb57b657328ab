/*
 * Holds a response made of public fields: flags, counters and a Data. Data holds nothing but a
 * list of ScoreGoods entries. There is no logic besides the reflective toString found at each
 * level, which prints every public field as name=value. Printing the outer object therefore prints
 * every entry in the list. Both nested classes are inner, so each instance must be created from an
 * instance of its enclosing class.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ScoreGoodsEntity implements Serializable {
    public String customs;
    public String extra;
    public Boolean failed;
    public Boolean success;
    public Data data;
    public int code;
    public String msg;
    public Boolean error;
    public int is_alert;

    public class Data implements Serializable {
        /**
         * When this list is null, toString prints scoreGoods=null; when it is empty, it prints [].
         */
        public List<ScoreGoods> scoreGoods;

        public class ScoreGoods implements Serializable {
            public String ext1;
            /**
             * score and price are boxed Doubles. They are null when unset and print as null, not
             * 0.0.
             */
            public Double score;
            public String creatorIp;
            public String creator;
            public String id;
            public String page;
            public Double price;
            public String creatorId;
            public String limit;
            public String ext4;
            public String ext2;
            public String ext3;
            public String remark;
            public String creatorTime;
            public String validity;

            @Override
            public String toString() {
                String str = "";
                Field[] fields = getClass().getFields();
                for (Field field : getClass().getFields()) {
                    try {
                        // If a field cannot be read, the exception is dropped and that field is
                        // left out of the text.
                        str += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                // Cutting one character off the end removes the last comma, e.g.
                // ScoreGoods[score=1.5\n,price=null\n].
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
