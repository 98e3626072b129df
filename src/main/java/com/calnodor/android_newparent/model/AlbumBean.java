/*
 * Holds one album's data as strings: id, name, pid, description, creation time, photo count and
 * cover, each with a plain getter and setter. Serializable lets a whole album be written out with
 * Java serialization.
 */
package com.calnodor.android_newparent.model;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    private String id;
    private String album_name;
    private String pid;
    private String photo_description;
    private String create_time;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String photoCount;

    public String getId() {
        return id;
    }

    public String getAlbum_cover() {
        return album_cover;
    }

    public void setAlbum_cover(String album_cover) {
        this.album_cover = album_cover;
    }

    private String album_cover;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is the only constructor and it takes the album name, so Java adds no no-argument
     * constructor; code that builds an AlbumBean must pass a name, and every other field stays
     * null until its setter runs.
     */
    public AlbumBean(String name) {
        album_name = name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPhoto_description() {
        return photo_description;
    }

    public void setPhoto_description(String photo_description) {
        this.photo_description = photo_description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }
}
