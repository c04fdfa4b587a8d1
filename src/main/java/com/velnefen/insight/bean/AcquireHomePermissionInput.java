/*
 * Request fields for a home permission: a name, a home id and a multi-user flag.
 */
package com.velnefen.insight.bean;

public class AcquireHomePermissionInput {

    public String name;
    public boolean allowMultiUserExist;
    public String homeId;

}
