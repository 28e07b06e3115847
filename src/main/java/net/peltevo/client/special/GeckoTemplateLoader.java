/*
 * Prints a load message to standard output when init is called.
 */
package net.peltevo.client.special;

public class GeckoTemplateLoader {

    public static void init() {
        System.out.println("Gecko Animation Temp Pack has loaded successfully!");
    }
}
