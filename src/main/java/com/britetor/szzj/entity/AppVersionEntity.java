/*
 * Holds an app-version check response: status fields around a Data object with a title, version
 * string, update flag, download address and a list of description lines. Each class prints its
 * public fields by reflection in toString, and the root's output contains the Data output.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * APP信息
 */
public class AppVersionEntity implements Serializable{

  /**
   * code : int
   * success : Boolean
   * error : Boolean
   * failed : Boolean
   * customs : String
   * is_alert : int
   * msg : String
   * extra : String
   * data : Data
   */

  public int          code;
  public Boolean      success;
  public Boolean      error;
  public Boolean      failed;
  public String       customs;
  public int          is_alert;
  public String       msg;
  public String       extra;
  public Data data;

  public class Data implements Serializable {
    /**
     * desc : [String]
     * title : String
     * version : String
     * mustUpdate : Boolean
     * downloadUrl : String
     */

    public List<String> desc;
    public String       title;
    public String       version;
    /**
     * Being a Boolean wrapper, an unset value is null, and unboxing it in a check like if
     * (mustUpdate) throws NullPointerException.
     */
    public Boolean      mustUpdate;
    public String       downloadUrl;

    @Override public String toString() {
      String elementStr = "";
      Field[] fields = getClass().getFields();
      for (Field field : getClass().getFields()) {
        try {
          elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
        } catch (Exception e) {
        }
      }
      // Removes only the trailing comma; the last field's newline stays before the closing
      // bracket.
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
    // The data value prints as null when no Data object was set.
    elementStr = getClass().getSimpleName() + "[" + (
      fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
      + "]";
    return elementStr;
  }
}
