/*
 * Holds the full detail of one business: location, rating, contact, hours and business scope as
 * strings, an int collect flag, and three nested lists for discounts, images and recent comments.
 * Discount entries feed ListviewPreferAdapter. Comment entries take all their fields from
 * CommentLsit by extending it.
 */
package com.ralrobex.charitable.bean;

import java.util.List;

/**
 * 商家详情
 */
public class BusinessDetails {
    private String lat;
    private String lng;
    private String star;//评分
    private String name;
    private String cover;//封面图
    private String comment_count;//评价人数
    private String type;//"1" 为10系
    /**
     * The only int flag here: compare it with 0 or 1 rather than parsing a string.
     */
    private int collect;//0 未收藏 1 已收藏
    private String mobile;
    private String shophours;//营业时间
    private String addr;
    private String run;//经营范围
    /**
     * List getters return the field as held, so an unset list comes back null rather than empty.
     */
    private List<DiscountlistBean> discountlist;//优惠
    private List<ImglistBean> imglist;//商家图片
    private List<CommentlistBean> commentlist;//最近评论

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getStar() {
        return star;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getType() {
        return type;
    }

    public int getCollect() {
        return collect;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShophours() {
        return shophours;
    }

    public String getAddr() {
        return addr;
    }

    public String getRun() {
        return run;
    }

    public List<DiscountlistBean> getDiscountlist() {
        return discountlist;
    }

    public List<ImglistBean> getImglist() {
        return imglist;
    }

    public List<CommentlistBean> getCommentlist() {
        return commentlist;
    }

    /**
     * A static nested class, so ListviewPreferAdapter can name it as its item type.
     */
    public static class DiscountlistBean {
        private String title;//优惠内容

        public String getTitle() {
            return title;
        }
    }

    /**
     * RecyclerBusinessAdapter takes plain URL strings, so each getImgurl value is extracted before
     * the list is passed there.
     */
    public static class ImglistBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }

    /**
     * 详情中的最新评论, 与评论列表同字段
     */
    public static class CommentlistBean extends CommentLsit {
    }
}
