/*
 * Holds a nested record: the outer object has a code, a msg and a Data. Data keeps page counters
 * and a list of entries. Each entry pairs one Store with a list of Products. All classes are inner
 * classes with public fields and no logic of their own. Every level has the same reflective
 * toString, so printing the outer object walks down through each entry, its store and each
 * product. An instance at any level can only be created from an instance of the class that
 * encloses it, e.g. product.data.new List().
 */
package com.britetor.szzj.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProductDataEntity implements Serializable {
    public int code;
    /**
     * If this is left null, toString prints data=null and stops there, and no nested text is
     * produced.
     */
    public Data data;
    public String msg;

    public class Data implements Serializable {
        /**
         * Here List means the nested class Data.List, not java.util.List, which this file does not
         * import. Each element is one store-and-products entry.
         */
        public ArrayList<List> list;
        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;

        @Override
        public String toString() {
            String str = "";
            // The JDK does not promise any order for getFields, so the order of fields in the text
            // may differ from the order in which they are declared.
            Field[] fields = getClass().getFields();
            for (Field field : getClass().getFields()) {
                try {
                    // If reading a field throws, the exception is caught and that field is left
                    // out of the text without any message; the loop goes on with the next field.
                    str += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
        }

        /**
         * The name shadows java.util.List inside Data. Any code in this file that needs the
         * collection interface must use its full name.
         */
        public class List implements Serializable {
            public Store store;
            /**
             * Printing this list calls ArrayList.toString, which in turn calls each Products
             * toString. A long list gives one long, multi-line string.
             */
            public ArrayList<Products> products;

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

            /**
             * One product of the enclosing entry. Its price, marketPrice, stock and sales are
             * ints, so an unset value reads as 0, not null.
             */
            public class Products implements Serializable {
                public int productStoreId;
                public String updateTime;
                public String name;
                public int price;
                public String thumbnail;
                public String caption;
                public String version;
                public int marketPrice;
                public String parameterValue;
                /**
                 * This is a boxed Boolean, so it can be null when never set, unlike the int fields
                 * around it.
                 */
                public Boolean isMarketable;
                public int isRecommend;
                public int sortNum;
                public int sales;
                public int stock;
                public int id;
                public String thumbnailTemp;
                public String sn;
                public String createTime;
                public int productCategoryId;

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

            /**
             * The store data for the enclosing entry. It shares the names id, productStoreId,
             * createTime, updateTime and version with Products, but each class stores its own
             * copy.
             */
            public class Store implements Serializable {
                public int userId;
                public String updateTime;
                public String version;
                public String phone;
                public String realName;
                public String companyName;
                public String storeLogo;
                public String cardNo;
                public String businessEndTime;
                public String businessStartTime;
                public String createTime;
                public int productStoreId;
                public String storeName;
                public String storeLogoTemp;
                public int orderMinAmount;
                public int id;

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
        }
    }

    @Override
    public String toString() {
        String str = "";
        // Only public fields are returned, so the synthetic reference that each inner class keeps
        // to its outer object never shows up in the text.
        Field[] fields = getClass().getFields();
        for (Field field : getClass().getFields()) {
            try {
                str += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // The substring removes just the final comma, leaving a newline before the closing
        // bracket, e.g. ProductDataEntity[code=0\n,data=null\n,msg=null\n].
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? str : str.substring(0, str.length() - 1)) + "]";
    }
}
