/*
 * Unchecked exception carrying only the server message, thrown by LujiujiuJsonCallback when a
 * response code is not 200.
 */
package com.lu99.nanami.net;

public class LujiujiuException extends RuntimeException {

    public LujiujiuException(String message) {
        super(message);
    }
}
