/*
 * Holds the index page's data as one Serializable object: six single sections (Stats, Reward,
 * Donate, Regbonus, Notice, YstdMoney) and three lists (donation rank, give rank and cities).
 * Every value, counts and amounts included, is a String, so callers parse numbers themselves and
 * must expect null for anything never set. All nine nested classes are static and implement
 * Serializable, which serializing the outer object needs whenever those fields are filled. No
 * class here declares serialVersionUID, so the runtime derives one from the class shape. Adding or
 * changing fields therefore makes earlier serialized copies unreadable.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;
import java.util.List;

public class IndexPageNew implements Serializable{

    /**
     * The single-object fields start as null and stay that way until their setters are called.
     */
    private Stats stats;
    private Reward reward;
    private Donate donate;
    private Regbonus regbonus;
    private Notice notice;
    private YstdMoney ystdMoney;
    /**
     * The list fields are null, not empty, until set, so code that loops over them needs a null
     * check.
     */
    private List<DonateRank> donateRank;
    private List<GiveRank> giveRank;
    private List<CityList> citylist;

    /**
     * Getters hand back the stored list itself, so a caller that edits it changes this object.
     */
    public List<CityList> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<CityList> citylist) {
        this.citylist = citylist;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public YstdMoney getYstdMoney() {
        return ystdMoney;
    }

    public void setYstdMoney(YstdMoney ystdMoney) {
        this.ystdMoney = ystdMoney;
    }

    public List<GiveRank> getGiveRank() {
        return giveRank;
    }

    public void setGiveRank(List<GiveRank> giveRank) {
        this.giveRank = giveRank;
    }

    public List<DonateRank> getDonateRank() {
        return donateRank;
    }

    public void setDonateRank(List<DonateRank> donateRank) {
        this.donateRank = donateRank;
    }

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public Donate getDonate() {
        return donate;
    }

    public void setDonate(Donate donate) {
        this.donate = donate;
    }

    public Regbonus getRegbonus() {
        return regbonus;
    }

    public void setRegbonus(Regbonus regbonus) {
        this.regbonus = regbonus;
    }

    /**
     * Three totals kept as text: sumMoney, userCount and busCount; nothing here adds or checks
     * them.
     */
    public static class Stats implements Serializable {

        private String sumMoney;
        private String userCount;
        private String busCount;

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getBusCount() {
            return busCount;
        }

        public void setBusCount(String busCount) {
            this.busCount = busCount;
        }

    }

    /**
     * Two rate and static pairs, suffixed 10 and 20, plus a date string; each getter and setter
     * reads or writes only the field of the same name.
     */
    public static class Reward implements Serializable {

        private String static20;
        private String date;
        private String rate20;
        private String rate10;
        private String static10;

        public String getRate10() {
            return rate10;
        }

        public void setRate10(String rate10) {
            this.rate10 = rate10;
        }

        public String getRate20() {
            return rate20;
        }

        public void setRate20(String rate20) {
            this.rate20 = rate20;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatic10() {
            return static10;
        }

        public void setStatic10(String static10) {
            this.static10 = static10;
        }

        public String getStatic20() {
            return static20;
        }

        public void setStatic20(String static20) {
            this.static20 = static20;
        }

    }

    /**
     * Four text values for the donation section: count, lastdate, lastNum and notNum.
     */
    public static class Donate implements Serializable {

        private String count;
        private String lastdate;
        private String lastNum;
        private String notNum;

        public String getNotNum() {
            return notNum;
        }

        public void setNotNum(String notNum) {
            this.notNum = notNum;
        }

        public String getLastNum() {
            return lastNum;
        }

        public void setLastNum(String lastNum) {
            this.lastNum = lastNum;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getLastdate() {
            return lastdate;
        }

        public void setLastdate(String lastdate) {
            this.lastdate = lastdate;
        }

    }

    /**
     * Three text values: leader, surplus and newuser, with no link between them in this code.
     */
    public static class Regbonus implements Serializable {

        private String leader;
        private String surplus;
        private String newuser;

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getLeader() {
            return leader;
        }

        public void setLeader(String leader) {
            this.leader = leader;
        }

        public String getNewuser() {
            return newuser;
        }

        public void setNewuser(String newuser) {
            this.newuser = newuser;
        }

    }

    /**
     * An id and text pair; the id is a String, so any numeric comparison needs parsing.
     */
    public static class Notice implements Serializable {

        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Has the same rate10 and rate20 names as Reward, but it is a separate class, and setting one
     * never changes the other.
     */
    public static class YstdMoney implements Serializable {

        private String rate10;
        private String rate20;

        public String getRate10() {
            return rate10;
        }

        public void setRate10(String rate10) {
            this.rate10 = rate10;
        }

        public String getRate20() {
            return rate20;
        }

        public void setRate20(String rate20) {
            this.rate20 = rate20;
        }
    }

    /**
     * One entry of the giveRank list, a name with its give value; nothing here sorts the list, so
     * order is as stored.
     */
    public static class GiveRank implements Serializable {

        private String give;
        private String name;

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

    /**
     * One entry of the donateRank list, built the same way as GiveRank but with a donate value.
     */
    public static class DonateRank implements Serializable {

        private String donate;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDonate() {
            return donate;
        }

        public void setDonate(String donate) {
            this.donate = donate;
        }


    }

    /**
     * One entry of the citylist, pairing a city with its amount string.
     */
    public static  class CityList implements Serializable {
        private String amount;
        private String city;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

}
