// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.data.ExistingFileHelper.
package net.minecraftforge.common.data;

/** Data generation helper; the stand-in runs no data generators, so it only exists to be passed along. */
public class ExistingFileHelper {
    public ExistingFileHelper() {}
}
