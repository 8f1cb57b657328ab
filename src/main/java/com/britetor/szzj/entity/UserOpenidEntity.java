/*
 * A flat holder with public fields, printed by the same reflective toString as name=value per
 * line.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserOpenidEntity implements Serializable {
    public String access_token;
    public String openid;
    public int login_cost;
    /**
     * expires_time is a boxed Long and stays null when unset, while expires_in is an int and reads
     * 0.
     */
    public Long expires_time;
    public int authority_cost;
    public String pf;
    public String pfkey;
    public String msg;
    public String pay_token;
    public int query_authority_cost;
    public int ret;
    public int expires_in;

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
