package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class MessageEntity implements Serializable {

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
  /**
   * Boxed flags stay null when never set, while code and is_alert read 0; check for null before
   * unboxing.
   */
  public Boolean      success;
  public Boolean      error;
  public Boolean      failed;
  public String       customs;
  public int          is_alert;
  public String       msg;
  public String       extra;
  public Data data;

  /**
   * Non-static inner class: a Data holds its enclosing MessageEntity, and Java serialization
   * writes that entity along with it.
   */
  public class Data implements Serializable {
    /**
     * records : [Records]
     * total : int
     * size : int
     * current : int
     * openSort : Boolean
     * asc : Boolean
     * searchCount : Boolean
     * pages : int
     * offset : int
     * orderByField : String
     * offsetCurrent : int
     * condition : String
     * limit : int
     */

    public int            total;
    public int            size;
    public int            current;
    public Boolean        openSort;
    public Boolean        asc;
    public Boolean        searchCount;
    public int            pages;
    public int            offset;
    public String         orderByField;
    public int            offsetCurrent;
    public String         condition;
    public int            limit;
    /**
     * records prints through the list's toString with each entry as Records[...]; a null list
     * prints as "null".
     */
    public List<Records> records;

    /**
     * A Records instance can only be created with an enclosing Data instance.
     */
    public class Records implements Serializable {
      /**
       * id : String
       * title : String
       * userId : String
       * content : String
       * type : String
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
       * image : String
       */

      public String id;
      public String title;
      public String userId;
      public String content;
      public String type;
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
      public String image;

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
    // Only the last comma is cut, e.g. "MessageEntity[code=0\n,msg=null\n]", keeping the newline
    // before the bracket.
    elementStr = getClass().getSimpleName() + "[" + (
      fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
      + "]";
    return elementStr;
  }
}
