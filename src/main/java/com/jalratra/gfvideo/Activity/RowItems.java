package com.jalratra.gfvideo.Activity;

/**
 * One contact entry: name, number, photo bytes in path, and a video path.
 */
public class RowItems {

    private String name;
    private String number;
    /**
     * Holds image bytes rather than a file path; MainActivity.getImage decodes such bytes.
     */
    private byte[] path;
    private String videoPath;

    public RowItems(String name, String number, byte[] path, String videoPath) {
        this.name = name;
        this.number = number;
        this.path = path;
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


    public byte[] getPath() {
        return path;
    }

    public void setPath(byte[] path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
