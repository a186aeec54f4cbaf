/*
 * Models a love-bean record in two shapes that share one class: daily summaries built from ondate,
 * lovenumlist and des, and single records built from datetime, nickName, subtype, amount, num and
 * role. Fields of the shape not in use stay null unless the data supplies them. Gson maps the JSON
 * keys "num", "1" and "2" onto numX, _$1 and _$2 through @SerializedName. Every value is a String,
 * and nothing here parses them.
 */
package com.ralrobex.charitable.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 爱心豆记录：from=1 的按天汇总（ondate, lovenumlist, des），from=2/3 的单条记录。
 */
public class LoveItem implements Serializable {
    private String ondate;
    /**
     * Each entry pairs a subtype with its count for that day; the list is null when the record has
     * none.
     */
    private List<LovenumlistBean> lovenumlist;
    /**
     * Splits the day into two sections that are keyed "1" and "2" in the JSON.
     */
    private DesBean des;
    private String datetime;
    private String nickName;
    private String subtype;
    private String amount;
    private String num;
    private String role;

    public String getOndate() {
        return ondate;
    }

    public List<LovenumlistBean> getLovenumlist() {
        return lovenumlist;
    }

    public DesBean getDes() {
        return des;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getAmount() {
        return amount;
    }

    public String getNum() {
        return num;
    }

    public String getRole() {
        return role;
    }

    public static class LovenumlistBean implements Serializable {
        private String subtype;
        /**
         * Binds the JSON key num to numX, so renaming the field does not change the key it reads.
         */
        @SerializedName("num")
        private String numX;

        public String getSubtype() {
            return subtype;
        }

        public String getNumX() {
            return numX;
        }
    }

    public static class DesBean implements Serializable {
        @SerializedName("1")
        private SectionBean _$1;
        @SerializedName("2")
        private SectionBean _$2;

        public SectionBean get_$1() {
            return _$1;
        }

        public SectionBean get_$2() {
            return _$2;
        }

        /**
         * Each section pairs move and quiet amounts, each with a worth and an incentive figure,
         * all as unparsed Strings.
         */
        public static class SectionBean implements Serializable {
            private String move_num;
            private String move_num_worth;
            private String move_num_incentive;
            private String quiet_num;
            private String quiet_num_worth;
            private String quiet_num_incentive;

            public String getMove_num() {
                return move_num;
            }

            public String getMove_num_worth() {
                return move_num_worth;
            }

            public String getMove_num_incentive() {
                return move_num_incentive;
            }

            public String getQuiet_num() {
                return quiet_num;
            }

            public String getQuiet_num_worth() {
                return quiet_num_worth;
            }

            public String getQuiet_num_incentive() {
                return quiet_num_incentive;
            }
        }
    }
}
