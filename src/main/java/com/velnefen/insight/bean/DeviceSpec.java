/*
 * Describes one device property for display or control: a serviceId and propertyId pair plus
 * either a numeric range (min, max, step, format), a list of enumerated values, or a title. Each
 * constructor fills only the fields for its kind of property and leaves the others at their
 * defaults, so a reader has to check which group is set. The getters for title and format turn
 * null into an empty string, while the other getters return the fields as stored. ValueBean orders
 * enumerated entries by their integer value.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DeviceSpec implements Serializable {

    /**
     * serviceId: 3
     * propertyId: 2
     * value List
     *      eg: value: 1
     *          description: "Open"
     */

    public int serviceId;
    public int propertyId;

    public String serviceName;
    public String propertyName;

    /**
     * For int
     */
    public Object min, max, step;
    public String format;

    /**
     * For string array or int array
     */
    public List<ValueBean> valueList;

    public String title;

    public DeviceSpec() {
    }


    public DeviceSpec(int serviceId, int propertyId) {
        this.serviceId = serviceId;
        this.propertyId = propertyId;
    }

    public DeviceSpec(int serviceId, int propertyId, String serviceName, String propertyName) {
        this.serviceId = serviceId;
        this.propertyId = propertyId;
        this.serviceName = serviceName;
        this.propertyName = propertyName;
    }

    /**
     * Sets only serviceId and title, so propertyId stays 0 and every range and list field stays
     * null.
     */
    public DeviceSpec(int serviceId, String title) {
        this.title = title;
        this.serviceId = serviceId;
    }

    public DeviceSpec(int serviceId, int propertyId, String title) {
        this.title = title;
        this.serviceId = serviceId;
        this.propertyId = propertyId;
    }

    public DeviceSpec(int serviceId, int propertyId, List<ValueBean> valueList) {
        this.valueList = valueList;
        this.serviceId = serviceId;
        this.propertyId = propertyId;
        // Sorts the caller's list in place, ascending by ValueBean.value, so the field and the
        // caller hold the same sorted list; for example, values 3, 1, 2 become 1, 2, 3. valueList
        // must not be null here.
        Collections.sort(valueList);
    }

    public DeviceSpec(int serviceId, int propertyId, String format, Object min, Object max, Object step) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.format = format;
        this.serviceId = serviceId;
        this.propertyId = propertyId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getTitle() {
        // Returns an empty string instead of null, so callers can show or concatenate the title
        // without checking for null.
        return title == null ? "" : title;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public Object getMin() {
        return min;
    }

    public Object getMax() {
        return max;
    }

    public Object getStep() {
        return step;
    }

    public static class ValueBean implements Serializable, Comparable<ValueBean> {

        public ValueBean(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int value;
        public String description;

        @Override
        public int compareTo(ValueBean o) {
            // The sign follows the difference of the two values: comparing 5 with 2 gives 3, so 2
            // sorts before 5.
            return this.value - o.value;
        }
    }

    @Override
    public String toString() {
        return "DeviceSpec{" +
                "serviceId=" + serviceId +
                ", propertyId=" + propertyId +
                ", serviceName='" + serviceName + '\'' +
                ", propertyName='" + propertyName + '\'' +
                ", min=" + min +
                ", max=" + max +
                ", step=" + step +
                ", format='" + format + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
