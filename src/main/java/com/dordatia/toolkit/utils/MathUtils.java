/*
 * Declares an empty public utility class with no members.
 */
package com.dordatia.toolkit.utils;

public class MathUtils {

}
