// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ListResultBean<T> extends ResultBean {
    private List<T> items;

    public List<T> getItems() { return items; }
}
