/*
 * Checked exception type that adds no fields or constructors to Exception.
 */
package com.dramevex.pipe.utils;

public class HttpException extends Exception {
}
