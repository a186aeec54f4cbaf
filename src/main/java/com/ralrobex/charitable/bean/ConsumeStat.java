/*
 * Holds one date's consumption figures as up to four Rate entries, each with sum, love and bean
 * strings. getList lazily builds a list of the non-null rates in rate10, rate20, rate30, rate40
 * order and caches it. setList replaces that cache.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消费统计
 */
public class ConsumeStat implements Serializable {
    private String date;// 日期

    private Rate rate10;
    private Rate rate20;
    private Rate rate30;
    private Rate rate40;

    /**
     * Cache for getList; it stays null until the first getList call or a setList call.
     */
    private List<Rate> list;

    public List<Rate> getList() {
        // Built only once. A later setRate call does not change a built list: if rate20 was null
        // at the first call, the list is [rate10, rate30, rate40] and stays that way. Passing null
        // to setList makes the next getList rebuild it.
        if (list == null) {
            list = new ArrayList<>();
            if (rate10 != null)
                list.add(rate10);
            if (rate20 != null)
                list.add(rate20);
            if (rate30 != null)
                list.add(rate30);
            if (rate40 != null)
                list.add(rate40);
        }
        return list;
    }

    public void setList(List<Rate> list) {
        this.list = list;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Rate getRate10() {
        return rate10;
    }

    public void setRate10(Rate rate10) {
        this.rate10 = rate10;
    }

    public Rate getRate20() {
        return rate20;
    }

    public void setRate20(Rate rate20) {
        this.rate20 = rate20;
    }

    public Rate getRate30() {
        return rate30;
    }

    public void setRate30(Rate rate30) {
        this.rate30 = rate30;
    }

    public Rate getRate40() {
        return rate40;
    }

    public void setRate40(Rate rate40) {
        this.rate40 = rate40;
    }

    /**
     * One rate entry: all three values are kept as unparsed strings, so callers do any number
     * conversion.
     */
    public static class Rate implements Serializable {
        private String sum;
        private String love;
        private String bean;

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public String getBean() {
            return bean;
        }

        public void setBean(String bean) {
            this.bean = bean;
        }
    }

}
