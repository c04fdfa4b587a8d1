package com.velnefen.insight.bean;

public class UserInfoInput {

    /**
     * nickName : nickName
     * headImgUrl : headImgUrl
     * sex : 1
     * birthday : 01/01/1950
     * email : email
     */

    public String nickName;
    public String headImgUrl;
    public Integer sex;
    /**
     * birthday is sent as text such as 01/01/1950, while UserOutput.birthday is a long.
     */
    public String birthday;
    public String email;
}
