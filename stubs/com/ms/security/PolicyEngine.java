/* Stand-in for the Microsoft VM's policy engine: a plain VM has none, so asserting a permission has nothing to do. */
package com.ms.security;

public class PolicyEngine {

    public static void assertPermission(PermissionID id){
    }
}
