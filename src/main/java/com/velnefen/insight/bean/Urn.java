/*
 * Parses and rebuilds colon-separated URN text of the form urn:ns:type:name:hexvalue, followed by
 * zero to three extra parts. The list constructor splits the text, checks the prefix and the type,
 * picks a UrnStyle from the part count and stores the extra parts in the fields that style uses.
 * toString reverses this and prints the value as eight lowercase hex digits. modified() and
 * modified(String) route to v1modified or v2modified by style, and uuid() adds a suffix taken from
 * UrnNamespace. equals and hashCode cover every field, including style.
 */
package com.velnefen.insight.bean;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Urn {

    private static final String URN = "urn";

    private String ns;
    private UrnType type = UrnType.UNDEFINED;
    private String name;
    /**
     * Parsed from hex and printed back by shortUUID as eight zero-padded lowercase hex digits.
     */
    private int value;

    /**
     * Defaults to SPEC, so a Urn built by the field constructors prints in the five-part form.
     */
    private UrnStyle style = UrnStyle.SPEC;

    private String v1modified;

    private String v2modified;
    private int version;
    private String v2template;

    private String groupId;
    private String model;

    public Urn() {
    }

    public Urn(String ns, UrnType type, String name, String value) {
        this.ns = ns;
        this.type = type;
        this.name = name;
        // Read as hexadecimal, so "1a" becomes 26. Non-hex text, or more than 0x7fffffff, throws
        // NumberFormatException.
        this.value = Integer.parseInt(value, 16);
    }

    public Urn(String ns, UrnType type, String name, int value) {
        this.ns = ns;
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public Urn(List<UrnType> types, String urn) {
        // Splits on every colon, so a name containing a colon would shift all later parts.
        String[] s = urn.split(":");

        if (s.length < 5)
            throw new IllegalArgumentException("invalid type: " + urn);

        init(s[0], s[1], s[2], s[3], s[4]);
        // fromString gives UNDEFINED for unknown text, and that fails here unless UNDEFINED is in
        // the allowed list.
        if (!types.contains(type))
            throw new IllegalArgumentException("type not matched: " + urn);

        // Part count picks the style: 5 is SPEC, 6 is V1, 7 is V2, and 8 is V2_TEMPLATE or XIOT.
        // More than eight parts matches no case, so the default SPEC stays and the extra parts are
        // ignored.
        switch (s.length) {
            case 5:
                style = UrnStyle.SPEC;
                break;
            case 6:
                style = UrnStyle.V1;
                v1modified = s[5];
                break;
            case 7:
                style = UrnStyle.V2;
                v2modified = s[5];
                // Version is decimal, unlike the hex value. For example,
                // urn:a:device:b:0000A002:x:1 gives V2 with value 40962, modified "x" and version
                // 1.
                version = Integer.parseInt(s[6], 10);
                break;
            case 8:
                // With eight parts, the last one decides. Text starting with four zeros is kept as
                // the template. Anything else is a decimal version, with parts five and six as
                // groupId and model, e.g. ...:g:m:3 gives XIOT with version 3.
                if (s[7].startsWith("0000")) {
                    style = UrnStyle.V2_TEMPLATE;
                    v2modified = s[5];
                    version = Integer.parseInt(s[6], 10);
                    v2template = s[7];
                } else {
                    style = UrnStyle.XIOT;
                    groupId = s[5];
                    model = s[6];
                    version = Integer.parseInt(s[7], 10);
                }
                break;
        }
    }

    public Urn(UrnType types, String urn) {
        this(Collections.singletonList(types), urn);
    }

    private void init(String prefix, String ns, String type, String name, String value) {
        // The prefix must be exactly lowercase "urn", so "URN" is rejected.
        if (!prefix.equals(URN))
            throw new IllegalArgumentException("type not start with urn: " + prefix);

        this.ns = ns;
        this.type = UrnType.fromString(type);
        this.name = name;
        this.value = Integer.parseInt(value, 16);
    }

    public String ns() {
        return ns;
    }

    public void ns(String ns) {
        this.ns = ns;
    }

    public UrnType type() {
        return type;
    }

    public void type(UrnType type) {
        this.type = type;
    }

    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name;
    }

    public int value() {
        return value;
    }

    public void value(int value) {
        this.value = value;
    }

    /**
     * SPEC and XIOT keep no modified part, so they return null.
     */
    public String modified() {
        switch (style) {
            case V1:
                return v1modified;
            case V2:
            case V2_TEMPLATE:
                return v2modified;
        }
        return null;
    }

    /**
     * Has no effect for SPEC or XIOT, so set the style before changing this.
     */
    public void modified(String modified) {
        switch (style) {
            case V1:
                v1modified = modified;
                break;
            case V2:
            case V2_TEMPLATE:
                v2modified = modified;
                break;
        }
    }

    public String groupId() {
        return groupId;
    }

    public void groupId(String groupId) {
        this.groupId = groupId;
    }

    public String model() {
        return model;
    }

    public void model(String model) {
        this.model = model;
    }

    public int version() {
        return version;
    }

    public void version(int version) {
        this.version = version;
    }

    public String template() {
        return v2template;
    }

    public void template(String template) {
        this.v2template = template;
    }

    public UrnStyle style() {
        return style;
    }

    public void style(UrnStyle style) {
        this.style = style;
    }

    /**
     * A value of 0xA002 gives "0000a002". A negative int prints as its two's-complement hex, e.g.
     * -1 gives "ffffffff".
     */
    public String shortUUID() {
        return String.format("%08x", value);
    }

    /**
     * If no suffix is registered for ns, the lookup returns null and the result ends in the text
     * "null".
     */
    public String uuid() {
        String suffix = UrnNamespace.getInstance().getSuffixUUID(ns);
        return String.format("%08x%s", value, suffix);
    }


    @Override
    public String toString() {
        // Each branch writes the parts in the order the matching parse case reads them. The value
        // is always re-padded and lowercased, so an input part "A002" prints as "0000a002".
        switch (style) {
            case SPEC:
                return String.format("%s:%s:%s:%s:%s", URN, ns, type.toString(), name, shortUUID());
            case V1:
                return String.format("%s:%s:%s:%s:%s:%s", URN, ns, type.toString(), name, shortUUID(), v1modified);
            case V2:
                return String.format("%s:%s:%s:%s:%s:%s:%d", URN, ns, type.toString(), name, shortUUID(), v2modified, version);
            case V2_TEMPLATE:
                return String.format("%s:%s:%s:%s:%s:%s:%d:%s", URN, ns, type.toString(), name, shortUUID(), v2modified, version, v2template);
            case XIOT:
                return String.format("%s:%s:%s:%s:%s:%s:%s:%d", URN, ns, type.toString(), name, shortUUID(), groupId, model, version);
            default:
                return "";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Urn))
            return false;

        Urn another = (Urn) obj;
        try {
            // java.util.Objects exists only from API 19, so older devices use isEquals, which
            // handles null the same way.
            if (Build.VERSION.SDK_INT >= 19) {
                return value == another.value &&
                        version == another.version &&
                        Objects.equals(ns, another.ns) &&
                        type == another.type &&
                        Objects.equals(name, another.name) &&
                        Objects.equals(v1modified, another.v1modified) &&
                        Objects.equals(v2modified, another.v2modified) &&
                        Objects.equals(v2template, another.v2template) &&
                        Objects.equals(groupId, another.groupId) &&
                        Objects.equals(model, another.model) &&
                        style == another.style;
            } else {
                return value == another.value &&
                        version == another.version &&
                        isEquals(ns, another.ns) &&
                        type == another.type &&
                        isEquals(name, another.name) &&
                        isEquals(v1modified, another.v1modified) &&
                        isEquals(v2modified, another.v2modified) &&
                        isEquals(v2template, another.v2template) &&
                        isEquals(groupId, another.groupId) &&
                        isEquals(model, another.model) &&
                        style == another.style;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * True when both are the same reference, including both null. Otherwise the result comes from
     * obj1.equals, and a null obj1 with a non-null obj2 gives false.
     */
    private boolean isEquals(Object obj1, Object obj2) {
        try {
            if (obj1 == obj2) {
                return true;
            }

            if (obj1 != null) {
                return obj1.equals(obj2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public int hashCode() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Hashes the same fields equals compares. Both branches give the same result,
                // because Objects.hash applies Arrays.hashCode to the same values.
                return Objects.hash(ns, type, name, value, v1modified, v2modified, v2template, groupId, model, version, style);
            } else {
                Object[] objArray = new Object[]{ns, type, name, value, v1modified, v2modified, v2template, groupId, model, version, style};
                return Arrays.hashCode(objArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
