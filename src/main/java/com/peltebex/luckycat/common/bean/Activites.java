package com.peltebex.luckycat.common.bean;

/** A cloud activity shown in the start-up pop-up. */
public class Activites {
    private String id;
    private String title;
    private String url;
    private String button_text;
    private String open_type;
    private String status;
    private String times;
    private String img_url;
    private String user_type;
    private String create_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
