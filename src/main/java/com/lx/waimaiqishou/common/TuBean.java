package com.lx.waimaiqishou.common;

import com.lx.waimaiqishou.http.CommonBean;

import java.util.List;

/**
 * Reply of an image upload: the addresses of the stored images, one per uploaded file.
 */
public class TuBean extends CommonBean {

    private List<String> dataList;// 图片地址

    public List<String> getDataList() {
        return dataList;
    }
}
