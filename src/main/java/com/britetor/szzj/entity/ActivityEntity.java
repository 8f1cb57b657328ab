package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 活动
 * */
public class ActivityEntity implements Serializable{
    /**
     * code : int
     * success : Boolean
     * error : Boolean
     * failed : Boolean
     * customs : String
     * is_alert : int
     * msg : String
     * extra : String
     * data : [Data]
     */

    public int code;
    /**
     * success, error and failed are boxed and stay null when never set, while code and is_alert
     * read 0; check for null before unboxing.
     */
    public Boolean success;
    public Boolean error;
    public Boolean failed;
    public String customs;
    public int is_alert;
    public String msg;
    public String extra;
    public List<Data> data;

    /**
     * Non-static inner class: each Data holds a reference to its enclosing ActivityEntity, and
     * Java serialization writes that entity along with it.
     */
    public class Data implements Serializable {
        /**
         * id : String
         * title : String
         * image : String
         * url : String
         * creator : String
         * creatorId : String
         * creatorIp : String
         * creatorTime : String
         * remark : String
         * validity : String
         * ext1 : String
         * ext2 : String
         * ext3 : String
         * ext4 : String
         * page : String
         * limit : String
         */

        public String id;
        public String title;
        public String image;
        public String url;
        public String creator;
        public String creatorId;
        public String creatorIp;
        public String creatorTime;
        public String remark;
        public String validity;
        public String ext1;
        public String ext2;
        public String ext3;
        public String ext4;
        public String page;
        public String limit;
        public String startTime;
        public String endTime;

        @Override public String toString() {
            String elementStr = "";
            Field[] fields = getClass().getFields();
            // getFields returns public fields only, in no guaranteed order. It skips the hidden
            // enclosing-instance reference, so output never loops back to the outer object.
            for (Field field : getClass().getFields()) {
                try {
                    elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
                } catch (Exception e) {
                }
            }
            // Every entry ends in a newline and a comma, and only the last comma is cut, e.g.
            // "Data[id=1\n,title=null\n]".
            elementStr = getClass().getSimpleName() + "[" + (
              fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
              + "]";
            return elementStr;
        }
    }

    @Override public String toString() {
        String elementStr = "";
        Field[] fields = getClass().getFields();
        for (Field field : getClass().getFields()) {
            try {
                elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
        }
        elementStr = getClass().getSimpleName() + "[" + (
          fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
          + "]";
        return elementStr;
    }
}
