/*
 * Holds one training entry for ListTrainningAdapter: an image resource id and six strings shown as
 * text. All fields are set once by the constructor and only read through getters, so an entry does
 * not change after it is built.
 */
package com.tc186.model;

/**
 * One training entry: image resource, name, title, three figures and a description.
 */
public class Trainning {
    /**
     * A drawable resource id, which the adapter passes to ImageView.setImageResource.
     */
    private int image;
    private String name;
    private String title;
    private String figure1;
    private String figure2;
    private String figure3;
    private String content;

    public Trainning(int image, String name, String title, String figure1, String figure2, String figure3, String content) {
        this.image = image;
        this.name = name;
        this.title = title;
        this.figure1 = figure1;
        this.figure2 = figure2;
        this.figure3 = figure3;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFigure1() {
        return figure1;
    }

    public String getFigure2() {
        return figure2;
    }

    public String getFigure3() {
        return figure3;
    }

    public String getContent() {
        return content;
    }
}
