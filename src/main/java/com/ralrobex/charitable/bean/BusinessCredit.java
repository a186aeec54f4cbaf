/*
 * Holds a credit listing: a total count and a list of business entries, each with cover, name,
 * province, city and address.
 */
package com.ralrobex.charitable.bean;

import java.util.List;

/**
 * 商家信用
 */
public class BusinessCredit {
    private int total;//不良信用商家合计
    /**
     * total is a separate field, and nothing here ties it to the list size.
     */
    private List<Item> list;

    public int getTotal() {
        return total;
    }

    public List<Item> getList() {
        return list;
    }

    /**
     * Static so entries exist without an outer BusinessCredit instance.
     */
    public static class Item {
        private String cover;
        private String name;
        private String prov;
        private String city;
        private String addr;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getAddr() {
            return addr;
        }
    }
}
