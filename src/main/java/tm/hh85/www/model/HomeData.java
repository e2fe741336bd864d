/*
 * Feed item that adds type, title, cover and a list of side cover maps to ForumData, all built
 * from one JSON object by from. Each field is read with optString, so a missing key becomes an
 * empty string rather than an error. Missing photo or side arrays leave the lists empty.
 */
package tm.hh85.www.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeData extends ForumData {

    private String type, title, cover;
    private ArrayList<HashMap<String,String>> sideData = new ArrayList<>();

    /**
     * The lists are created before the loops, so they are non-null even when the JSON has no photo
     * entries.
     */
    public static HomeData from(JSONObject json) {
        HomeData bean = new HomeData();
        bean.type = json.optString("type");
        bean.title = json.optString("title");
        bean.cover = json.optString("cover");
        bean.setInfo(json.optString("info"));
        bean.setId(json.optString("id"));
        bean.setAvatar(json.optString("avatar"));
        bean.setNickname(json.optString("nickname"));
        bean.setCate(json.optString("cate"));
        bean.setComment(json.optString("comment"));
        bean.setHits(json.optString("hits"));
        bean.setShijian(json.optString("shijian"));
        bean.setThumb(new ArrayList<>());
        bean.setPhoto(new ArrayList<>());
        JSONArray photoArray = json.optJSONArray("photo");
        for (int k = 0; photoArray != null && k < photoArray.length(); k++) {
            // For photo [{thumb:a, photo:b}, {thumb:c, photo:d}], thumb becomes [a, c] and photo
            // becomes [b, d].
            bean.getThumb().add(photoArray.optJSONObject(k).optString("thumb"));
            bean.getPhoto().add(photoArray.optJSONObject(k).optString("photo"));
        }
        JSONArray sideArray = json.optJSONArray("side");
        for (int k = 0; sideArray != null && k < sideArray.length(); k++) {
            // Each side entry becomes a one-key map holding its cover. The singletonMap is copied
            // into a HashMap because a singletonMap cannot be modified.
            bean.sideData.add(new HashMap<>(Collections.singletonMap("cover", sideArray.optJSONObject(k).optString("cover"))));
        }
        return bean;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public ArrayList<HashMap<String,String>> getSideData() {
        return sideData;
    }
}
