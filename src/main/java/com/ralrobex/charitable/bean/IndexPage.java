/*
 * Gathers the sections of an index page into one serializable object: a notice, ystdMoney, give
 * and donate rankings, stats, reward, donate and regbonus. Each section is a nested bean of string
 * fields with plain getters and setters. Nothing here converts or checks values, so amounts,
 * counts and dates stay as text. Any section may be null when it was never set.
 */
package com.ralrobex.charitable.bean;

import java.io.Serializable;
import java.util.List;

public class IndexPage implements Serializable {
    private Notice notice;
    private YstdMoney ystdMoney;
    /**
     * Both ranking lists keep the order they were given in; nothing here sorts or limits them.
     */
    private List<GiveRank> giveRank;
    private List<DonateRank> donateRank;
    private Stats stats;
    private Reward reward;
    private Donate donate;
    private Regbonus regbonus;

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

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<GiveRank> getGiveRank() {
        return giveRank;
    }

    public void setGiveRank(List<GiveRank> giveRank) {
        this.giveRank = giveRank;
    }

    /**
     * Like getGiveRank, this returns the stored list, not a copy.
     */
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
     * Every nested section implements Serializable too; Java serialization of IndexPage needs this
     * because it holds them as fields. Notice pairs an id string with its text.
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
     * Only two string values, named rate10 and rate20 as in Reward, but they are stored separately
     * from Reward's fields.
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
     * One row of the give ranking: a name and its give value, both as text.
     */
    public static class GiveRank implements Serializable {
        private String name;
        private String give;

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
     * Same shape as GiveRank, but the value is the donate string.
     */
    public static class DonateRank implements Serializable {
        private String name;
        private String donate;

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
     * Three totals kept as strings; callers must parse them before doing arithmetic.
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
     * rate10 and rate20 sit alongside static10, static20 and a date; all five are independent
     * strings with no link enforced between them.
     */
    public static class Reward implements Serializable {
        private String rate10;
        private String rate20;
        private String date;
        private String static10;
        private String static20;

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
     * Four strings. The getters are listed in a different order from the fields, which has no
     * effect on behavior.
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
     * Three strings, leader, newuser and surplus, set and read as they are with no defaults.
     */
    public static class Regbonus implements Serializable {
        private String leader;
        private String newuser;
        private String surplus;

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
}
