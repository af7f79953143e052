/*
 * Checked IOException subtype whose single constructor hands a caller-given message to
 * IOException.
 */
package com.dramevex.jjservice.util;

import java.io.IOException;

public class CEFormatException extends IOException {

    public CEFormatException(String message) {
        super(message);
    }

}
