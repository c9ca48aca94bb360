/*
 * Holds the ids of menu resources, which are passed with a Menu to MenuInflater.inflate.
 */
package com.jaldetra.common;

public final class R$menu {
   public static final int example_menu = 2131623936;
   public static final int example_menu2 = 2131623937;

   private R$menu() {
   }
}
