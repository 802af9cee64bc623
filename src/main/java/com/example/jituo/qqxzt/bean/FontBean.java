/*
 * Holds one font entry as a LitePal model: extending DataSupport lets instances be stored through
 * LitePal, and plain getters and setters read and write every field without checks. The two
 * constructors build two kinds of entry. One carries only an int icon, a name and two flags. The
 * other carries cloud and local paths, an image string and a downloaded flag, but no icon. Any
 * field a constructor skips keeps its Java default (null, 0 or false) until a setter fills it.
 */
package com.example.jituo.qqxzt.bean;

import org.litepal.crud.DataSupport;

public class FontBean extends DataSupport {
    private int fontIcon;
    private String fontName;
    private boolean isFree;
    private boolean needDown;

    private String downloadPath;//云端路径
    private String localPath;//存放在本地的路径

    /**
     * Neither constructor assigns this, so it stays 0 on a freshly built instance until setID is
     * called.
     */
    private int ID;
    private String fontImage;

    private boolean isDownload;//标记是否已经下载


    /**
     * 封装本地字体信息
     *
     * @param fontIcon 字体icon
     * @param fontName 字体名称
     * @param isFree   是否免费
     * @param needDown 是否需要下载
     */
    public FontBean(int fontIcon, String fontName, boolean isFree, boolean needDown) {
        // Builds the icon-based entry: downloadPath, localPath and fontImage stay null and
        // isDownload stays false, so code reading those fields must allow for null here.
        this.fontIcon = fontIcon;
        this.fontName = fontName;
        this.isFree = isFree;
        this.needDown = needDown;
    }

    /**
     * Leaves fontIcon at 0.
     */
    public FontBean(String fontName, String downloadPath, String localPath, String fontImage, boolean isDownload, boolean isFree, boolean needDown) {
        this.fontName = fontName;
        this.downloadPath = downloadPath;
        this.localPath = localPath;
        this.fontImage = fontImage;
        this.isDownload = isDownload;
        this.isFree = isFree;
        this.needDown = needDown;
    }

    public String getFontImage() {
        return fontImage;
    }

    public void setFontImage(String fontImage) {
        this.fontImage = fontImage;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it; isDownload() and setDownload()
     * are the pair that read and write the flag.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getFontIcon() {
        return fontIcon;
    }

    public void setFontIcon(int fontIcon) {
        this.fontIcon = fontIcon;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isNeedDown() {
        return needDown;
    }

    public void setNeedDown(boolean needDown) {
        this.needDown = needDown;
    }

    @Override
    public String toString() {
        // Prints ID first and then every other field, wrapping the String fields in single quotes,
        // so a null path prints as 'null'.
        return "FontBean{" +
                "ID=" + ID +
                ", fontIcon=" + fontIcon +
                ", fontName='" + fontName + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", fontImage='" + fontImage + '\'' +
                ", isDownload=" + isDownload +
                ", isFree=" + isFree +
                ", needDown=" + needDown +
                '}';
    }
}
