/*
 * One saved reply: imgPath is the picture's path, which the lookup by path matches on, and result
 * holds the raw JSON text. The three-argument constructor takes id, imgPath and result in column
 * order for HistoryBeanDao.readEntity.
 */
package com.alnonix.xyewu.Bean.SQL;

/**
 * Entity stored by HistoryBeanDao in HISTORY_BEAN: the recognition reply saved for a picture.
 */
public class HistoryBean {
    private Long id;
    private String imgPath;
    private String result;

    public HistoryBean(Long id, String imgPath, String result) {
        this.id = id;
        this.imgPath = imgPath;
        this.result = result;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
