/*
 * Plain holder of hero state flags; both leg flags start true.
 */
package com.zalroria.unlockme;

public class Hero
{
    boolean dead;

    boolean bothLegs = true;

    boolean LeftLeg = true;
}
