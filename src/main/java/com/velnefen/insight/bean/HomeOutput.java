/*
 * Response wrapper holding the user's homes as a list of HomesBean.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class HomeOutput {


    public List<HomesBean> homes;
}
