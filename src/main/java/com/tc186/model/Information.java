package com.tc186.model;

/**
 * One information entry: image resource, title, date and the link of the article.
 */
public class Information {
    private int image;
    private String title;
    private String date;
    private String link;

    public Information(int image, String title, String date, String link) {
        this.image = image;
        this.title = title;
        this.date = date;
        this.link = link;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}
