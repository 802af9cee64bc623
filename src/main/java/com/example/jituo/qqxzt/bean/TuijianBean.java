/*
 * Plain data holder for one entry: ids, an image and a link string, a start and end day, validity
 * and sequence numbers, a creation time and a free-form remark. Unlike FontBean it extends
 * nothing, so it has no persistence behaviour of its own. Each field has a matching getter and
 * setter that assign the value as given, and toString prints them all.
 */
package com.example.jituo.qqxzt.bean;

public class TuijianBean {

    private int tj_id;//推荐对应id
    private int category_id;//分类id
    private String big_image;//大图
    /**
     * Held as a String, while tj_id and category_id are ints.
     */
    private String info_id;//详情图id
    private String title;//推荐title

    private String url;
    /**
     * Both day values are kept as raw Strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String begin_day;//开始时间
    private String end_day;//结束时间

    /**
     * An int rather than a boolean, and this class attaches no meaning to its values.
     */
    private int is_valid;
    /**
     * Stored only; nothing in this class sorts entries by it.
     */
    private int seq_no;
    private String time_create;
    /**
     * Typed as Object so it can hold a value of any type, including null.
     */
    private Object remark;

    public int getTj_id() {
        return tj_id;
    }

    public void setTj_id(int tj_id) {
        this.tj_id = tj_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getTitle() {
        return title;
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

    public String getBegin_day() {
        return begin_day;
    }

    public void setBegin_day(String begin_day) {
        this.begin_day = begin_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public int getIs_valid() {
        return is_valid;
    }

    /**
     * Accepts any int with no range check.
     */
    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public int getSeq_no() {
        return seq_no;
    }

    public void setSeq_no(int seq_no) {
        this.seq_no = seq_no;
    }

    public String getTime_create() {
        return time_create;
    }

    public void setTime_create(String time_create) {
        this.time_create = time_create;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints remark through its own toString without quotes, unlike the String fields, so a
        // null remark shows as null.
        return "TuijianBean{" +
                "tj_id=" + tj_id +
                ", category_id=" + category_id +
                ", big_image='" + big_image + '\'' +
                ", info_id='" + info_id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", begin_day='" + begin_day + '\'' +
                ", end_day='" + end_day + '\'' +
                ", is_valid=" + is_valid +
                ", seq_no=" + seq_no +
                ", time_create='" + time_create + '\'' +
                ", remark=" + remark +
                '}';
    }
}
