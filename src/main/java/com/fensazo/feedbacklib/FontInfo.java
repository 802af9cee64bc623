package com.fensazo.feedbacklib;

/**
 * A downloadable font as font.getlist lists it: its name, file address and preview image.
 */
public class FontInfo {
    /**
     * Filled by Gson from the keys name, url and img; there are no setters.
     */
    private String name;
    private String url;
    private String img;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    /**
     * Leaves out img.
     */
    @Override
    public String toString() {
        return "FontInfo{name='" + name + "', url='" + url + "'}";
    }
}
