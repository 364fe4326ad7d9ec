/*
 * Exposes one permission name string constant through a nested permission class.
 */
package com.zalroria.unlockme;

public final class Manifest
{
    public final static class permission
    {
        public final static String C2D_MESSAGE = "com.zalroria.biggunsnchickens.permission.C2D_MESSAGE";
    }
}
