/*
 * Holds a color as float hue, saturation and lightness; toString prints all three values.
 */
package com.velnefen.insight.bean;

public class ColorHSL {
    public float h;
    public float s;
    public float l;

    @Override
    public String toString() {
        return "ColorHSL{" +
                "h=" + h +
                ", s=" + s +
                ", l=" + l +
                '}';
    }
}
