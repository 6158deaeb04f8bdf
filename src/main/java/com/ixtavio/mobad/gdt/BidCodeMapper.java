/*
 * Turns a GDT error code into the code that the ad listeners and reports receive; the GDT codes
 * are passed on as they are.
 */
package com.ixtavio.mobad.gdt;

public class BidCodeMapper {
    public static int toErrorCode(int code) {
        return code;
    }
}
