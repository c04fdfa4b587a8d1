/*
 * Request body carrying a list of pushIds.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class ReadInput {
    public List<String> pushIds;
}
