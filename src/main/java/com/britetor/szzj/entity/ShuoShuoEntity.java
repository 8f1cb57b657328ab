/*
 * Holds a response made of public fields: flags, counters and a list of small Data entries, each
 * with three Strings. The only logic is a reflective toString at both levels. It prints each
 * public field as name=value, so printing the outer object includes every entry in the list.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ShuoShuoEntity implements Serializable {
    public String customs;
    public String extra;
    public Boolean failed;
    public Boolean success;
    /**
     * A null list prints as data=null. A filled list prints each entry using Data.toString.
     */
    public List<Data> data;
    public int code;
    public String msg;
    public Boolean error;
    public int is_alert;

    public class Data implements Serializable {
        public String createTime;
        public String tid;
        public String content;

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
            // The result always keeps a newline before the closing bracket, e.g.
            // Data[tid=a\n,content=b\n].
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
