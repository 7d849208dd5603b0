/*
 * Declares an empty public class with no fields or methods.
 */
package ael.libraryview;

public class CatagoryListViewController {

}
