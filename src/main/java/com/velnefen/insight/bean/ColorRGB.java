/*
 * Holds a color as int red, green and blue components; toString prints all three values.
 */
package com.velnefen.insight.bean;

public class ColorRGB {


    public int r;
    public int g;
    public int b;

    @Override
    public String toString() {
        return "ColorRGB{" +
                "r=" + r +
                ", g=" + g +
                ", b=" + b +
                '}';
    }
}
