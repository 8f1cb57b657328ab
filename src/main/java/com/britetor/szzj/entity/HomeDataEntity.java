package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Response wrapper for home data. No class here declares serialVersionUID, so the computed one
 * changes whenever a field changes and older serialized copies no longer read back.
 */
public class HomeDataEntity implements Serializable{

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
   * Boxed flags stay null when never set, while code and is_alert read 0; unboxing a null flag
   * throws a NullPointerException.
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
   * Non-static inner class: a Data holds its enclosing HomeDataEntity, and Java serialization
   * writes that entity with it.
   */
  public class Data implements Serializable {
    /**
     * Any of the three lists is null when never set, so check before iterating.
     */
    public List<Notices> notices;
    public List<Banners> banners;
    public List<Categories> categories;

    /**
     * Notices, Banners and Categories are inner classes of Data. Each needs a Data instance to
     * exist, and that Data needs a HomeDataEntity.
     */
    public class Notices implements Serializable {
      /**
       * id : String
       * title : String
       * content : String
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
      public String content;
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

    public class Banners implements Serializable {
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

    public class Categories implements Serializable {
      /**
       * id : String
       * name : String
       * image : String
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
       * goods : [Goods]
       */

      public String id;
      public String name;
      public String image;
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
      /**
       * goods adds a fourth level: creating a Goods needs a Categories, a Data and a
       * HomeDataEntity.
       */
      public List<Goods> goods;

      /**
       * This is a separate class from GoodsItemEntity's Goods. Here price is a primitive int that
       * reads 0 when absent; there it is a Double that may be null.
       */
      public class Goods implements Serializable {
        /**
         * id : String
         * goodsType : String
         * goodsCategoryType : String
         * goodsName : String
         * categoryId : String
         * categoryName : String
         * price : int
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
        public int    price;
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
          // getFields returns public fields in no guaranteed order and skips the hidden
          // enclosing-instance reference, so output never loops back to Categories.
          for (Field field : getClass().getFields()) {
            try {
              elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
          }
          // Only the final comma is removed, e.g. "Goods[id=1\n,price=0\n]".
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

    /**
     * Printing Data prints every notice, banner and category, and each category's goods, through
     * their own toString, so output grows with all lists.
     */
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
      // A field whose read throws is left out without notice.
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
