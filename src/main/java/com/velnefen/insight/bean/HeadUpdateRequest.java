package com.velnefen.insight.bean;

/**
 * Request to update an avatar; content carries the image as base64.
 */
public class HeadUpdateRequest {

    /**
     * url : test2/84fff87c3f11446da5d538ecb829559d92523e80.jpeg
     * fileExtension : jpg
     * content : base64编码内容
     */

    public String url;
    public String fileExtension;
    public String content;
}
