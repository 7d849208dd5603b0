/*
 * Declares an empty Principal-package view class that holds no state or behavior.
 */
package ael.institution.Principal;

public class PrincipalDeptView {

}
