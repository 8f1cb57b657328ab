/*
 * Holds a payment-setup response. The top-level status fields wrap a Data object, whose three
 * nested parts carry a payment record, an Alipay block and a Wxpay block. Every class is a plain
 * public-field holder, and each toString reads its own public fields by reflection. Printing the
 * root therefore walks the whole tree through nested toString calls. The inner classes are
 * non-static, so a Payment, Alipay or Wxpay instance exists only inside a Data, which exists only
 * inside the outer entity.
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;

public class AliPayRechargeEntity implements Serializable {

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
   * These Boolean wrappers can stay null, unlike the primitive int fields beside them, which read
   * as 0 when unset; toString prints null as the text null.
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
   * Groups the three payment parts; getFields does not promise any order, so the printed order of
   * payment, alipay and wxpay may differ from the declaration order.
   */
  public class Data implements Serializable {
    /**
     * alipay : Alipay
     * wxpay : Wxpay
     * payment : Payment
     */

    public Payment payment;
    public Alipay  alipay;
    public Wxpay   wxpay;

    /**
     * Every amount and time in the payment record is a String, so payAmount or orderAmount must be
     * parsed before any arithmetic.
     */
    public class Payment implements Serializable {
      /**
       * id : String
       * orderId : String
       * payAmount : String
       * orderAmount : String
       * payWay : String
       * status : String
       * paymentProduct : String
       * content : String
       * extra : String
       * remark : String
       * createTime : String
       * updateTime : String
       * userId : String
       */

      public String id;
      public String orderId;
      public String payAmount;
      public String orderAmount;
      public String payWay;
      public String status;
      public String paymentProduct;
      public String content;
      public String extra;
      public String remark;
      public String createTime;
      public String updateTime;
      public String userId;

      @Override public String toString() {
        String elementStr = "";
        Field[] fields = getClass().getFields();
        // A field whose read throws is skipped silently, and the rest of the output continues.
        for (Field field : getClass().getFields()) {
          try {
            // Each field adds name=value, a newline and a comma; a nested object's value comes
            // from its own toString.
            elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
          } catch (Exception e) {
          }
        }
        // Cutting one character drops only the final comma and keeps its newline before the
        // closing bracket.
        elementStr = getClass().getSimpleName() + "[" + (
          fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
          + "]";
        return elementStr;
      }
    }

    public class Alipay implements Serializable {
      /**
       * pid : String
       * rsa2 : String
       * appid : String
       */

      public String pid;
      public String rsa2;
      public String appid;

      @Override public String toString() {
        String elementStr = "";
        Field[] fields = getClass().getFields();
        for (Field field : getClass().getFields()) {
          try {
            elementStr += field.getName() + "=" + field.get(this) + "\n" + ",";
          } catch (Exception e) {
          }
        }
        // For pid="p", rsa2=null and appid="a", this gives Alipay[pid=p\n,rsa2=null\n,appid=a\n],
        // with the fields in getFields order.
        elementStr = getClass().getSimpleName() + "[" + (
          fields.length == 0 ? elementStr : elementStr.substring(0, elementStr.length() - 1))
          + "]";
        return elementStr;
      }
    }

    /**
     * Has a single field, so its toString yields Wxpay[sign=...\n] with no comma left after the
     * cut.
     */
    public class Wxpay implements Serializable {
      /**
       * sign : String
       */

      public String sign;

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
     * Prints payment, alipay and wxpay through their own toString via string concatenation, so the
     * output nests one bracketed block inside another.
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

  /**
   * The root output embeds the Data block, so one call prints the whole response.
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
