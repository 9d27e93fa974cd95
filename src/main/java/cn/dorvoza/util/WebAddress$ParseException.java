/*
 * An unchecked exception carrying the unparsed input in response; getMessage stays null.
 */
package cn.dorvoza.util;

public class WebAddress$ParseException extends RuntimeException {
    
    public String response;
    
    WebAddress$ParseException(String response) {
        this.response = response;
    }
}
