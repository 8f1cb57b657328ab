/*
 * Holds a paged product-list response: code and msg wrap a Data page, which holds paging counters
 * and a list of Products. Each product embeds a ProductStore object. Unlike the other response
 * holders, it carries no success, error or failed flags, only code and msg as status. Each class's
 * toString reads its public fields by reflection and calls the nested toString for data, products
 * and productStore, so printing the root prints the whole page down to each store.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class CategortyProduct implements Serializable {


  /**
   * code : int
   * msg : String
   * data : Data
   */

  public int          code;
  public String       msg;
  public Data data;

  public class Data implements Serializable {
    /**
     * pageNumber : int
     * pageSize : int
     * totalRow : int
     * totalPage : int
     * products : [Products]
     */

    public int            pageNumber;
    /**
     * The paging counters are primitive ints, so a page built without them reads 0 for every
     * counter rather than null.
     */
    public int            pageSize;
    public int            totalRow;
    public int            totalPage;
    /**
     * May be null or empty independently of totalRow, since nothing here ties the list to the
     * counters.
     */
    public List<Products> products;

    /**
     * price, marketPrice, sales and stock are ints, so a missing value reads as 0, not null;
     * isMarketable is a Boolean wrapper and can be null.
     */
    public class Products implements Serializable {
      /**
       * id : int
       * name : String
       * caption : String
       * thumbnail : String
       * price : int
       * marketPrice : int
       * sales : int
       * stock : int
       * sn : String
       * createTime : String
       * productCategoryId : int
       * productStoreId : int
       * updateTime : String
       * version : String
       * isMarketable : Boolean
       * isRecommend : int
       * sortNum : int
       * parameterValue : String
       * productStore : ProductStore
       */

      public int          id;
      public String       name;
      public String       caption;
      public String       thumbnail;
      public int          price;
      public int          marketPrice;
      public int          sales;
      public int          stock;
      public String       sn;
      public String       createTime;
      public int          productCategoryId;
      public int          productStoreId;
      public String       updateTime;
      public String       version;
      public Boolean      isMarketable;
      public int          isRecommend;
      public int          sortNum;
      public String       parameterValue;
      /**
       * Nested per product, so the same store's details repeat in every product that carries it.
       */
      public ProductStore productStore;

      /**
       * Keeps latitude and longitude as Strings, so they must be parsed before any distance math;
       * orderMinAmount is an int and reads 0 when unset.
       */
      public class ProductStore implements Serializable {
        /**
         * id : int
         * storeName : String
         * companyName : String
         * phone : String
         * productStoreId : int
         * cardNo : String
         * storeLogo : String
         * orderMinAmount : int
         * businessStartTime : String
         * businessEndTime : String
         * provinceName : String
         * cityName : String
         * countyName : String
         * addressName : String
         * latitude : String
         * longitude : String
         * createTime : String
         * realName : String
         * updateTime : String
         * userId : int
         * version : String
         * storeLogoTemp : String
         */

        public int    id;
        public String storeName;
        public String companyName;
        public String phone;
        public int    productStoreId;
        public String cardNo;
        public String storeLogo;
        public int    orderMinAmount;
        public String businessStartTime;
        public String businessEndTime;
        public String provinceName;
        public String cityName;
        public String countyName;
        public String addressName;
        public String latitude;
        public String longitude;
        public String createTime;
        public String realName;
        public String updateTime;
        public int    userId;
        public String version;
        public String storeLogoTemp;

        @Override public String toString() {
          String elementStr = "";
          Field[] fields = getClass().getFields();
          for (Field field : getClass().getFields()) {
            try {
              elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
          }
          // For a store with only id=3 and storeName="S" set, the output reads ProductStore[
          // followed by id=3\n,storeName=S\n,companyName=null\n and so on, in getFields order; it
          // closes with the last field's value, a newline and ] once the final comma is cut.
          elementStr = getClass().getSimpleName() + "[" + (
            fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
            + "]";
          return elementStr;
        }
      }

      @Override public String toString() {
        String elementStr = "";
        Field[] fields = getClass().getFields();
        // The loop reads a fresh getFields array, while the one stored above serves only the
        // length check below.
        for (Field field : getClass().getFields()) {
          try {
            elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
          } catch (Exception e) {
          }
        }
        // The productStore value is printed by its own toString, so each product's text carries a
        // full nested ProductStore[...] block.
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
        // The products value prints through List.toString, so the Products blocks appear inside [
        // ] separated by a comma and space.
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
    // A null data prints as data=null instead of failing, since string concatenation turns null
    // into text.
    elementStr = getClass().getSimpleName() + "[" + (
      fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
      + "]";
    return elementStr;
  }
}
