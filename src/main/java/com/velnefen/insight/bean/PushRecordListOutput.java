/*
 * Response holding a list of push records together with unreadCount.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class PushRecordListOutput {
    public List<PushRecordOutput> list;
    public int unreadCount;
}
