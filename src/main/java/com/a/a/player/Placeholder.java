/*
 * Declares an empty public class with no fields or methods.
 */
package com.a.a.player;

public class Placeholder {
}
