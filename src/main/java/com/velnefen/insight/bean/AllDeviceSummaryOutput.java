/*
 * Response wrapper holding a list of DeviceSummaryOutput entries.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class AllDeviceSummaryOutput {

    public List<DeviceSummaryOutput> devices;

}
