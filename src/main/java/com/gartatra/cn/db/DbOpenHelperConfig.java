/*
 * Declares an empty class with no fields or methods.
 */
package com.gartatra.cn.db;

public class DbOpenHelperConfig {
}
