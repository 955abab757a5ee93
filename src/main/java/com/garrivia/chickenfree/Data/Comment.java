package com.garrivia.chickenfree.Data;

/**
 * One stored shopping list entry: a recipe title, its url or short code, its ingredients joined by
 * commas and their check flags ("0" or "1") joined by commas in the same order.
 */
public class Comment {
    private long id;
    private String comment;
    private String cat;
    private String url;
    private String check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
