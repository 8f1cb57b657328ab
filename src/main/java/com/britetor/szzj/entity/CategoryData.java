/*
 * Holds a category-list response: code and msg plus an ArrayList of Data entries. Each entry is a
 * flat record of ints and Strings such as id, level, uplevelId, sortNum and count. Both classes
 * print their public fields by reflection.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CategoryData implements Serializable {

  /**
   * code : int
   * msg : String
   * data : [Data]
   */

  public int          code;
  public String       msg;
  /**
   * Typed as ArrayList rather than List, so any code assigning this field must supply an
   * ArrayList.
   */
  public ArrayList<Data>    data;

  public class Data implements Serializable {
    /**
     * id : int
     * name : String
     * icon : String
     * level : int
     * uplevelId : int
     * createTime : String
     * version : String
     * iconTemp : String
     * sortNum : int
     * count : int
     */

    public int    id;
    public String name;
    public String icon;
    public int    level;
    public int    uplevelId;
    public String createTime;
    public String version;
    public String iconTemp;
    /**
     * These int fields read 0 when never set, so sortNum or count cannot show that a value was
     * absent.
     */
    public int    sortNum;
    public int    count;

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

  @Override public String toString() {
    String elementStr = "";
    Field[] fields = getClass().getFields();
    for (Field field : getClass().getFields()) {
      try {
        elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
      } catch (Exception e) {
      }
    }
    // An empty list prints as data=[], and a null one as data=null.
    elementStr = getClass().getSimpleName() + "[" + (
      fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
      + "]";
    return elementStr;
  }
}
