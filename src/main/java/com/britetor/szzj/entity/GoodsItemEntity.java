package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 商城明细
 */
public class GoodsItemEntity implements Serializable{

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
   * Non-static inner class: a Data holds its enclosing GoodsItemEntity, and Java serialization
   * writes that entity with it.
   */
  public class Data implements Serializable {
    /**
     * goods : Goods
     * goodsItems : [GoodsItems]
     */

    public Goods goods;
    /**
     * goodsItems is a concrete ArrayList, so any value assigned must be one.
     */
    public ArrayList<GoodsItems> goodsItems;

    /**
     * This Goods is a separate class from the one in HomeDataEntity. The fields match, but price
     * is a Double here and an int there.
     */
    public class Goods implements Serializable {
      /**
       * id : String
       * goodsType : String
       * goodsCategoryType : String
       * goodsName : String
       * categoryId : String
       * categoryName : String
       * price : Double
       * image : String
       * helpUrl : String
       * itemCount : String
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
      public String goodsType;
      public String goodsCategoryType;
      public String goodsName;
      public String categoryId;
      public String categoryName;
      /**
       * price is a boxed Double and may be null; unboxing it then throws a NullPointerException.
       */
      public Double price;
      public String image;
      public String helpUrl;
      public String itemCount;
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

    public class GoodsItems implements Serializable {
      /**
       * id : String
       * goodsId : String
       * goodsName : String
       * itemName : String
       * needScore : int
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
      public String goodsId;
      public String goodsName;
      public String itemName;
      /**
       * needScore is an int and reads 0 when absent, which cannot be told apart from a real zero.
       */
      public int    needScore;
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

      @Override public String toString() {
        String elementStr = "";
        Field[] fields = getClass().getFields();
        // Fields come in no guaranteed order, and a field whose read throws is left out silently.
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
    // Only the last comma is cut, e.g. "GoodsItemEntity[code=0\n,msg=null\n]", so the newline
    // before the bracket stays.
    elementStr = getClass().getSimpleName() + "[" + (
      fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
      + "]";
    return elementStr;
  }
}
