/*
 * Declares an empty type; PlayerManager keeps one in a field that resetState clears.
 */
package com.a.a.player;

class Holder
{
}
