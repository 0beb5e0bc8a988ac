/*
 * Abstract base for region-picker entries that exposes a code and a name and stays Parcelable.
 */
package com.tallara.jsh.bean;

import android.os.Parcelable;

/**
 * 基础的区域选择bean
 */
public abstract class BaseAddressBean implements Parcelable{

    public abstract String getCode();//最底层本身编码，例如北京市，则其编码为110000
    public abstract String getName();

}
