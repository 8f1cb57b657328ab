/*
 * Holds a response made of public fields: flags, counters and a single Data, whose fields are all
 * Strings. Nothing here parses or checks values. The reflective toString at both levels prints
 * every public field, so printing the outer object includes all of Data's fields.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserInfoEntity implements Serializable {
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
        public String ext1;
        public String creatorIp;
        public String creator;
        public String remark;
        /**
         * score is stored as text, so any code that needs it as a number must parse it and decide
         * what to do with null or non-numeric values.
         */
        public String score;
        public String id;
        public String vipLimitTime;
        public String qq;
        public String inviteCode;
        public String memberType;
        public String page;
        public String openId;
        public String creatorId;
        public String name;
        public String phone;
        public String limit;
        public String nickName;
        public String logo;
        public String pid;
        public String ext4;
        public String ext2;
        public String ext3;
        public String creatorTime;
        /**
         * Because toString prints every public field, this value appears in the text whenever a
         * Data or its enclosing object is printed.
         */
        public String password;
        public String validity;

        @Override
        public String toString() {
            String str = "";
            Field[] fields = getClass().getFields();
            for (Field field : getClass().getFields()) {
                try {
                    // A field that cannot be read is skipped without any message.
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
        // The final comma is removed and the trailing newline is kept before the closing bracket.
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }
}
