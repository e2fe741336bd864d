/*
 * Mutable bean for one post: string fields and two image-URL lists, with plain getters and setters
 * and no validation. Every field stays null until something sets it; HomeData.from is what fills
 * it from JSON.
 */
package tm.hh85.www.model;

import java.util.ArrayList;

public class ForumData {

    private String id, avatar, nickname, cate, comment, hits, shijian, info;
    /**
     * thumb and photo are parallel lists. HomeData.from appends one entry to each per photo entry,
     * so index i of one list matches index i of the other. The getters return the lists
     * themselves, and HomeData.from adds to them through those getters.
     */
    private ArrayList<String> thumb, photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ArrayList<String> getThumb() {
        return thumb;
    }

    public void setThumb(ArrayList<String> thumb) {
        this.thumb = thumb;
    }

    public ArrayList<String> getPhoto() {
        return photo;
    }

    public void setPhoto(ArrayList<String> photo) {
        this.photo = photo;
    }
}
