/*
 * Plain data holder for one status row: its id, type (category), fav flag, status text, news flag
 * and upflag string. The constructors each fill a different subset of fields, so fields they skip
 * keep Java defaults (0 for ints, null for strings). ListDetails reads getNews to decide whether
 * to decrement the unread counter, getType for the detail screen and getStatus for sharing and
 * copying.
 */
package com.telmenia.marathistatus;

public class Status {
    int id;
    int type;
    int fav;
    String status;
    int news;

    String upflag;

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public String getUpflag() {
        return upflag;
    }

    public void setUpflag(String upflag) {
        this.upflag = upflag;
    }

    public Status(int id, int type, int fav, String status, String upflag) {
        this.id = id;
        this.type = type;
        this.fav = fav;
        this.status = status;
        this.upflag = upflag;
    }

    public Status(String status, int id) {
        this.status = status;
        this.id = id;
    }

    public Status(int id, int type, String status) {
        this.id = id;
        this.type = type;
        this.status = status;
    }

    /**
     * The only constructor that sets news, which the list's tap handler checks for the value 1.
     */
    public Status(int id, int type, int fav, String status, int news) {
        this.id = id;
        this.type = type;
        this.fav = fav;
        this.status = status;
        this.news = news;
    }

    public Status(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
