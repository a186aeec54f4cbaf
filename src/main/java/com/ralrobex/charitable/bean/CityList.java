/*
 * Carries one row of a city ranking (rank, city name and spending amount), each with a getter and
 * setter, and is Serializable.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * One row of the city love-consumption ranking.
 */
public class CityList implements Serializable {
    private int ranking;//排名
    private String city;//城市
    /**
     * amount is a String, so sorting by it needs parsing; StringUtil.isString can shape it for
     * display.
     */
    private String amount;//消费金额

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
