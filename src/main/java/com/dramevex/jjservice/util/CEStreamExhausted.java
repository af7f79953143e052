/*
 * Checked IOException subtype with no members, so it offers only the implicit no-argument
 * constructor.
 */
package com.dramevex.jjservice.util;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

}
