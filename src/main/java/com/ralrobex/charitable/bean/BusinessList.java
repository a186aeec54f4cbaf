/*
 * Carries one row of a merchant ranking (rank, merchant name and give-back figure), each with a
 * getter and setter, and is Serializable.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;

/**
 * One row of the merchant give-back ranking.
 */
public class BusinessList implements Serializable {
    private int ranking;//排名
    private String name;//商家名称
    /**
     * give is a String, so any arithmetic or formatting on it is left to the caller.
     */
    private String give;//让利

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }
}
