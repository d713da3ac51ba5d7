/* Stand-in for the Microsoft VM's permission names, for PolicyEngine. */
package com.ms.security;

public class PermissionID {

    public static final PermissionID FILEIO = new PermissionID();
}
