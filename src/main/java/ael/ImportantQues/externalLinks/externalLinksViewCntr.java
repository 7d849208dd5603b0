/*
 * Declares an index position and an externalLinksView field; the constructor body is empty.
 */
package ael.ImportantQues.externalLinks;

public class externalLinksViewCntr {
    
    private int indexPos;
    private externalLinksView view;
    
    public externalLinksViewCntr(externalLinksView externalLinksView, int index) {
    }
    
}
