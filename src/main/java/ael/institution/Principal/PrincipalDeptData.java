/*
 * Declares an empty class in the Principal package with no fields or methods.
 */
package ael.institution.Principal;

public class PrincipalDeptData {

}
