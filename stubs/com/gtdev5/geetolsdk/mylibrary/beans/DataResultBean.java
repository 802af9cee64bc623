// Stand-in for the maker's SDK (not to be had here): a bean the app reads, filled by Gson from the stand-in server.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> extends ResultBean {
    private T data;

    public T getData() { return data; }

    @Override
    public String toString() { return "DataResultBean{data=" + data + "}"; }
}
