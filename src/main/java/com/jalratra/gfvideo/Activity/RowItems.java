/*
 * A plain holder whose getters and setters read and replace each field without checks. The photo
 * array is stored by reference, so later changes to it show through getPhoto().
 */
package com.jalratra.gfvideo.Activity;

/**
 * One contact entry: name, number, photo bytes and a video path.
 */
public class RowItems {

    private String name;
    private String number;
    /**
     * The image's bytes; MainActivity.getImage decodes them.
     */
    private byte[] photo;
    private String videoPath;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public RowItems(String name, String number, byte[] photo, String videoPath) {
        this.name = name;
        this.number = number;
        this.photo = photo;
        this.videoPath = videoPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String Number) {
        this.number = Number;
    }


    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
