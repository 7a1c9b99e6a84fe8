/*
 * Reads one region from a JSON object. A missing name gives an empty string, and a missing or
 * non-array child leaves the city list empty.
 */
package com.caltano.mapstreet.common.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A region of assets/city.json: its name and the names of its cities. */
public class RegionBean {
    private String name;
    private List<String> child = new ArrayList<>();

    public void fromJSON(JSONObject json) {
        name = json.optString("name");
        JSONArray cities = json.optJSONArray("child");
        // Cities are appended, so calling fromJSON twice on one bean adds the second list to the
        // first.
        for (int i = 0; cities != null && i < cities.length(); i++) {
            child.add(cities.optString(i));
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getChild() {
        return child;
    }
}
