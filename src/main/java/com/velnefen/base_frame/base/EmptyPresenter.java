package com.velnefen.base_frame.base;

/**
 * 无业务的页面使用的空 Presenter
 */
public class EmptyPresenter {
}
