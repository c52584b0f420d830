/*
 * Plain data holder for one audio entry: an id string, a display name, a raw resource id, a color
 * int and a view-type int. They are set through the five-argument constructor or the setters and
 * read back through matching getters, with no checks or derived values.
 */
package com.quavetia.app.keshek.models;

public class SongItem {

    String id;
    String songName;
    int songResID;
    int color;
    int viewType;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public SongItem(){}

    //constructor
    public SongItem(String id, String songName, int songResID, int color, int type){
        this.id         = id;
        this.songName   = songName;
        this.songResID  = songResID;
        this.color      = color;
        this.viewType   = type;
    }

    //getters

    public int getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongResID() {
        return songResID;
    }

    public int getViewType() {
        return viewType;
    }

    //setters
    public void setColor(int color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongResID(int songResID) {
        this.songResID = songResID;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
