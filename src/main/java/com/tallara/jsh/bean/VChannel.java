/*
 * Holds a channel's cname and cat strings; it is Serializable, so instances can travel where Java
 * serialization is used, and the constructor requires both values up front.
 */
package com.tallara.jsh.bean;

import java.io.Serializable;

/**
 * 首页顶部频道栏目
 */

public class VChannel implements Serializable {
    private String cname;
    private String cat;

    public VChannel(String cname, String cat) {
        this.cname = cname;
        this.cat = cat;
    }

    public String getCat() {
        return cat;
    }

    public String getCname() {
        return cname;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
