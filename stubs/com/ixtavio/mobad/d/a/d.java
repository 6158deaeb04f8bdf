// Stand-in for the maker's ad SDK internals (outside SDK): the ids of the ad sources (read by reflection: a mob, b tt, d gdt, k ks).
package com.ixtavio.mobad.d.a;

public class d {
    public static class a {
        public static int a = 1;
        public static int b = 2;
        public static int d = 4;
        public static int k = 11;
    }
}
