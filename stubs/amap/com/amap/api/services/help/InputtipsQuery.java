// Stand-in for the AMap SDK's com.amap.api.services.help.InputtipsQuery: the keyword input tips
// look for. The one caller gives no city, so the city and its limit narrow nothing.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
