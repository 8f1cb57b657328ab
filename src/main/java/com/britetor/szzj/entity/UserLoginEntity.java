/*
 * A flat holder with public fields and no nested types. Its toString reads every public field by
 * reflection and prints it as name=value, one per line.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserLoginEntity implements Serializable {
    public String figureurl_qq_2;
    public String city;
    public String is_yellow_vip;
    public String nickname;
    public String year;
    /**
     * ret and is_lost are ints, so they read 0 when unset. The other fields are Strings and are
     * null when unset.
     */
    public int ret;
    public String figureurl_qq_1;
    public String figureurl_type;
    public int is_lost;
    public String msg;
    public String gender;
    public String level;
    public String yellow_vip_level;
    public String is_yellow_year_vip;
    public String vip;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String constellation;
    public String figureurl_qq;
    public String province;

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
        // The output ends with a newline before the bracket, e.g.
        // UserLoginEntity[ret=0\n,msg=null\n].
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }
}
